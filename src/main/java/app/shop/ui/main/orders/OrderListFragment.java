/*
 * Lists the signed-in user's shop orders and shows an order's details on request. onCreateView
 * reads the stored log id and patient id from SharedPref, creates the Retrofit interface it keeps
 * for later, and enqueues the order_list call. The reply either shows the empty message or
 * installs an OrderAdapter. Tapping a row calls showDetails, which reuses that interface for
 * order_details and shows the first detail entry in an alert dialog.
 */
package app.shop.ui.main.orders;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.ModelClass.OrderModel.OrderBaseResponse;
import com.quameza.sebaghor.ShebaShop.ModelClass.OrderModel.OrderList;
import com.quameza.sebaghor.ShebaShop.ModelClass.OrderStatus.OrderBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.OrderStatus.OrderDetailsData;
import com.quameza.sebaghor.ShebaShop.Retrofit.ApiClient;
import com.quameza.sebaghor.ShebaShop.Retrofit.DataRequestInterface;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My orders: the signed-in patient's shop orders (order_list), newest first; a tap shows the
 * order's details (order_details).
 */
public class OrderListFragment extends Fragment {

    /**
     * Created once in onCreateView and reused by showDetails, so showDetails relies on the view
     * having been created.
     */
    private DataRequestInterface dataRequestInterface;
    private RecyclerView recyclerView;
    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        recyclerView = view.findViewById(R.id.orderListRecycler);
        emptyText = view.findViewById(R.id.noOrdersTV);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Initialised with this context before the stored ids are read below.
        SharedPref.init(requireContext());
        dataRequestInterface = ApiClient.Companion.getRetrofit(requireContext()).create(DataRequestInterface.class);
        // Ids that were never stored fall back to the read default given here.
        Call<OrderBaseResponse> call = dataRequestInterface.getOrderList(SharedPref.read("PATIENT_LOG_ID", ""),
                SharedPref.read("PATIENT_ID", ""), getString(R.string.key), "", "", "", "30", "1");
        // With no call, neither view changes and the layout's initial visibility stays.
        if (call != null) {
            call.enqueue(new Callback<OrderBaseResponse>() {
                @Override
                public void onResponse(@NonNull Call<OrderBaseResponse> call, @NonNull Response<OrderBaseResponse> response) {
                    // The list is pulled out before the attached check, and a body without data
                    // counts as no orders.
                    List<OrderList> orders = response.body() != null && response.body().getData() != null
                            ? response.body().getData().getOrders_list() : null;
                    // The reply may arrive after the user has left, so the views are touched only
                    // while the fragment is attached.
                    if (!isAdded()) {
                        return;
                    }
                    // A null list and an empty one both hide the list and show the empty message.
                    if (orders == null || orders.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // A new adapter is built for each reply, and the response's currency is
                        // appended to every amount.
                        recyclerView.setAdapter(new OrderAdapter(orders, response.body().getData().getCurrency()));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OrderBaseResponse> call, @NonNull Throwable t) {
                    // A failure only logs, and both views keep their layout state.
                    Log.wtf("OrderListFragment", "onFailure: order_list", t);
                }
            });
        }
        return view;
    }

    private void showDetails(OrderList order) {
        // One order_details request is made per tap, keyed by the tapped order's id.
        Call<OrderBaseModel> call = dataRequestInterface.getOrderDetails(getString(R.string.key), order.getOrder_id());
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<OrderBaseModel>() {
            @Override
            public void onResponse(@NonNull Call<OrderBaseModel> call, @NonNull Response<OrderBaseModel> response) {
                ArrayList<OrderDetailsData> details = response.body() != null ? response.body().getData().getOrder_details() : null;
                // No dialog appears if the fragment has left or the reply lists no details.
                if (!isAdded() || details == null || details.isEmpty()) {
                    return;
                }
                // Only the first detail entry is shown, even if the reply holds several.
                OrderDetailsData detail = details.get(0);
                // A null listener on the OK button just closes the dialog.
                new AlertDialog.Builder(requireContext())
                        .setTitle("Order " + detail.getOrder_no())
                        .setMessage("Date : " + detail.getDate()
                                + "\nStatus : " + detail.getOrder_status()
                                + "\nTotal : " + detail.getTotal_amount()
                                + "\nPaid : " + detail.getPaid_amount()
                                + "\nDue : " + detail.getDue_amount()
                                + "\nPayment : " + detail.getPayment_status() + " (" + detail.getPayment_method() + ")")
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }

            @Override
            public void onFailure(@NonNull Call<OrderBaseModel> call, @NonNull Throwable t) {
                Log.wtf("OrderListFragment", "onFailure: order_details", t);
            }
        });
    }

    /**
     * An inner, non-static class so that each row can call the fragment's showDetails.
     */
    private class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.ViewHolder> {
        private final List<OrderList> orders;
        private final String currency;

        OrderAdapter(List<OrderList> orders, String currency) {
            this.orders = orders;
            this.currency = currency;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            OrderList order = orders.get(position);
            holder.number.setText(order.getOrder_no());
            holder.date.setText(order.getDate());
            // The payable amount and the currency are joined with one space.
            holder.amount.setText(order.getPayable_amount() + " " + currency);
            holder.status.setText(order.getOrder_status());
            // The order is captured on each bind, so a recycled row opens the order it now shows.
            holder.itemView.setOnClickListener(v -> showDetails(order));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView number;
            final TextView date;
            final TextView amount;
            final TextView status;

            ViewHolder(View view) {
                super(view);
                number = view.findViewById(R.id.orderNoTV);
                date = view.findViewById(R.id.orderDateTV);
                amount = view.findViewById(R.id.orderAmountTV);
                status = view.findViewById(R.id.orderStatusTV);
            }
        }
    }
}
