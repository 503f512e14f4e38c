/*
 * Shows a list of two-string rows in package_item views and reports taps only as positions,
 * leaving the meaning of a position to the caller, which keeps the list the rows were built from
 * in the same order.
 */
package app.core.impl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;

import java.util.List;
import java.util.function.IntConsumer;

/**
 * Rows of the package tabs: a package's name and one line about it; a tap hands on the row's
 * position.
 */
public class PackageListAdapter extends RecyclerView.Adapter<PackageListAdapter.ViewHolder> {

    /**
     * Each array needs at least two elements: index 0 fills the name and index 1 the detail.
     */
    private final List<String[]> rows;
    private final IntConsumer onClick;

    /** Each row is {name, detail}. */
    public PackageListAdapter(List<String[]> rows, IntConsumer onClick) {
        this.rows = rows;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(rows.get(position)[0]);
        holder.detail.setText(rows.get(position)[1]);
        // The position is read at tap time rather than captured at bind time, so it is the row's
        // current place; it can be NO_POSITION (-1) while the adapter is changing.
        holder.itemView.setOnClickListener(v -> onClick.accept(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, detail;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.packageName);
            detail = itemView.findViewById(R.id.packageDetail);
        }
    }
}
