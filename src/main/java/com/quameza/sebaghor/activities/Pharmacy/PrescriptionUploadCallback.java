/*
 * Callback for the upload request made from UploadPrescriptionActivity. The loader always closes.
 * A null body or a network failure leaves the user on the upload form with no message.
 */
package com.quameza.sebaghor.activities.Pharmacy;

import android.content.Intent;
import android.widget.Toast;

import com.quameza.sebaghor.modelClass.pharmacyModel.PharmacyListResponse;
import com.quameza.sebaghor.utils.ProgressLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a prescription upload: its message is shown; once sent, the patient's requests
 * open afresh (the screens in between close).
 */
public class PrescriptionUploadCallback implements Callback<PharmacyListResponse> {

    private final UploadPrescriptionActivity activity;

    public PrescriptionUploadCallback(UploadPrescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<PharmacyListResponse> call, Response<PharmacyListResponse> response) {
        ProgressLoader.dismiss();
        if (response.body() == null) {
            return;
        }
        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        // Any status other than 1, or no status at all, only shows the server message and keeps
        // the form open for another try.
        if (response.body().getStatusCode() != null && response.body().getStatusCode() == 1) {
            // CLEAR_TOP reuses a MyPharmacyActivity already in the back stack and finishes every
            // activity above it.
            activity.startActivity(new Intent(activity, MyPharmacyActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.finish();
        }
    }

    @Override
    public void onFailure(Call<PharmacyListResponse> call, Throwable t) {
        ProgressLoader.dismiss();
    }
}
