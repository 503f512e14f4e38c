/*
 * Closes the progress loader on either outcome, then settles on the list of services. Only a body
 * with status code 1 and non-null data supplies services; any other answer, or a network failure,
 * falls back to an empty list. Both paths end in showServices, which toggles noDataLayout against
 * the list and installs a fresh DiagnosticReportAdapter.
 */
package app.main.ui.handlers.diagnostic;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quameza.sebaghor.activities.Diagnostic.DiagnosticReports;
import com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport.DiagnosticDetailsData;
import com.quameza.sebaghor.modelClass.diagnosticModel.diagnosticReport.DiagnosticDetailsResponse;
import com.quameza.sebaghor.utils.ProgressLoader;

import java.util.ArrayList;
import java.util.List;

import app.main.ui.adapters.DiagnosticReportAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of diagnostic_order_details for DiagnosticReports: the order's services, each opening its
 * report through showReports; the empty view when there are none.
 */
public class DiagnosticDetailsCallback implements Callback<DiagnosticDetailsResponse> {
    private final DiagnosticReports activity;

    public DiagnosticDetailsCallback(DiagnosticReports activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<DiagnosticDetailsResponse> call, Response<DiagnosticDetailsResponse> response) {
        ProgressLoader.dismiss();
        List<DiagnosticDetailsData> services = new ArrayList<>();
        // The null check on the boxed status code comes first, because comparing a null Integer
        // with 1 would throw on unboxing.
        if (response.body() != null && response.body().getStatusCode() != null
                && response.body().getStatusCode() == 1 && response.body().getData() != null) {
            services = response.body().getData();
        }
        showServices(services);
    }

    @Override
    public void onFailure(Call<DiagnosticDetailsResponse> call, Throwable t) {
        ProgressLoader.dismiss();
        showServices(new ArrayList<>());
    }

    /**
     * A new layout manager and adapter are set on every call, so a repeat call replaces the
     * earlier rows rather than adding to them. With an empty list the adapter is still set, but
     * the list is hidden.
     */
    private void showServices(List<DiagnosticDetailsData> services) {
        activity.noDataLayout.setVisibility(services.isEmpty() ? View.VISIBLE : View.GONE);
        activity.reportsRecyclerView.setVisibility(services.isEmpty() ? View.GONE : View.VISIBLE);
        activity.reportsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.reportsRecyclerView.setAdapter(new DiagnosticReportAdapter(activity, services));
    }
}
