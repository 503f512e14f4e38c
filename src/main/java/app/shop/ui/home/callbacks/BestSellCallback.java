/*
 * Handles a later page of the home product list. The page's products are appended to the
 * fragment's ProductAdapter and only that range is announced. The fragment's loadMoreRequested
 * flag and page counter are then adjusted so its paging logic knows whether to ask again.
 */
package app.shop.ui.home.callbacks;

import android.util.Log;

import androidx.annotation.NonNull;

import com.quameza.sebaghor.ShebaShop.Fragments.HomeFragment;
import com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct.BestSalesProduct;
import com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct.BestSellProductsBaseModel;
import com.quameza.sebaghor.utils.ProgressLoader;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A further page of the home grid: appended to the products shown. A page with products lets the
 * next scroll to the end ask for one more; an empty page (the last was reached) does not.
 */
public class BestSellCallback implements Callback<BestSellProductsBaseModel> {

    private final HomeFragment fragment;

    public BestSellCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<BestSellProductsBaseModel> call, @NonNull Response<BestSellProductsBaseModel> response) {
        // The loader is closed first, whatever the outcome.
        ProgressLoader.dismiss();
        ArrayList<BestSalesProduct> page = response.body() != null && response.body().getData() != null
                ? response.body().getData().getProduct_list() : null;
        if (page == null || page.isEmpty() || fragment.productAdapter == null) {
            return;
        }
        // Insertion starts at the old end: with 20 rows shown, a page of 10 announces rows 20 to
        // 29.
        int start = fragment.productAdapter.products.size();
        fragment.productAdapter.products.addAll(page);
        fragment.productAdapter.notifyItemRangeInserted(start, page.size());
        fragment.loadMoreRequested = false;
    }

    @Override
    public void onFailure(@NonNull Call<BestSellProductsBaseModel> call, @NonNull Throwable t) {
        ProgressLoader.dismiss();
        // Steps the page counter back by one so the next request asks for the same page again, and
        // frees the flag so that retry can happen.
        fragment.pageNumber--;
        fragment.loadMoreRequested = false;
        Log.wtf("ProductList", "onFailure: next page: ", t);
    }
}
