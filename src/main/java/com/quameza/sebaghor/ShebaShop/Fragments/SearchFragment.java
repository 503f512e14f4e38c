/*
 * Shows products in a two-column grid and narrows them by name. With a cat_id argument, it first
 * fills the grid from that category's product list, and every later search stays within that
 * category. Without one, it runs an empty-name search that lists everything. Both paths convert
 * their replies into BestSalesProduct items and pass them to show(), which switches between the
 * empty label and the grid and attaches a fresh ProductAdapter.
 */
package com.quameza.sebaghor.ShebaShop.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct.BestSalesProduct;
import com.quameza.sebaghor.ShebaShop.ModelClass.Product.ProductBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.Product.ProductData;
import com.quameza.sebaghor.ShebaShop.ModelClass.SearchProduct.SearchProductBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.SearchProduct.SearchProductData;
import com.quameza.sebaghor.ShebaShop.Retrofit.ApiClient;
import com.quameza.sebaghor.ShebaShop.Retrofit.DataRequestInterface;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;

import java.util.ArrayList;

import app.shop.ui.home.adapters.ProductAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products by name (retrieve_category_product). Opened from a category (arguments cat_id and
 * category_name) it first lists that category's products (product_list), and searches within it;
 * otherwise it lists every product and searches them all.
 */
public class SearchFragment extends Fragment {

    private DataRequestInterface dataRequestInterface;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private EditText searchEdit;
    /**
     * Empty means no category filter; it is set once from the arguments and then sent with every
     * search.
     */
    private String categoryId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        recyclerView = view.findViewById(R.id.searchRecycler);
        emptyText = view.findViewById(R.id.noSearchResultTV);
        searchEdit = view.findViewById(R.id.searchEdit);
        TextView heading = view.findViewById(R.id.searchHeadingTV);
        // Two products per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        dataRequestInterface = ApiClient.Companion.getRetrofit(requireContext()).create(DataRequestInterface.class);

        Bundle args = getArguments();
        // A category is applied only when cat_id is present; category_name just titles the page.
        if (args != null && args.getString("cat_id") != null) {
            categoryId = args.getString("cat_id");
            heading.setText(args.getString("category_name"));
            // Only the category filter is filled; the other string filters are passed empty.
            Call<ProductBaseModel> call = dataRequestInterface.getProductList(getString(R.string.key), "30", 1, "", "", "", categoryId, "", "");
            if (call != null) {
                call.enqueue(new Callback<ProductBaseModel>() {
                    @Override
                    public void onResponse(@NonNull Call<ProductBaseModel> call, @NonNull Response<ProductBaseModel> response) {
                        // Each ProductData is copied field by field into a BestSalesProduct, the
                        // item type ProductAdapter takes, so both result sources share one
                        // adapter.
                        ArrayList<BestSalesProduct> products = new ArrayList<>();
                        if (response.body() != null && response.body().getData() != null) {
                            for (ProductData p : response.body().getData().getProduct_list()) {
                                products.add(new BestSalesProduct(p.getCategory_id(), p.getCategory_name(), p.getOffer_price(), p.getPrice(), p.getProduct_id(), p.getSeller_id(), p.getImage_path(), p.getTitle()));
                            }
                        }
                        // show() gets an empty list when the body or data is missing, which
                        // displays the no-results label.
                        show(products);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ProductBaseModel> call, @NonNull Throwable t) {
                        // A failed request is only logged, leaving the grid as it was.
                        Log.wtf("SearchFragment", "onFailure: product_list", t);
                    }
                });
            }
        } else {
            // An empty name with no category lists all products on first open.
            search("");
        }
        // The typed text is trimmed, so a blank box searches with an empty name, just like the
        // first load.
        view.findViewById(R.id.searchBtn).setOnClickListener(v -> search(searchEdit.getText().toString().trim()));
        return view;
    }

    /**
     * Searches by name within categoryId, with the same "30" and page 1 arguments as the category
     * load.
     */
    private void search(String name) {
        Call<SearchProductBaseModel> call = dataRequestInterface.searchProductList(name, getString(R.string.key), "30", 1, "", categoryId, "");
        if (call == null) {
            return;
        }
        call.enqueue(new Callback<SearchProductBaseModel>() {
            @Override
            public void onResponse(@NonNull Call<SearchProductBaseModel> call, @NonNull Response<SearchProductBaseModel> response) {
                ArrayList<BestSalesProduct> products = new ArrayList<>();
                // A missing body, data or product list gives an empty result rather than an error.
                if (response.body() != null && response.body().getData() != null && response.body().getData().getProduct_list() != null) {
                    for (SearchProductData p : response.body().getData().getProduct_list()) {
                        products.add(new BestSalesProduct(p.getCategory_id(), p.getCategory_name(), p.getOffer_price(), p.getPrice(), p.getProduct_id(), p.getSeller_id(), p.getImage_path(), p.getTitle()));
                    }
                }
                show(products);
            }

            @Override
            public void onFailure(@NonNull Call<SearchProductBaseModel> call, @NonNull Throwable t) {
                Log.wtf("SearchFragment", "onFailure: retrieve_category_product", t);
            }
        });
    }

    private void show(ArrayList<BestSalesProduct> products) {
        // Replies can arrive after the fragment is detached, when requireActivity and the nav
        // controller would throw, so the method returns first.
        if (!isAdded()) {
            return;
        }
        emptyText.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(products.isEmpty() ? View.GONE : View.VISIBLE);
        // Taken from the activity, so every adapter built here shares one ProductViewModel with
        // the activity's other fragments.
        ProductViewModel productViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);
        // A new adapter replaces the old one on every result, so a search shows only its own
        // products.
        recyclerView.setAdapter(new ProductAdapter(requireActivity(), products, NavHostFragment.findNavController(this), productViewModel));
    }
}
