/*
 * Shows the order summary passed in the fragment's arguments and, on confirm, posts the cart as an
 * order. submit reads the current cart from the parent fragment's ProductViewModel, builds a JSON
 * body from the arguments and the cart rows, and enqueues it with Retrofit. The confirm button
 * stays disabled while the request is out. A body with status 200 empties the cart, closes the
 * dialog and returns to the home destination; any other outcome re-enables the button and shows an
 * error.
 */
package app.shop.order.checkout.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.ModelClass.CheckoutModel.CheckoutProducts;
import com.quameza.sebaghor.ShebaShop.ModelClass.CheckoutModel.SubmitCheckout;
import com.quameza.sebaghor.ShebaShop.Retrofit.ApiClient;
import com.quameza.sebaghor.ShebaShop.Retrofit.DataRequestInterface;
import com.quameza.sebaghor.ShebaShop.Room.Model.Product;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;

import java.util.List;

import es.dmoral.toasty.Toasty;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checkout's last step: shows the amounts and the delivery address handed over by
 * OrderDetailsFragment; confirming sends the cart to submit_checkout, and once the order is taken
 * the cart is emptied and the shop's home is shown again.
 */
public class PlaceOrderDialog extends DialogFragment {

    private ProductViewModel productViewModel;
    private Button confirm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_place_order, container, false);
        // Throws if the dialog was opened without arguments. Absent amount keys read as 0.0 and
        // absent text keys as null.
        Bundle args = requireArguments();
        // The checkout screen's own (fragment-scoped) view model, which holds the cart it showed.
        productViewModel = new ViewModelProvider(requireParentFragment()).get(ProductViewModel.class);
        ((TextView) view.findViewById(R.id.placeOrderSubTotal)).setText(String.valueOf(args.getDouble("subTotal")));
        ((TextView) view.findViewById(R.id.placeOrderDelivery)).setText(String.valueOf(args.getDouble("deliveryCharge")));
        ((TextView) view.findViewById(R.id.placeOrderDiscount)).setText(String.valueOf(args.getDouble("discount")));
        ((TextView) view.findViewById(R.id.placeOrderTotal)).setText(String.valueOf(args.getDouble("total")));
        ((TextView) view.findViewById(R.id.placeOrderAddress)).setText(args.getString("name") + "\n" + args.getString("number") + "\n" + args.getString("address"));
        confirm = view.findViewById(R.id.placeOrderConfirmBtn);
        // The same argument bundle feeds both the display and the request, so the amounts sent are
        // exactly those shown.
        confirm.setOnClickListener(v -> submit(args));
        view.findViewById(R.id.placeOrderCancelBtn).setOnClickListener(v -> dismiss());
        return view;
    }

    private void submit(Bundle args) {
        List<Product> cart = productViewModel.getReadAllData().getValue();
        // A cart that is not loaded yet (null) is treated like an empty one, and nothing is sent.
        if (cart == null || cart.isEmpty()) {
            Toasty.error(requireContext(), "Your Cart Is Empty", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonArray items = new JsonArray();
        Gson gson = new Gson();
        // Each row becomes one JSON object of product id, unit price and quantity, built by Gson
        // from CheckoutProducts; a cart of three rows gives a products array of three.
        for (Product product : cart) {
            items.add(gson.toJsonTree(new CheckoutProducts(product.getProduct_id(), product.getSub_price(), product.getQuantity())));
        }
        JsonObject body = new JsonObject();
        body.addProperty("api_key", getString(R.string.key));
        body.addProperty("customer_id", args.getString("uid"));
        body.addProperty("name", args.getString("name"));
        body.addProperty("phone", args.getString("number"));
        body.addProperty("address", args.getString("address"));
        // The amounts are sent as they were received and are not recomputed from the cart rows.
        body.addProperty("sub_total", args.getDouble("subTotal"));
        body.addProperty("delivery_charge", args.getDouble("deliveryCharge"));
        body.addProperty("discount", args.getDouble("discount"));
        body.addProperty("total", args.getDouble("total"));
        body.add("products", items);

        // Disabled before the request so a second tap cannot send the same order twice; only the
        // failure paths enable it again.
        confirm.setEnabled(false);
        DataRequestInterface api = ApiClient.Companion.getRetrofit(requireContext()).create(DataRequestInterface.class);
        Call<SubmitCheckout> call = api.setCheckout(body);
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<SubmitCheckout>() {
            @Override
            public void onResponse(@NonNull Call<SubmitCheckout> call, @NonNull Response<SubmitCheckout> response) {
                // The reply can arrive after the dialog is gone. Once it is detached,
                // requireContext and the navigation calls below would throw.
                if (!isAdded()) {
                    return;
                }
                SubmitCheckout result = response.body();
                // Success is judged by response_status inside the body, not by the HTTP code, and
                // a missing body counts as failure.
                if (result != null && result.getResponse_status() == 200) {
                    // The cart is cleared only after the order is accepted, so a failed attempt
                    // keeps it for a retry.
                    productViewModel.deleteAllProducts();
                    Toasty.success(requireContext(), "Order placed: " + result.getData(), Toast.LENGTH_LONG).show();
                    // Looked up before dismiss, while the dialog still has its parent fragment.
                    NavController navController = NavHostFragment.findNavController(requireParentFragment());
                    dismiss();
                    // Pops back to homeFragment2 and keeps it (inclusive is false), removing every
                    // screen stacked above it.
                    navController.popBackStack(R.id.homeFragment2, false);
                } else {
                    confirm.setEnabled(true);
                    // Shows the server's message when there is one and falls back to a fixed text
                    // otherwise.
                    Toasty.error(requireContext(), result != null && result.getMessage() != null ? result.getMessage() : "Order not placed", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<SubmitCheckout> call, @NonNull Throwable t) {
                Log.wtf("PlaceOrderDialog", "onFailure: submit_checkout", t);
                // Touches the button and context only while attached; the log line is written
                // either way.
                if (isAdded()) {
                    confirm.setEnabled(true);
                    Toasty.error(requireContext(), "Order not placed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
