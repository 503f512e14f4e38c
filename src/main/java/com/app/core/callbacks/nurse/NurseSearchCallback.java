/*
 * Turns the nurse search answer into NurseListActivity's view state. The progress bar always goes,
 * and then either the list or the empty view shows. A found list gets a new NurseListAdapter that
 * measures distances from the location given here.
 */
package com.app.core.callbacks.nurse;

import android.location.Location;
import android.view.View;

import com.app.core.adapters.NurseListAdapter;
import com.quameza.sebaghor.activities.Nurse.NurseListActivity;
import com.quameza.sebaghor.modelClass.nurseModel.NurseData;
import com.quameza.sebaghor.modelClass.nurseModel.NurseListResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The nurses found near the user's location, listed with their distance from it; none shows the
 * empty view.
 */
public class NurseSearchCallback implements Callback<NurseListResponse> {

    private final NurseListActivity activity;
    private final Location userLocation;

    public NurseSearchCallback(NurseListActivity activity, Location userLocation) {
        this.activity = activity;
        this.userLocation = userLocation;
    }

    @Override
    public void onResponse(Call<NurseListResponse> call, Response<NurseListResponse> response) {
        activity.progressBar.setVisibility(View.GONE);
        // Nurses are taken only when the status code is 1; any other answer counts as none.
        List<NurseData> nurses = response.body() != null && response.body().getStatusCode() != null
                && response.body().getStatusCode() == 1 ? response.body().getData() : null;
        boolean any = nurses != null && !nurses.isEmpty();
        activity.noDataLayout.setVisibility(any ? View.GONE : View.VISIBLE);
        activity.nurseListRecycler.setVisibility(any ? View.VISIBLE : View.GONE);
        // The adapter is replaced only when nurses were found; otherwise the old one stays behind
        // the hidden list.
        if (any) {
            activity.nurseAdapter = new NurseListAdapter(activity, nurses, userLocation);
            activity.nurseListRecycler.setAdapter(activity.nurseAdapter);
        }
    }

    @Override
    public void onFailure(Call<NurseListResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        // On failure, the list's visibility is left as it was.
        activity.noDataLayout.setVisibility(View.VISIBLE);
    }
}
