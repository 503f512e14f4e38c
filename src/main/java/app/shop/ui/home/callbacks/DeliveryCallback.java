/*
 * Stores delivery charges from the delivery-method response in SharedPref for later use at
 * checkout. Each method is keyed by whether its details text mentions outside or inside.
 */
package app.shop.ui.home.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quameza.sebaghor.ShebaShop.Fragments.HomeFragment;
import com.quameza.sebaghor.ShebaShop.ModelClass.Delivery.DeliveryBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.Delivery.DeliveryModel;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the delivery charges for checkout: the method whose details name inside Dhaka under
 * "InsideDhaka", the one for outside Dhaka under "OutsideDhaka".
 */
public class DeliveryCallback implements Callback<DeliveryBaseModel> {

    private final HomeFragment fragment;

    public DeliveryCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<DeliveryBaseModel> call, @NonNull Response<DeliveryBaseModel> response) {
        // A missing body or data list leaves any previously stored charges untouched.
        if (response.body() == null || response.body().getData() == null) {
            Log.wtf("ShopHomeFragment DeliveryCharge", "no charges: " + response.code());
            return;
        }
        for (DeliveryModel method : response.body().getData()) {
            // Lower-cased with a fixed locale so that "Outside" and "OUTSIDE" match alike,
            // whatever the device language.
            String details = method.getDetails().toLowerCase(Locale.ENGLISH);
            // Checked first, so text naming both areas is filed under OutsideDhaka. Text naming
            // neither is skipped, and a later method for the same area overwrites an earlier one.
            if (details.contains("outside")) {
                SharedPref.write("OutsideDhaka", method.getCharge_amount());
            } else if (details.contains("inside")) {
                SharedPref.write("InsideDhaka", method.getCharge_amount());
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<DeliveryBaseModel> call, @NonNull Throwable t) {
        Log.wtf("ShopHomeFragment DeliveryCharge", "onFailure: ", t);
    }
}
