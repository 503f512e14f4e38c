package com.quameza.sebaghor.ShebaShop.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.Room.Model.Product;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.utils.SharedPref;

import app.shop.order.checkout.adapter.CheckOutAdapter;
import app.shop.order.checkout.dialog.PlaceOrderDialog;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Checkout screen. It lists the cart from ProductViewModel, keeps a subtotal and a delivery charge
 * for the chosen region, prefills contact fields from SharedPref, and passes everything to
 * PlaceOrderDialog through a Bundle.
 */
public final class OrderDetailsFragment extends Fragment {
    public RecyclerView recycler;
    public TextView subTotal;
    public TextView insideTotal;
    public TextView date;
    public TextView time;
    public TextView total;
    public TextView discountCharge;
    public TextView deliveryCharge;
    public LinearLayout dhakaLayout;
    public RadioButton dhakaRadioBtn;
    public TextView dhakaAmount;
    public LinearLayout outDhakaLayout;
    public RadioButton outDhakaRadioBtn;
    public TextView outDhakaAmount;
    public EditText infoEditName;
    public EditText infoEditNumber;
    public EditText infoEditAddress;
    public Button order;
    public LinearLayoutManager layoutManager;
    /**
     * 0.0 means no region has been chosen yet. The place-order check relies on this value.
     */
    public double deliveryChargeAmount;
    /**
     * Sum of getTotal_price() over the current cart. It is rebuilt on each cart emission and
     * starts at 0.0 before the first one.
     */
    public double subTotalAmount;

    public double discountAmount;
    /**
     * Reused for every order attempt, so keys from an earlier attempt stay in it until they are
     * overwritten.
     */
    @NotNull
    public final Bundle orderBundle = new Bundle();
    public ProductViewModel productViewModel;

    /**
     * Observer callback for the cart. It replaces the adapter's list and rebuilds the subtotal
     * from scratch on every emission, so nothing from an earlier emission carries over.
     */
    public static final void onProductsChanged(CheckOutAdapter checkOutAdapter, OrderDetailsFragment orderDetailsFragment, List list) {
        checkOutAdapter.products = list;
        checkOutAdapter.notifyDataSetChanged();
        // Recompute the subtotal from the current cart contents
        orderDetailsFragment.subTotalAmount = 0.0d;
        // An empty cart skips the loop and the subtotal stays 0.0.
        for (int i = 0; i < list.size(); i++) {
            // getTotal_price() goes through its string form and back to double, so any type
            // whose text is a plain number is accepted. Text that is not a number throws
            // NumberFormatException here. Example: prices 120.0 and 80.5 give a subtotal of
            // 200.5.
            orderDetailsFragment.subTotalAmount += Double.parseDouble(String.valueOf(((Product) list.get(i)).getTotal_price()));
        }
        // The subtotal label shows the subtotal alone; total and insideTotal add the delivery
        // charge of the region chosen (0.0 while none is), as the two region handlers do.
        orderDetailsFragment.subTotal.setText(String.valueOf(orderDetailsFragment.subTotalAmount));
        orderDetailsFragment.total.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
        orderDetailsFragment.insideTotal.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
    }

    /**
     * Click handler for the inside-Dhaka row. The two radio buttons are checked and unchecked here
     * by hand, so this handler and onOutsideDhakaClicked must each set both of them to keep
     * exactly one selected.
     */
    public static final void onInsideDhakaClicked(OrderDetailsFragment orderDetailsFragment, View view) {
        orderDetailsFragment.dhakaRadioBtn.setChecked(true);
        orderDetailsFragment.outDhakaRadioBtn.setChecked(false);
        // The charge is read on every click, so a new value stored under "InsideDhaka"
        // takes effect on the next click. A missing key yields 0.0, which
        // onPlaceOrderClicked treats as no region chosen. A non-numeric stored value
        // throws NumberFormatException.
        orderDetailsFragment.deliveryChargeAmount = Double.parseDouble(SharedPref.read("InsideDhaka", "0").toString());
        orderDetailsFragment.deliveryCharge.setText(String.valueOf(orderDetailsFragment.deliveryChargeAmount));
        // The totals use the subTotalAmount from the last cart emission. Clicking
        // before any emission shows the delivery charge alone.
        orderDetailsFragment.total.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
        orderDetailsFragment.insideTotal.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
    }

