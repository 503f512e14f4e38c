/*
 * Shows each lab's name, address and home service fee in design_diagnostic_order rows, reading the
 * public diagnosticList that the activity appends to; the activity must notify the adapter after
 * adding a page.
 */
package app.main.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticListData;

import java.util.List;

/** The diagnostic centres of DiagnosticListActivity, which adds each page to diagnosticList. */
public class DiagnosticListAdapter extends RecyclerView.Adapter<DiagnosticListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Final, so pages are added into this same list object and it is never replaced.
     */
    public final List<DiagnosticListData> diagnosticList;

    public DiagnosticListAdapter(Context context, List<DiagnosticListData> diagnosticList) {
        this.context = context;
        this.diagnosticList = diagnosticList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, address, fee;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.itemName);
            // The order design's ids are reused: itemDate holds the address and itemAmount the
            // fee.
            address = view.findViewById(R.id.itemDate);
            fee = view.findViewById(R.id.itemAmount);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_diagnostic_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiagnosticListData lab = diagnosticList.get(position);
        holder.name.setText(lab.getLab_name());
        holder.address.setText(lab.getLab_address());
        // With no setup the fee line is blank; otherwise home_service_fee formats the fee, so a
        // fee of 300 fills its placeholder with 300.
        holder.fee.setText(lab.getSetup() == null ? "" : context.getString(R.string.home_service_fee, lab.getSetup().getHomeServiceFee()));
    }

    @Override
    public int getItemCount() {
        return diagnosticList.size();
    }
}
