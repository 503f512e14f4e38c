/*
 * Lists the services of one diagnostic order, each row showing the service name and a status line.
 * The public services list is read directly at bind time, so a caller that changes it must notify
 * the adapter.
 */
package app.main.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.Diagnostic.DiagnosticReports;
import com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport.DiagnosticDetailsData;

import java.util.List;

/** The services of one order; a ready report opens through DiagnosticReports.showReports. */
public class DiagnosticReportAdapter extends RecyclerView.Adapter<DiagnosticReportAdapter.ViewHolder> {
    private final DiagnosticReports activity;
    public final List<DiagnosticDetailsData> services;

    public DiagnosticReportAdapter(DiagnosticReports activity, List<DiagnosticDetailsData> services) {
        this.activity = activity;
        this.services = services;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, status;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.itemName);
            status = view.findViewById(R.id.itemStatus);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_diagnostic_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiagnosticDetailsData service = services.get(position);
        // Only the exact string "1" counts as ready; null, "0" or any other value leaves the row
        // pending and untappable.
        boolean ready = "1".equals(service.getReportStatus());
        holder.name.setText(service.getServiceName());
        holder.status.setText(ready ? R.string.view_report : R.string.report_pending);
        // Passing null clears any listener left from an earlier bind of a recycled holder, so a
        // pending row never keeps a ready row's click.
        holder.itemView.setOnClickListener(ready ? v -> activity.showReports(service.getOrderProductId()) : null);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }
}