    /**
     * Mirror of onInsideDhakaClicked for the outside-Dhaka row. It uses the same rules, with the
     * "OutsideDhaka" key.
     */
    public static final void onOutsideDhakaClicked(OrderDetailsFragment orderDetailsFragment, View view) {
        orderDetailsFragment.dhakaRadioBtn.setChecked(false);
        orderDetailsFragment.outDhakaRadioBtn.setChecked(true);
        // As with the inside charge, a missing or "0" value leaves deliveryChargeAmount at
        // 0.0 and blocks placing the order.
        orderDetailsFragment.deliveryChargeAmount = Double.parseDouble(SharedPref.read("OutsideDhaka", "0").toString());
        orderDetailsFragment.deliveryCharge.setText(String.valueOf(orderDetailsFragment.deliveryChargeAmount));
        orderDetailsFragment.total.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
        orderDetailsFragment.insideTotal.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
    }

    /**
     * Click handler for the place-order button. When a user id is stored, the name, number and
     * address are all non-empty and deliveryChargeAmount is not 0, it fills orderBundle and opens
     * PlaceOrderDialog. Otherwise it reports one problem and returns.
     */
    public static final void onPlaceOrderClicked(OrderDetailsFragment orderDetailsFragment, View view) {
        // The user id defaults to "" when no login is stored. An empty id places no order; the
        // failure path further down asks for a login.
        String uid = SharedPref.read("PATIENT_ID", "");
        Editable name = orderDetailsFragment.infoEditName.getText();
        Editable number = orderDetailsFragment.infoEditNumber.getText();
        Editable address = orderDetailsFragment.infoEditAddress.getText();
        // The order is placed only when all fields are filled and a delivery region is chosen
        boolean missingDeliveryRegion = false;
        if (name.length() > 0) {
            if (number.length() > 0) {
                if (address.length() > 0) {
                    // A charge of exactly 0.0 is treated as no region chosen. A region
                    // whose stored amount is "0", or is missing from SharedPref,
                    // therefore never lets the order through.
                    if (orderDetailsFragment.deliveryChargeAmount == 0.0d) {
                        missingDeliveryRegion = true;
                    }
                    if (!missingDeliveryRegion && uid.length() > 0) {
                        // orderBundle is a single final instance. Every click
                        // overwrites the same keys and hands that same Bundle to each
                        // new dialog as its arguments.
                        // The subtotal is parsed back from the label text rather
                        // than taken from subTotalAmount. This round-trips only
                        // while the label holds a String.valueOf(double) value;
                        // any other text throws NumberFormatException.
                        orderDetailsFragment.orderBundle.putDouble("subTotal", Double.parseDouble(orderDetailsFragment.subTotal.getText().toString()));
                        orderDetailsFragment.orderBundle.putDouble("deliveryCharge", orderDetailsFragment.deliveryChargeAmount);
                        // discountAmount is never assigned in this class, so here
                        // it is 0.0 unless other code sets the public field.
                        orderDetailsFragment.orderBundle.putDouble("discount", orderDetailsFragment.discountAmount);
                        // The total is also taken from the label, so it is
                        // whatever the last region click or cart update
                        // displayed. Example: subtotal 500.0 plus a stored
                        // "60" shows "560.0", and 560.0 is sent.
                        orderDetailsFragment.orderBundle.putDouble("total", Double.parseDouble(orderDetailsFragment.total.getText().toString()));
                        orderDetailsFragment.orderBundle.putString("name", name.toString());
                        orderDetailsFragment.orderBundle.putString("number", number.toString());
                        orderDetailsFragment.orderBundle.putString("address", address.toString());
                        orderDetailsFragment.orderBundle.putString("uid", uid);
                        PlaceOrderDialog placeOrderDialog = new PlaceOrderDialog();
                        placeOrderDialog.setArguments(orderDetailsFragment.orderBundle);
                        placeOrderDialog.show(orderDetailsFragment.getChildFragmentManager(), placeOrderDialog.getTag());
                        return;
                    }
                }
            }
        }
        // Reached only when an order was not placed. Only the first failing check is
        // reported, in this order: no stored user id (login dialog), empty name, empty
        // number, empty address, then region not chosen.
        // The login check comes first, so a user with no stored id sees the login
        // dialog even when the form fields are also empty.
        if (uid.length() == 0) {
            ApplicationClass.showLoginDialog(orderDetailsFragment.requireContext());
        } else if (name.length() == 0) {
            orderDetailsFragment.infoEditName.requestFocus();
            orderDetailsFragment.infoEditName.setError("Fill this first");
        } else if (number.length() == 0) {
            orderDetailsFragment.infoEditNumber.requestFocus();
            orderDetailsFragment.infoEditNumber.setError("Fill this first");
        } else {
            if (address.length() == 0) {
                orderDetailsFragment.infoEditAddress.requestFocus();
                orderDetailsFragment.infoEditAddress.setError("Fill this first");
            } else if (Double.valueOf(orderDetailsFragment.deliveryChargeAmount).equals(Double.valueOf(0.0d))) {
                Toasty.error(orderDetailsFragment.requireContext(), "Select Delivery Region", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the views, fills the form from SharedPref and wires the cart observer and the three
     * click handlers.
     */
    @Override // androidx.fragment.app.Fragment
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_order_details, container, false);
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so this instance is not
        // shared with the hosting activity.
        this.productViewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        // init must run before the first SharedPref.read below.
        SharedPref.init(requireContext());
        this.recycler = root.findViewById(R.id.order_details_recycler);
        this.order = root.findViewById(R.id.place_order_btn);
        this.date = root.findViewById(R.id.fragment_order_date);
        this.time = root.findViewById(R.id.fragment_order_time);
        this.subTotal = root.findViewById(R.id.fragment_order_subtotal);
        this.deliveryCharge = root.findViewById(R.id.fragment_order_deliveryChange);
        this.discountCharge = root.findViewById(R.id.fragment_order_discount);
        this.insideTotal = root.findViewById(R.id.fragment_order_insideTotal);
        this.total = root.findViewById(R.id.fragment_order_total);
        this.infoEditName = root.findViewById(R.id.info_edit_Name);
        this.infoEditNumber = root.findViewById(R.id.info_edit_Number);
        this.infoEditAddress = root.findViewById(R.id.info_edit_Address);
        this.dhakaLayout = root.findViewById(R.id.insideDhakaLayout);
        this.dhakaRadioBtn = root.findViewById(R.id.insideDhakaRadio);
        this.dhakaAmount = root.findViewById(R.id.insideDhakaAmount);
        this.outDhakaLayout = root.findViewById(R.id.outsideDhakaLayout);
        this.outDhakaRadioBtn = root.findViewById(R.id.outsideDhakaRadio);
        this.outDhakaAmount = root.findViewById(R.id.outsideDhakaAmount);
        // The region rows show the stored amounts as raw text, with "0" when unset. These are the
        // same keys the click handlers parse.
        this.dhakaAmount.setText(SharedPref.read("InsideDhaka", "0"));
        this.outDhakaAmount.setText(SharedPref.read("OutsideDhaka", "0"));
        // Contact fields are prefilled from stored profile values. An empty default
        // leaves the field blank, which the place-order check then rejects.
        this.infoEditName.setText(SharedPref.read("PATIENT_NAME", ""));
        this.infoEditNumber.setText(SharedPref.read("PATIENT_NUMBER", ""));
        this.infoEditAddress.setText(SharedPref.read("PATIENT_ADDRESS", ""));
        // deliveryChargeAmount is still at its default here, so the label
        // shows "0.0" until a region is clicked.
        this.deliveryCharge.setText(String.valueOf(this.deliveryChargeAmount));
        // The discount label is fixed at 0.0 and is not updated
        // anywhere in this class.
        this.discountCharge.setText(String.valueOf(0.0d));
        Calendar now = Calendar.getInstance();
        // Locale.ENGLISH keeps month names and AM/PM in English on any
        // device locale. Example: "5 Mar" and "3:07 PM". Both values
        // are captured once when the view is created and are not
        // refreshed.
        SimpleDateFormat dayFormat = new SimpleDateFormat("d MMM", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        this.date.setText(dayFormat.format(now.getTime()));
        this.time.setText(timeFormat.format(now.getTime()));
        CheckOutAdapter checkOutAdapter = new CheckOutAdapter(this.productViewModel, requireActivity());
        this.layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.recycler.setLayoutManager(this.layoutManager);
        this.recycler.setAdapter(checkOutAdapter);
        // Observing with the view lifecycle owner removes
        // the observer when the view is destroyed.
        // Recreating the view therefore does not stack
        // duplicate observers on the same LiveData.
        this.productViewModel.getReadAllData().observe(getViewLifecycleOwner(), list -> onProductsChanged(checkOutAdapter, this, list));
        // The listener is on the whole row layout, not on
        // the radio button.
        this.dhakaLayout.setOnClickListener(view -> onInsideDhakaClicked(this, view));
        this.outDhakaLayout.setOnClickListener(view -> onOutsideDhakaClicked(this, view));
        // The order button is wired last, after the other
        // views and listeners are set up.
        this.order.setOnClickListener(view -> onPlaceOrderClicked(this, view));
        return root;
    }
}
