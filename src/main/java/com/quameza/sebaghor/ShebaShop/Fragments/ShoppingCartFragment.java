/*
 * Shows the locally stored cart products in a vertical list, swaps to an empty-cart layout when
 * there are none, and shows their summed price. onCreateView inflates the layout, gets the
 * ProductViewModel scoped to this fragment, and observes its data with the view lifecycle so
 * updates stop when the view goes away. The checkout button either navigates to the order details
 * screen or shows an error toast when the adapter holds no items. The host activity's title is set
 * on creation and replaced in onDestroyView.
 */
package com.quameza.sebaghor.ShebaShop.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.Room.Adapter.ProductAdapter;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;

import es.dmoral.toasty.Toasty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShoppingCartFragment extends Fragment {
    public RecyclerView recyclerView;
    public LinearLayout noProductsLayout;
    public TextView totalAmount;
    public Button checkOutButton;
    public ProductViewModel productViewModel;
    public LinearLayoutManager layoutManager;
    public TextView title;
    /**
     * Running sum used only inside the observer; it is set back to zero after each display so a
     * later emission does not add onto the previous total.
     */
    public double totalPrice;


    @Override
    @NotNull
    public View onCreateView(
        @NotNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
        // Passing this rather than the activity ties the view model's lifetime to this fragment.
        productViewModel = new ViewModelProvider(this).get(ProductViewModel.class);

        // The title view lives in the host activity's layout, not this fragment's, so
        // onDestroyView has to set it back.
        title = requireActivity().findViewById(R.id.shopTitleTV);
        title.setText("Shopping Cart");

        recyclerView = view.findViewById(R.id.cart_recycler);
        noProductsLayout = view.findViewById(R.id.noShoppingProductsLayout);
        totalAmount = view.findViewById(R.id.totalAmount);
        checkOutButton = view.findViewById(R.id.cart_check_out_btn);


        //init adapter
        ProductAdapter adapter = new ProductAdapter(productViewModel, getActivity());

        // init layout manger
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // init adapter
        recyclerView.setAdapter(adapter);

        productViewModel.getReadAllData().observe(getViewLifecycleOwner(), product -> {
            adapter.setData(product);
            // Checked after setData so the visibility matches the list just delivered to the
            // adapter.
            if (adapter.getItemCount() == 0) {
                recyclerView.setVisibility(View.GONE);
                noProductsLayout.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noProductsLayout.setVisibility(View.GONE);
            }

            // Sums each product's total price through its string form; for totals 120 and 80 the
            // label reads "Total : 200.0 Tk", because a double is concatenated. A value whose text
            // is not a number makes parseDouble throw.
            for (int i = 0; i <= product.size() - 1; i++) {
                totalPrice += Double.parseDouble(String.valueOf(product.get(i).getTotal_price()));
            }
            totalAmount.setText("Total : " + totalPrice + " Tk");
            totalPrice = 0.0;
        });

        checkOutButton.setOnClickListener(v -> {
            // Blocks checkout on an empty cart, using the same adapter count that the observer
            // last filled.
            if (adapter.getItemCount() != 0) {
                NavHostFragment.findNavController(this).navigate(R.id.action_shoppingCartFragment_to_orderDetailsFragment);
            } else {
                Toasty.error(requireContext(), "Your Cart Is Empty", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        title.setText("Marketplace");
    }
}
