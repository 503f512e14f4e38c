/*
 * Callback for the balance request; it writes its result into fields of the payment screen it was
 * given. The loader is dismissed on every outcome. A null body or a failure leaves creditLimit and
 * the card text unchanged.
 */
package com.quameza.sebaghor.activities;

import com.quameza.sebaghor.modelClass.balanceModelClass.BalanceResponse;
import com.quameza.sebaghor.utils.ProgressLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * my_accounts for the payment screen: the wallet's balance (credits less debits) becomes the
 * credit limit the Seba-credit way may spend, and is shown on its card.
 */
public class PatientBalanceCallback implements Callback<BalanceResponse> {

    private final PaymentGatewayActivity view;

    public PatientBalanceCallback(PaymentGatewayActivity view) {
        this.view = view;
    }

    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
        ProgressLoader.dismiss();
        BalanceResponse body = response.body();
        if (body == null) {
            return;
        }
        // For example, 500 in credits and 120 in debits give 380; a negative result is kept as it
        // is.
        int balance = body.getTotalPositive() - body.getTotalNegative();
        // Stored as a decimal string, for example "380".
        view.creditLimit = String.valueOf(balance);
        view.creditBalanceText.setText(balance + " ৳");
    }

    @Override
    public void onFailure(Call<BalanceResponse> call, Throwable t) {
        ProgressLoader.dismiss();
    }
}
