/*
 * Handles the reply that records an appointment payment. The loader is closed first in every case.
 * A status code of 1 opens HomeActivity with the booked time and date and closes the payment
 * screen. Any other code shows the server's message as an error, and the patient stays on this
 * screen.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.widget.Toast;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.PaymentSuccessResponse;
import com.quameza.sebaghor.utils.ProgressLoader;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * paymentsuccess after the appointment is saved: home shows the booked time and date, as after a
 * booking from the appointment screen.
 */
public class AppointmentPaymentCallback implements Callback<PaymentSuccessResponse> {

    private final PaymentGatewayActivity view;
    private final String time;
    private final String date;

    public AppointmentPaymentCallback(PaymentGatewayActivity view, String time, String date) {
        this.view = view;
        this.time = time;
        this.date = date;
    }

    @Override
    public void onResponse(Call<PaymentSuccessResponse> call, Response<PaymentSuccessResponse> response) {
        ProgressLoader.dismiss();
        // A reply with no body, which Retrofit gives for an error status, ends here with nothing
        // shown.
        if (response.body() == null) {
            return;
        }
        if (response.body().getStatusCode() == 1) {
            Toasty.success(view, view.getString(R.string.You_have_taken_appointment_successfully), Toast.LENGTH_SHORT, true).show();
            view.startActivity(new Intent(view, HomeActivity.class)
                    .putExtra("appointmentTime", time)
                    .putExtra("appointmentDate", date));
            view.finish();
        } else {
            Toasty.error(view, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onFailure(Call<PaymentSuccessResponse> call, Throwable t) {
        // A failed request only closes the loader; the payment screen stays open with no message.
        ProgressLoader.dismiss();
    }
}
