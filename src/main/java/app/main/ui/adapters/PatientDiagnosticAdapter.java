/*
 * Binds each order to a row showing its lab, its request date and time, and its grand total
 * formatted through a string resource. The one context both formats the total and starts the
 * reports screen. The public orders list is read live at bind time, so callers that change it must
 * notify the adapter.
 */
package app.main.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.Diagnostic.DiagnosticReports;
import com.quameza.sebaghor.modelClass.diagnosticModel.PatientDiagnosticList;

import java.util.List;

/** The patient's diagnostic orders; a tap opens the order's reports (extra "order_id"). */
public class PatientDiagnosticAdapter extends RecyclerView.Adapter<PatientDiagnosticAdapter.ViewHolder> {
    private final Context context;
    public final List<PatientDiagnosticList> orders;

    public PatientDiagnosticAdapter(Context context, List<PatientDiagnosticList> orders) {
        this.context = context;
        this.orders = orders;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView lab, date, total;

        ViewHolder(View view) {
            super(view);
            lab = view.findViewById(R.id.itemName);
            date = view.findViewById(R.id.itemDate);
            total = view.findViewById(R.id.itemAmount);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_diagnostic_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PatientDiagnosticList order = orders.get(position);
        holder.lab.setText(order.getLab_name());
        // Date and time are joined with a single space; if either getter returns null, string
        // concatenation prints the word "null" in its place.
        holder.date.setText(order.getRequestDate() + " " + order.getRequestTime());
        // The grand total is the format argument of diagnostic_total, so how it reads depends on
        // that resource's placeholder.
        holder.total.setText(context.getString(R.string.diagnostic_total, order.getGrandTotal()));
        // The lambda captures this position's order, and every rebind of a recycled holder
        // replaces the listener, so a tap always uses the row's current order.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, DiagnosticReports.class).putExtra("order_id", order.getOrderId())));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
