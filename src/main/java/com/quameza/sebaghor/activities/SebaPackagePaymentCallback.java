/*
 * Callback for the package purchase request made from PaymentGatewayActivity. Status 1 shows the
 * server's message as a success toast, opens Home with purchase_info and closes the payment
 * screen. Any other status shows the message as an error and keeps the screen open. The loader
 * closes on every outcome, and a null body or a network failure shows nothing.
 */
package com.quameza.sebaghor.activities;

import android.content.Intent;
import android.widget.Toast;

import com.quameza.sebaghor.modelClass.DoctorPackage.BuyDoctorPackage;
import com.quameza.sebaghor.utils.ProgressLoader;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The payment of a bought package is recorded: tells the patient and goes home, saying which
 * kind of package was bought.
 */
public class SebaPackagePaymentCallback implements Callback<BuyDoctorPackage> {

    private final PaymentGatewayActivity view;
    private final String purchaseInfo;

    public SebaPackagePaymentCallback(PaymentGatewayActivity view) {
        this(view, "seba_package");
    }

    /**
     * Package-private so that subclasses such as DoctorPackagePaymentCallback can pass their own
     * purchase_info value.
     */
    SebaPackagePaymentCallback(PaymentGatewayActivity view, String purchaseInfo) {
        this.view = view;
        this.purchaseInfo = purchaseInfo;
    }

    @Override
    public void onResponse(Call<BuyDoctorPackage> call, Response<BuyDoctorPackage> response) {
        ProgressLoader.dismiss();
        if (response.body() == null) {
            return;
        }
        if (response.body().getStatusCode() == 1) {
            Toasty.success(view, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
            // Home is started without task-clearing flags; only the payment screen is finished.
            view.startActivity(new Intent(view, HomeActivity.class).putExtra("purchase_info", purchaseInfo));
            view.finish();
        } else {
            Toasty.error(view, response.body().getMessage(), Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public void onFailure(Call<BuyDoctorPackage> call, Throwable t) {
        ProgressLoader.dismiss();
    }
}
