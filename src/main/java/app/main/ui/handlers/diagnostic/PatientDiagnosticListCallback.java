/*
 * Dismisses the progress loader, then settles on the patient's orders. A body with status code 1
 * and data supplies them; any other answer, or a network failure, counts as no orders. showOrders
 * then picks which search layout to show and fills diagnosticRecyclerView with a new
 * PatientDiagnosticAdapter.
 */
package app.main.ui.handlers.diagnostic;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quameza.sebaghor.activities.Diagnostic.DiagnosticActivity;
import com.quameza.sebaghor.modelClass.diagnosticModel.PatientDiagnosticList;
import com.quameza.sebaghor.modelClass.diagnosticModel.PatientDiagnosticResponse;
import com.quameza.sebaghor.utils.ProgressLoader;

import java.util.ArrayList;
import java.util.List;

import app.main.ui.adapters.PatientDiagnosticAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of my_diagnostic_order for DiagnosticActivity: the patient's orders fill its list, with
 * the search entry at the bottom; with no orders the search entry alone is shown.
 */
public class PatientDiagnosticListCallback implements Callback<PatientDiagnosticResponse> {
    private final DiagnosticActivity activity;

    public PatientDiagnosticListCallback(DiagnosticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PatientDiagnosticResponse> call, Response<PatientDiagnosticResponse> response) {
        ProgressLoader.dismiss();
        List<PatientDiagnosticList> orders = new ArrayList<>();
        // The boxed status code is checked for null before the comparison, which would otherwise
        // throw on unboxing.
        if (response.body() != null && response.body().getStatusCode() != null
                && response.body().getStatusCode() == 1 && response.body().getData() != null) {
            orders = response.body().getData();
        }
        showOrders(orders);
    }

    @Override
    public void onFailure(Call<PatientDiagnosticResponse> call, Throwable t) {
        ProgressLoader.dismiss();
        showOrders(new ArrayList<>());
    }

    /**
     * Exactly one of findDiagnosticLayout and findBottomDiagnosticLayout is visible. With 3 orders
     * the list and the bottom layout show; with 0 orders only the top layout shows.
     */
    private void showOrders(List<PatientDiagnosticList> orders) {
        boolean none = orders.isEmpty();
        activity.findDiagnosticLayout.setVisibility(none ? View.VISIBLE : View.GONE);
        activity.findBottomDiagnosticLayout.setVisibility(none ? View.GONE : View.VISIBLE);
        activity.diagnosticRecyclerView.setVisibility(none ? View.GONE : View.VISIBLE);
        // The layout manager and adapter are replaced on every call, so a repeated answer shows
        // only the latest orders.
        activity.diagnosticRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.diagnosticRecyclerView.setAdapter(new PatientDiagnosticAdapter(activity, orders));
    }
}
