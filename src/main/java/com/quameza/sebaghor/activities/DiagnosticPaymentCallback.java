/*
 * Handles the reply that records a diagnostic order's payment. The loader always closes. A status
 * code of 1 shows the server's message, opens HomeActivity marked "diagnostic_service" and closes
 * the payment screen. Any other code shows the message as an error.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.widget.Toast;

import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticServiceResponse;
import com.quameza.sebaghor.utils.ProgressLoader;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * diagnostic_order_payment after the order is saved: tells the patient and goes home, as a cash
 * order from the invoice does.
 */
public class DiagnosticPaymentCallback implements Callback<DiagnosticServiceResponse> {

    private final PaymentGatewayActivity view;

    public DiagnosticPaymentCallback(PaymentGatewayActivity view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<DiagnosticServiceResponse> call, Response<DiagnosticServiceResponse> response) {
        ProgressLoader.dismiss();
        // Retrofit gives no body for an error status, so such a reply ends here with nothing
        // shown.
        if (response.body() == null) {
            return;
        }
        if (response.body().getStatusCode() == 1) {
            Toasty.success(view, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
            view.startActivity(new Intent(view, HomeActivity.class).putExtra("purchase_info", "diagnostic_service"));
            view.finish();
        } else {
            Toasty.error(view, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onFailure(Call<DiagnosticServiceResponse> call, Throwable t) {
        // A failed request only closes the loader; the patient stays on the payment screen.
        ProgressLoader.dismiss();
    }
}
