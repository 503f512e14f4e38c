/*
 * Fills a shop home screen: a two-column grid of best-selling products, plus requests for a
 * category list and the delivery charge, all fetched over Retrofit when the view is created.
 * Further product pages are asked for from the scroll listener, which raises pageNumber and hands
 * each reply to BestSellCallback, while the first page is handled inline by loadBestSellProducts.
 * The public view, adapter and paging fields are shared state that the listener, the inline
 * callback and the callback classes given this fragment can all reach. Four clickable views
 * navigate onward, three of them to the same search destination.
 */
package com.quameza.sebaghor.ShebaShop.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct.BestSalesProduct;
import com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct.BestSellProductsBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.Category.CategoryBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.Delivery.DeliveryBaseModel;
import com.quameza.sebaghor.ShebaShop.Retrofit.ApiClient;
import com.quameza.sebaghor.ShebaShop.Retrofit.DataRequestInterface;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import app.shop.ui.home.adapters.CategoryAdapter;
import app.shop.ui.home.adapters.ProductAdapter;
import app.shop.ui.home.callbacks.BestSellCallback;
import app.shop.ui.home.callbacks.DeliveryCallback;
import app.shop.ui.home.callbacks.CategoryCallback;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public final class HomeFragment extends Fragment {


    /**
     * Shown while products exist and hidden in favour of noProductsLayout when the first page
     * comes back empty or without a list.
     */
    public RecyclerView productsRecycler;
    public RecyclerView categoryRecycler;
    public LinearLayout noProductsLayout;
    public NestedScrollView nested;
    public TextView categorySeeAll;
    public ConstraintLayout searchBtn;
    public Button order;
    public GridLayoutManager productsLayoutManager;
    public ProductAdapter productAdapter;

    /**
     * Page sent with each best-sell request; the scroll listener raises it by one before every
     * further request.
     */
    public int pageNumber = 1;
    /**
     * Guard that stops the scroll listener from queuing another page while it is true; the scroll
     * listener sets it right after posting a request.
     */
    public boolean loadMoreRequested = false;

    public LinearLayoutManager linearLayoutManager;
    public CategoryAdapter categoryAdapter;
    public TextView productSeeAll;
    public ProductViewModel productViewModel;

    /**
     * Rebuilt on each best-sell request from the activity's application context, and null-checked
     * before every use.
     */
    @Nullable
    public DataRequestInterface dataRequestInterface;

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        dataRequestInterface = ApiClient.Companion.getRetrofit(requireContext()).create(DataRequestInterface.class);

        // Scoped to the activity, so fragments of the same activity share this instance; it is
        // passed on to each ProductAdapter.
        productViewModel = new ViewModelProvider(requireActivity()).get(ProductViewModel.class);

        // Both helpers are initialised here so that ProgressLoader.show in the scroll listener has
        // a context to work with.
        SharedPref.init(requireContext());
        ProgressLoader.init(requireContext());

        productsRecycler = view.findViewById(R.id.productsRecycler);
        categoryRecycler = view.findViewById(R.id.categoryRecycler);
        noProductsLayout = view.findViewById(R.id.noProductsLayout);
        categorySeeAll = view.findViewById(R.id.categoryAll);
        searchBtn = view.findViewById(R.id.searchLayout);
        productSeeAll = view.findViewById(R.id.seeAllProductsTV);
        order = view.findViewById(R.id.orderNowBtn);
        nested = view.findViewById(R.id.nestedScrollView);


        // A view made again (back from another screen) starts the grid over from page 1, with
        // paging free to ask for page 2.
        pageNumber = 1;
        loadMoreRequested = false;

        // Each of the three requests sits in its own try block, so an exception while building
        // one, such as the NullPointerException from requireNonNull when no activity is attached,
        // is logged and the other requests still go out.
        try {
            loadBestSellProducts();
        } catch (Exception e) {
            Log.wtf("ShopHomeFragment BestSellingProducts", e.getMessage());
        }

        try {
            Call<CategoryBaseModel> categoryBaseModelCall = null;
            if (dataRequestInterface != null)
                categoryBaseModelCall = dataRequestInterface.getCategoryList("", Objects.requireNonNull(getActivity() != null ? getActivity().getResources().getString(R.string.key) : null), "1");
            if (categoryBaseModelCall != null) {
                // enqueue sends the request in the background, and the result goes to
                // CategoryCallback, which is given this fragment.
                categoryBaseModelCall.enqueue(new CategoryCallback(this));
            }

        } catch (Exception e) {
            Log.wtf("ShopHomeFragment BestCategory", e.getMessage());
        }

        try {
            Call<DeliveryBaseModel> delivery = null;
            if (dataRequestInterface != null)
                delivery = dataRequestInterface.getDeliveryCharge(Objects.requireNonNull(getActivity() != null ? getActivity().getResources().getString(R.string.key) : null));
            if (delivery != null) {
                // The delivery charge result is handled the same way, by a DeliveryCallback that
                // holds this fragment.
                delivery.enqueue(new DeliveryCallback(this));
            }

        } catch (Exception e) {
            Log.wtf("ShopHomeFragment DeliveryCharge", e.getMessage());
        }

        // Both "see all" links and the order button reach destinations through the fragment's
        // NavController; only the category link leads away from search.
        categorySeeAll.setOnClickListener(v -> {
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(R.id.action_homeFragment2_to_allCategoryFragment);
        });

        productSeeAll.setOnClickListener(v -> {
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(R.id.action_homeFragment2_to_searchFragment);
        });

        searchBtn.setOnClickListener(v -> {
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(R.id.action_homeFragment2_to_searchFragment);
        });
        order.setOnClickListener(v -> {
            NavController navController = NavHostFragment.findNavController(this);
            navController.navigate(R.id.action_homeFragment2_to_searchFragment);
        });


        // Loads the next page of best-selling products once the end of the scroll content is reached
        nested.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Bottom edge of the scroll content. For example, with content bottom 2000, a scroll
            // view 800 tall and scrollY 1200, 2000 <= 800 + 1200 holds, so the end counts as
            // reached and a page is requested.
            int childHeight = v.getChildAt(0).getBottom();
            if (childHeight <= (nested.getHeight() + scrollY) && !loadMoreRequested) {
                // The request is posted to the main looper and runs after this callback returns,
                // but loadMoreRequested is set at once, so more scroll events in the same pass
                // cannot queue a second page.
                new Handler(Looper.getMainLooper()).post(() -> {
                            ProgressLoader.show();
                            // The first load used page 1, so the first scroll to the end asks for
                            // page 2.
                            pageNumber++;
                            dataRequestInterface = ApiClient.Companion.getRetrofit(Objects.requireNonNull(getActivity() != null ? getActivity().getApplicationContext() : null)).create(DataRequestInterface.class);
                            Call<BestSellProductsBaseModel> bestSellCall = null;
                            if (dataRequestInterface != null)
                                bestSellCall = dataRequestInterface.getBestSellProductList(Objects.requireNonNull(requireActivity().getApplicationContext().getResources().getString(R.string.key)), "30", String.valueOf(pageNumber));
                            if (bestSellCall != null) {
                                // Replies to later pages go to BestSellCallback instead of the
                                // inline callback in loadBestSellProducts.
                                bestSellCall.enqueue(new BestSellCallback(this));
                            }
                        }
                );
                loadMoreRequested = true;
            }
        });

        return view;
    }

    /**
     * Asks for the page in pageNumber and, on a non-empty reply, rebuilds the grid with a new
     * adapter and layout manager, so the rows it showed before are replaced rather than added to.
     */
    public final void loadBestSellProducts() {
        // requireNonNull throws when the fragment has no activity; in onCreateView that exception
        // is caught and logged.
        dataRequestInterface = ApiClient.Companion.getRetrofit(Objects.requireNonNull(getActivity() != null ? getActivity().getApplicationContext() : null)).create(DataRequestInterface.class);
        Call<BestSellProductsBaseModel> bestSellCall = null;
        if (dataRequestInterface != null)
            bestSellCall = dataRequestInterface.getBestSellProductList(Objects.requireNonNull(requireActivity().getApplicationContext().getResources().getString(R.string.key)), "30", String.valueOf(pageNumber));
        if (bestSellCall != null) {
            bestSellCall.enqueue(new Callback<BestSellProductsBaseModel>() {
                @Override
                public void onResponse(@NotNull Call<BestSellProductsBaseModel> call, @NotNull Response<BestSellProductsBaseModel> response) {
                    try {
                        // Logs the whole body as JSON; Gson writes a null body as "null".
                        Log.wtf("ProductList", new Gson().toJson(response.body()));

                        // An error status or an empty body has no list and shows the
                        // no-products layout, as an empty list does.
                        ArrayList<BestSalesProduct> productList = response.body() != null && response.body().getData() != null
                                ? response.body().getData().getProduct_list() : null;

                        // A list counts only when it is present and holds at least one product.
                        if (productList != null && productList.size() != 0) {
                            Objects.requireNonNull(productsRecycler).setVisibility(View.VISIBLE);
                            Objects.requireNonNull(noProductsLayout).setVisibility(View.GONE);
                            // The adapter gets the fragment's NavController and the shared
                            // ProductViewModel, together with the list from this reply.
                            productAdapter = new ProductAdapter(Objects.requireNonNull(getActivity()), productList, FragmentKt.findNavController(HomeFragment.this), Objects.requireNonNull(productViewModel));
                            // Two columns per row.
                            productsLayoutManager = new GridLayoutManager(getActivity(), 2);
                            Objects.requireNonNull(productsRecycler).setLayoutManager(productsLayoutManager);
                            Objects.requireNonNull(productsRecycler).setAdapter(productAdapter);
                        } else {
                            Objects.requireNonNull(productsRecycler).setVisibility(View.GONE);
                            Objects.requireNonNull(noProductsLayout).setVisibility(View.VISIBLE);
                        }


                    } catch (Exception e) {
                        Log.wtf("ProductList", "onCatch: " + e);
                    }


                }

                @Override
                public void onFailure(@NotNull Call<BestSellProductsBaseModel> call, @NotNull Throwable t) {
                    // A network failure is only logged: the grid and the no-products layout stay
                    // as they were.
                    Log.wtf("ProductList", "onFailure: getBestSellingProduct Data: ", t);
                }
            });
        }
    }

}
