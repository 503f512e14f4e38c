/*
 * Delivers the insurance_company_list answer to the fragment registered under the
 * insurance_dashboard tag. Every outcome reaches it, whether a success, an error status or a
 * network failure.
 */
package app.source.main.screens.insurance;

import androidx.fragment.app.Fragment;

import com.quameza.sebaghor.activities.Insurance.InsuranceActivity;
import com.quameza.sebaghor.modelClass.insuranceModel.InsuranceListData;
import com.quameza.sebaghor.modelClass.insuranceModel.InsuranceResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of insurance_company_list: hands the companies to the dashboard of InsuranceActivity
 * (an empty list when the answer is not a success).
 */
public class InsuranceCompanyListCallback implements Callback<InsuranceResponse> {
    private final InsuranceActivity activity;

    public InsuranceCompanyListCallback(InsuranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<InsuranceResponse> call, Response<InsuranceResponse> response) {
        // Starts empty, so a missing body, a status code other than 1 or null data all show as no
        // companies.
        List<InsuranceListData> companies = new ArrayList<>();
        if (response.body() != null && response.body().getStatusCode() != null
                && response.body().getStatusCode() == 1 && response.body().getData() != null) {
            companies = response.body().getData();
        }
        showCompanies(companies);
    }

    @Override
    public void onFailure(Call<InsuranceResponse> call, Throwable t) {
        showCompanies(new ArrayList<>());
    }

    private void showCompanies(List<InsuranceListData> companies) {
        // If no fragment holds this tag, or it is of another type, the list is dropped. A matching
        // fragment keeps the list itself when its view is not built yet.
        Fragment dashboard = activity.getSupportFragmentManager().findFragmentByTag("insurance_dashboard");
        if (dashboard instanceof InsuranceDashboardFragment) {
            ((InsuranceDashboardFragment) dashboard).showCompanies(companies);
        }
    }
}
