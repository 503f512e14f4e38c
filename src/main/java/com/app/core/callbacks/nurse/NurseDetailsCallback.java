/*
 * Handles the nurse details answer for NurseProfileActivity. The progress loader is hidden on
 * every outcome, but the profile fields, the stored nurse and the tab pager are set only on a
 * successful answer. The distance shown is measured from the user position saved under latitude
 * and longitude.
 */
package com.app.core.callbacks.nurse;

import android.location.Location;

import com.app.core.adapters.NurseListAdapter;
import com.google.gson.Gson;
import com.quameza.sebaghor.activities.Nurse.NurseProfileActivity;
import com.quameza.sebaghor.modelClass.nurseModel.NurseData;
import com.quameza.sebaghor.modelClass.nurseModel.NurseDetailsResponse;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills the nurse's profile, keeps the nurse under nurse_data (its tabs, the service choice and
 * the request schedule read it there) and then builds the tabs.
 */
public class NurseDetailsCallback implements Callback<NurseDetailsResponse> {

    private final NurseProfileActivity activity;

    public NurseDetailsCallback(NurseProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<NurseDetailsResponse> call, Response<NurseDetailsResponse> response) {
        // Dismissed first so the loader never stays up, whatever the answer.
        ProgressLoader.dismiss();
        if (response.body() == null || response.body().getStatusCode() == null
                || response.body().getStatusCode() != 1 || response.body().getData() == null) {
            // A missing body, a status other than 1 or null data leave the profile empty and build
            // no tabs.
            return;
        }
        NurseData nurse = response.body().getData();
        // Stored before the tabs are built below, since they read the nurse from here.
        SharedPref.write("nurse_data", new Gson().toJson(nurse));
        activity.nameText.setText(nurse.getName());
        activity.experienceText.setText(nurse.getExperiance());
        activity.servicePlaceText.setText(nurse.getAddress());
        activity.nmcNoText.setText(nurse.getNmc_number());
        Location user = new Location("");
        // The user's position falls back to 0 for each coordinate when none is saved.
        user.setLatitude(Double.parseDouble(SharedPref.read("latitude", "0")));
        user.setLongitude(Double.parseDouble(SharedPref.read("longitude", "0")));
        activity.locationAwayText.setText(NurseListAdapter.distanceText(user, nurse.getGioLat(), nurse.getGioLong()));
        if (nurse.getPicture() != null && !nurse.getPicture().isEmpty()) {
            Picasso.get().load(nurse.getPicture()).into(activity.profileImage);
        }
        NurseProfileActivity.setupViewPager(activity, activity.viewPager);
        // Called after setupViewPager so the tab strip is built from the pager's adapter.
        activity.tabLayout.setupWithViewPager(activity.viewPager);
    }

    @Override
    public void onFailure(Call<NurseDetailsResponse> call, Throwable t) {
        ProgressLoader.dismiss();
    }
}
