/*
 * Callback that sets the visibility of three views on MyPharmacyActivity from the response. A
 * non-empty list shows the recycler and the bottom find button; every other outcome, including
 * failure, shows only the find-pharmacy prompt.
 */
package com.quameza.sebaghor.activities.Pharmacy;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quameza.sebaghor.modelClass.pharmacyModel.PharmacyListData;
import com.quameza.sebaghor.modelClass.pharmacyModel.PharmacyListResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The patient's medicine requests: listed with the bottom find button, or, when there are none,
 * the large find-pharmacy prompt alone.
 */
public class PatientPharmacyCallback implements Callback<PharmacyListResponse> {

    private final MyPharmacyActivity activity;

    public PatientPharmacyCallback(MyPharmacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PharmacyListResponse> call, Response<PharmacyListResponse> response) {
        // The data is used only when the body exists and its status code is exactly 1. The null
        // check on the status code comes first, so the comparison never unboxes null.
        List<PharmacyListData> requests = response.body() != null && response.body().getStatusCode() != null
                && response.body().getStatusCode() == 1 ? response.body().getData() : null;
        boolean any = requests != null && !requests.isEmpty();
        // The prompt and the list-with-button are always set opposite to each other, so each
        // response leaves exactly one of the two states on screen.
        activity.findPharmacyLayout.setVisibility(any ? View.GONE : View.VISIBLE);
        activity.bottomFindPharmacyLayout.setVisibility(any ? View.VISIBLE : View.GONE);
        activity.pharmacyRecyclerView.setVisibility(any ? View.VISIBLE : View.GONE);
        if (any) {
            activity.pharmacyRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // A new layout manager and adapter are set on every successful response. The "patient"
            // type makes the rows show date and status instead of checkboxes.
            activity.pharmacyRecyclerView.setAdapter(new PharmacyListAdapter(activity, requests, "patient"));
        }
    }

    @Override
    public void onFailure(Call<PharmacyListResponse> call, Throwable t) {
        // A failed request produces the same screen as an empty list.
        activity.findPharmacyLayout.setVisibility(View.VISIBLE);
        activity.bottomFindPharmacyLayout.setVisibility(View.GONE);
        activity.pharmacyRecyclerView.setVisibility(View.GONE);
    }
}
