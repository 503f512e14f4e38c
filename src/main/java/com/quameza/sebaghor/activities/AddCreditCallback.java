/*
 * Handles the reply to the credit top-up request sent after a gateway payment. The loader is
 * closed on every outcome. Only a reply with a body shows its message, opens HomeActivity marked
 * "add_credit" and closes the payment screen.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.quameza.sebaghor.modelClass.balanceModelClass.BalanceResponse;
import com.quameza.sebaghor.utils.ProgressLoader;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * add_cradit after a paid gateway transaction: tells the patient and goes home.
 */
public class AddCreditCallback implements Callback<BalanceResponse> {

    private final PaymentGatewayActivity view;
    /**
     * valId and ip are only written to the log.
     */
    private final String valId;
    private final String ip;

    public AddCreditCallback(PaymentGatewayActivity view, String valId, String ip) {
        this.view = view;
        this.valId = valId;
        this.ip = ip;
    }

    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
        ProgressLoader.dismiss();
        Log.wtf("addCredit", valId + " => " + ip);
        // Retrofit gives no body for an error status, so such a reply leaves the patient on the
        // payment screen with nothing shown.
        if (response.body() == null) {
            return;
        }
        Toasty.success(view, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
        view.startActivity(new Intent(view, HomeActivity.class).putExtra("purchase_info", "add_credit"));
        view.finish();
    }

    @Override
    public void onFailure(Call<BalanceResponse> call, Throwable t) {
        // A failed request only closes the loader; no message is shown.
        ProgressLoader.dismiss();
    }
}
