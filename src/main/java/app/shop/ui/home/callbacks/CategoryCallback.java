/*
 * Turns the category response into the home screen's horizontal strip. It builds a new layout
 * manager and CategoryAdapter from the response's list and base URL and installs both on the
 * fragment's categoryRecycler.
 */
package app.shop.ui.home.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.ShebaShop.Fragments.HomeFragment;
import com.quameza.sebaghor.ShebaShop.ModelClass.Category.CategoryBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.Category.CategoryModel;

import app.shop.ui.home.adapters.CategoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The home screen's category strip (top-menu categories), in one horizontal row. */
public class CategoryCallback implements Callback<CategoryBaseModel> {

    private final HomeFragment fragment;

    public CategoryCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<CategoryBaseModel> call, @NonNull Response<CategoryBaseModel> response) {
        CategoryModel data = response.body() != null ? response.body().getData() : null;
        // Nothing is built without a list, or once the fragment has no activity, which the layout
        // manager needs.
        if (data == null || data.getCategory_list() == null || fragment.getActivity() == null) {
            Log.wtf("ShopHomeFragment BestCategory", "no categories: " + response.code());
            return;
        }
        // Each response replaces the fragment's layout manager and adapter rather than reusing
        // them.
        fragment.linearLayoutManager = new LinearLayoutManager(fragment.getActivity(), RecyclerView.HORIZONTAL, false);
        // The home fragment is passed in so that each category tap navigates from it.
        fragment.categoryAdapter = new CategoryAdapter(fragment, data.getCategory_list(), data.getBase_url());
        fragment.categoryRecycler.setLayoutManager(fragment.linearLayoutManager);
        fragment.categoryRecycler.setAdapter(fragment.categoryAdapter);
    }

    @Override
    public void onFailure(@NonNull Call<CategoryBaseModel> call, @NonNull Throwable t) {
        // A failed call only logs, and the strip keeps whatever it showed before.
        Log.wtf("ShopHomeFragment BestCategory", "onFailure: ", t);
    }
}
