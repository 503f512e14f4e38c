/*
 * Fills the all-categories screen. From the category response it builds a three-column grid layout
 * manager and a CategoryAdapter with the response's list and base URL, then sets both on the
 * fragment's recyclerView.
 */
package app.shop.ui.main.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quameza.sebaghor.ShebaShop.Fragments.AllCategoryFragment;
import com.quameza.sebaghor.ShebaShop.ModelClass.Category.CategoryBaseModel;
import com.quameza.sebaghor.ShebaShop.ModelClass.Category.CategoryModel;

import app.shop.ui.home.adapters.CategoryAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** All categories, three to a row. */
public class CategoryListCallback implements Callback<CategoryBaseModel> {

    private final AllCategoryFragment fragment;

    public CategoryListCallback(AllCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<CategoryBaseModel> call, @NonNull Response<CategoryBaseModel> response) {
        CategoryModel data = response.body() != null ? response.body().getData() : null;
        // Nothing is built when the body has no list, or when the fragment has lost its activity,
        // which the grid manager needs.
        if (data == null || data.getCategory_list() == null || fragment.getActivity() == null) {
            Log.wtf("AllCategoryFragment BestCategory", "no categories: " + response.code());
            return;
        }
        fragment.gridLayoutManager = new GridLayoutManager(fragment.getActivity(), 3);
        // The fragment is passed in so that a tap navigates from the all-categories screen.
        fragment.categoryAdapter = new CategoryAdapter(fragment, data.getCategory_list(), data.getBase_url());
        fragment.recyclerView.setLayoutManager(fragment.gridLayoutManager);
        fragment.recyclerView.setAdapter(fragment.categoryAdapter);
    }

    @Override
    public void onFailure(@NonNull Call<CategoryBaseModel> call, @NonNull Throwable t) {
        // A failure only logs, and the grid keeps its earlier state.
        Log.wtf("AllCategoryFragment BestCategory", "onFailure: ", t);
    }
}
