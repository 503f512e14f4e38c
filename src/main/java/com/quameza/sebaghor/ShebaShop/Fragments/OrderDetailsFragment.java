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

import kotlin.jvm.internal.Intrinsics;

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
        RadioButton radioButton = orderDetailsFragment.dhakaRadioBtn;
        if (radioButton != null) {
            radioButton.setChecked(true);
            RadioButton radioButton2 = orderDetailsFragment.outDhakaRadioBtn;
            if (radioButton2 != null) {
                radioButton2.setChecked(false);
                // The charge is read on every click, so a new value stored under "InsideDhaka"
                // takes effect on the next click. A missing key yields 0.0, which
                // onPlaceOrderClicked treats as no region chosen. A non-numeric stored value
                // throws NumberFormatException.
                orderDetailsFragment.deliveryChargeAmount = Double.parseDouble(SharedPref.read("InsideDhaka", "0").toString());
                TextView textView = orderDetailsFragment.deliveryCharge;
                if (textView != null) {
                    textView.setText(String.valueOf(orderDetailsFragment.deliveryChargeAmount));
                    TextView textView2 = orderDetailsFragment.total;
                    if (textView2 != null) {
                        // The totals use the subTotalAmount from the last cart emission. Clicking
                        // before any emission shows the delivery charge alone.
                        textView2.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
                        TextView textView3 = orderDetailsFragment.insideTotal;
                        if (textView3 != null) {
                            textView3.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("insideTotal");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("total");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("deliveryCharge");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("outDhakaRadioBtn");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dhakaRadioBtn");
            throw null;
        }
    }

    /**
     * Mirror of onInsideDhakaClicked for the outside-Dhaka row. It uses the same rules, with the
     * "OutsideDhaka" key.
     */
    public static final void onOutsideDhakaClicked(OrderDetailsFragment orderDetailsFragment, View view) {
        RadioButton radioButton = orderDetailsFragment.dhakaRadioBtn;
        if (radioButton != null) {
            radioButton.setChecked(false);
            RadioButton radioButton2 = orderDetailsFragment.outDhakaRadioBtn;
            if (radioButton2 != null) {
                radioButton2.setChecked(true);
                // As with the inside charge, a missing or "0" value leaves deliveryChargeAmount at
                // 0.0 and blocks placing the order.
                orderDetailsFragment.deliveryChargeAmount = Double.parseDouble(SharedPref.read("OutsideDhaka", "0").toString());
                TextView textView = orderDetailsFragment.deliveryCharge;
                if (textView != null) {
                    textView.setText(String.valueOf(orderDetailsFragment.deliveryChargeAmount));
                    TextView textView2 = orderDetailsFragment.total;
                    if (textView2 != null) {
                        textView2.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
                        TextView textView3 = orderDetailsFragment.insideTotal;
                        if (textView3 != null) {
                            textView3.setText(String.valueOf(orderDetailsFragment.subTotalAmount + orderDetailsFragment.deliveryChargeAmount));
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("insideTotal");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("total");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("deliveryCharge");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("outDhakaRadioBtn");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dhakaRadioBtn");
            throw null;
        }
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
        EditText editText = orderDetailsFragment.infoEditName;
        if (editText != null) {
            Editable name = editText.getText();
            EditText editText2 = orderDetailsFragment.infoEditNumber;
            if (editText2 != null) {
                Editable number = editText2.getText();
                EditText editText3 = orderDetailsFragment.infoEditAddress;
                if (editText3 != null) {
                    Editable address = editText3.getText();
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
                                    Bundle bundle = orderDetailsFragment.orderBundle;
                                    TextView textView = orderDetailsFragment.subTotal;
                                    if (textView != null) {
                                        // The subtotal is parsed back from the label text rather
                                        // than taken from subTotalAmount. This round-trips only
                                        // while the label holds a String.valueOf(double) value;
                                        // any other text throws NumberFormatException.
                                        bundle.putDouble("subTotal", Double.parseDouble(textView.getText().toString()));
                                        orderDetailsFragment.orderBundle.putDouble("deliveryCharge", orderDetailsFragment.deliveryChargeAmount);
                                        // discountAmount is never assigned in this class, so here
                                        // it is 0.0 unless other code sets the public field.
                                        orderDetailsFragment.orderBundle.putDouble("discount", orderDetailsFragment.discountAmount);
                                        Bundle bundle2 = orderDetailsFragment.orderBundle;
                                        TextView textView2 = orderDetailsFragment.total;
                                        if (textView2 != null) {
                                            // The total is also taken from the label, so it is
                                            // whatever the last region click or cart update
                                            // displayed. Example: subtotal 500.0 plus a stored
                                            // "60" shows "560.0", and 560.0 is sent.
                                            bundle2.putDouble("total", Double.parseDouble(textView2.getText().toString()));
                                            orderDetailsFragment.orderBundle.putString("name", name.toString());
                                            orderDetailsFragment.orderBundle.putString("number", number.toString());
                                            orderDetailsFragment.orderBundle.putString("address", address.toString());
                                            orderDetailsFragment.orderBundle.putString("uid", uid);
                                            PlaceOrderDialog placeOrderDialog = new PlaceOrderDialog();
                                            placeOrderDialog.setArguments(orderDetailsFragment.orderBundle);
                                            placeOrderDialog.show(orderDetailsFragment.getChildFragmentManager(), placeOrderDialog.getTag());
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("total");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("subTotal");
                                    throw null;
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
                        EditText editText4 = orderDetailsFragment.infoEditName;
                        if (editText4 != null) {
                            editText4.requestFocus();
                            EditText editText5 = orderDetailsFragment.infoEditName;
                            if (editText5 != null) {
                                editText5.setError("Fill this first");
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("infoEditName");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("infoEditName");
                            throw null;
                        }
                    } else if (number.length() == 0) {
                        EditText editText6 = orderDetailsFragment.infoEditNumber;
                        if (editText6 != null) {
                            editText6.requestFocus();
                            EditText editText7 = orderDetailsFragment.infoEditNumber;
                            if (editText7 != null) {
                                editText7.setError("Fill this first");
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("infoEditNumber");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("infoEditNumber");
                            throw null;
                        }
                    } else {
                        if (address.length() == 0) {
                            EditText editText8 = orderDetailsFragment.infoEditAddress;
                            if (editText8 != null) {
                                editText8.requestFocus();
                                EditText editText9 = orderDetailsFragment.infoEditAddress;
                                if (editText9 != null) {
                                    editText9.setError("Fill this first");
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("infoEditAddress");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("infoEditAddress");
                                throw null;
                            }
                        } else if (Double.valueOf(orderDetailsFragment.deliveryChargeAmount).equals(Double.valueOf(0.0d))) {
                            Toasty.error(orderDetailsFragment.requireContext(), "Select Delivery Region", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("infoEditAddress");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("infoEditNumber");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("infoEditName");
            throw null;
        }
    }

    /**
     * Binds every view before anything is read from it. The chain of checks throws if any binding
     * is null, so the order of assignments above the reads matters.
     */
    @Override // androidx.fragment.app.Fragment
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_order_details, container, false);
        // ViewModelProvider(this) scopes the ViewModel to this fragment, so this instance is not
        // shared with the hosting activity.
        this.productViewModel = new ViewModelProvider(this).get(ProductViewModel.class);
        // init must run before the first SharedPref.read below.
        SharedPref.init(requireContext());
        View findViewById = inflate.findViewById(R.id.order_details_recycler);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.order_details_recycler)");
        this.recycler = (RecyclerView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.place_order_btn);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.place_order_btn)");
        this.order = (Button) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.fragment_order_date);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.fragment_order_date)");
        this.date = (TextView) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.fragment_order_time);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.fragment_order_time)");
        this.time = (TextView) findViewById4;
        View findViewById5 = inflate.findViewById(R.id.fragment_order_subtotal);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.fragment_order_subtotal)");
        this.subTotal = (TextView) findViewById5;
        View findViewById6 = inflate.findViewById(R.id.fragment_order_deliveryChange);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.f\u2026ent_order_deliveryChange)");
        this.deliveryCharge = (TextView) findViewById6;
        View findViewById7 = inflate.findViewById(R.id.fragment_order_discount);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.fragment_order_discount)");
        this.discountCharge = (TextView) findViewById7;
        View findViewById8 = inflate.findViewById(R.id.fragment_order_insideTotal);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.fragment_order_insideTotal)");
        this.insideTotal = (TextView) findViewById8;
        View findViewById9 = inflate.findViewById(R.id.fragment_order_total);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.fragment_order_total)");
        this.total = (TextView) findViewById9;
        View findViewById10 = inflate.findViewById(R.id.info_edit_Name);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.info_edit_Name)");
        this.infoEditName = (EditText) findViewById10;
        View findViewById11 = inflate.findViewById(R.id.info_edit_Number);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.info_edit_Number)");
        this.infoEditNumber = (EditText) findViewById11;
        View findViewById12 = inflate.findViewById(R.id.info_edit_Address);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "view.findViewById(R.id.info_edit_Address)");
        this.infoEditAddress = (EditText) findViewById12;
        View findViewById13 = inflate.findViewById(R.id.insideDhakaLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "view.findViewById(R.id.insideDhakaLayout)");
        this.dhakaLayout = (LinearLayout) findViewById13;
        View findViewById14 = inflate.findViewById(R.id.insideDhakaRadio);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "view.findViewById(R.id.insideDhakaRadio)");
        this.dhakaRadioBtn = (RadioButton) findViewById14;
        View findViewById15 = inflate.findViewById(R.id.insideDhakaAmount);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "view.findViewById(R.id.insideDhakaAmount)");
        this.dhakaAmount = (TextView) findViewById15;
        View findViewById16 = inflate.findViewById(R.id.outsideDhakaLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "view.findViewById(R.id.outsideDhakaLayout)");
        this.outDhakaLayout = (LinearLayout) findViewById16;
        View findViewById17 = inflate.findViewById(R.id.outsideDhakaRadio);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "view.findViewById(R.id.outsideDhakaRadio)");
        this.outDhakaRadioBtn = (RadioButton) findViewById17;
        View findViewById18 = inflate.findViewById(R.id.outsideDhakaAmount);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "view.findViewById(R.id.outsideDhakaAmount)");
        this.outDhakaAmount = (TextView) findViewById18;
        // The region rows show the stored amounts as raw text, with "0" when unset. These are the
        // same keys the click handlers parse.
        TextView textView = this.dhakaAmount;
        if (textView != null) {
            textView.setText(SharedPref.read("InsideDhaka", "0"));
            TextView textView2 = this.outDhakaAmount;
            if (textView2 != null) {
                textView2.setText(SharedPref.read("OutsideDhaka", "0"));
                EditText editText = this.infoEditName;
                if (editText != null) {
                    // Contact fields are prefilled from stored profile values. An empty default
                    // leaves the field blank, which the place-order check then rejects.
                    editText.setText(SharedPref.read("PATIENT_NAME", ""));
                    EditText editText2 = this.infoEditNumber;
                    if (editText2 != null) {
                        editText2.setText(SharedPref.read("PATIENT_NUMBER", ""));
                        EditText editText3 = this.infoEditAddress;
                        if (editText3 != null) {
                            editText3.setText(SharedPref.read("PATIENT_ADDRESS", ""));
                            TextView textView3 = this.deliveryCharge;
                            if (textView3 != null) {
                                // deliveryChargeAmount is still at its default here, so the label
                                // shows "0.0" until a region is clicked.
                                textView3.setText(String.valueOf(this.deliveryChargeAmount));
                                TextView textView4 = this.discountCharge;
                                if (textView4 != null) {
                                    // The discount label is fixed at 0.0 and is not updated
                                    // anywhere in this class.
                                    textView4.setText(String.valueOf(0.0d));
                                    Calendar instance = Calendar.getInstance();
                                    // Locale.ENGLISH keeps month names and AM/PM in English on any
                                    // device locale. Example: "5 Mar" and "3:07 PM". Both values
                                    // are captured once when the view is created and are not
                                    // refreshed.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM", Locale.ENGLISH);
                                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
                                    String format = simpleDateFormat.format(instance.getTime());
                                    String format2 = simpleDateFormat2.format(instance.getTime());
                                    TextView textView5 = this.date;
                                    if (textView5 != null) {
                                        textView5.setText(format);
                                        TextView textView6 = this.time;
                                        if (textView6 != null) {
                                            textView6.setText(format2);
                                            ProductViewModel productViewModel2 = this.productViewModel;
                                            if (productViewModel2 != null) {
                                                CheckOutAdapter checkOutAdapter = new CheckOutAdapter(productViewModel2, requireActivity());
                                                this.layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                                                RecyclerView recyclerView = this.recycler;
                                                if (recyclerView != null) {
                                                    LinearLayoutManager linearLayoutManager = this.layoutManager;
                                                    if (linearLayoutManager != null) {
                                                        recyclerView.setLayoutManager(linearLayoutManager);
                                                        RecyclerView recyclerView2 = this.recycler;
                                                        if (recyclerView2 == null) {
                                                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                                            throw null;
                                                        } else {
                                                            recyclerView2.setAdapter(checkOutAdapter);
                                                            ProductViewModel productViewModel3 = this.productViewModel;
                                                            if (productViewModel3 != null) {
                                                                // Observing with the view lifecycle owner removes
                                                                // the observer when the view is destroyed.
                                                                // Recreating the view therefore does not stack
                                                                // duplicate observers on the same LiveData.
                                                                productViewModel3.getReadAllData().observe(getViewLifecycleOwner(), list -> onProductsChanged(checkOutAdapter, this, list));
                                                                LinearLayout linearLayout = this.dhakaLayout;
                                                                if (linearLayout != null) {
                                                                    // The listener is on the whole row layout, not on
                                                                    // the radio button.
                                                                    linearLayout.setOnClickListener(view -> onInsideDhakaClicked(this, view));
                                                                    LinearLayout linearLayout2 = this.outDhakaLayout;
                                                                    if (linearLayout2 != null) {
                                                                        linearLayout2.setOnClickListener(view -> onOutsideDhakaClicked(this, view));
                                                                        Button button = this.order;
                                                                        if (button != null) {
                                                                            // The order button is wired last, after the other
                                                                            // views and listeners are set up.
                                                                            button.setOnClickListener(view -> onPlaceOrderClicked(this, view));
                                                                            return inflate;
                                                                        }
                                                                        Intrinsics.throwUninitializedPropertyAccessException("order");
                                                                        throw null;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("outDhakaLayout");
                                                                    throw null;
                                                                }
                                                                Intrinsics.throwUninitializedPropertyAccessException("dhakaLayout");
                                                                throw null;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("productViewModel");
                                                            throw null;
                                                        }
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("recycler");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("productViewModel");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("time");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("date");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("discountCharge");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("deliveryCharge");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("infoEditAddress");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("infoEditNumber");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("infoEditName");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("outDhakaAmount");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dhakaAmount");
        throw null;
    }
}
