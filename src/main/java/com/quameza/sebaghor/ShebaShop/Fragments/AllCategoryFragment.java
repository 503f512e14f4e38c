/*
 * Shows a grid screen of all shop categories. onCreateView inflates the layout, builds the API
 * interface from the shared Retrofit client, renames the host activity's shop title and queues an
 * asynchronous category request. The response goes to CategoryListCallback, which is handed this
 * fragment. onDestroyView later restores the title, so the two methods bracket the time this
 * screen owns the activity's heading.
 */
package com.quameza.sebaghor.ShebaShop.Fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shop.ui.home.adapters.CategoryAdapter;
import app.shop.ui.main.callbacks.CategoryListCallback;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.ModelClass.Category.CategoryBaseModel;
import com.quameza.sebaghor.ShebaShop.Retrofit.ApiClient;
import com.quameza.sebaghor.ShebaShop.Retrofit.DataRequestInterface;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

public final class AllCategoryFragment extends Fragment {
    @Nullable
    public DataRequestInterface dataRequestInterface;

    public RecyclerView recyclerView;
    public TextView titleText;
    public GridLayoutManager gridLayoutManager;
    public CategoryAdapter categoryAdapter;

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_category, container, false);

        // A new service instance is created on every view creation, from the client that ApiClient
        // returns for this context.
        this.dataRequestInterface = ApiClient.Companion.getRetrofit(requireContext()).create(DataRequestInterface.class);

        // The title view belongs to the activity's layout, not this fragment's view, so the host
        // activity must contain shopTitleTV.
        this.titleText = requireActivity().findViewById(R.id.shopTitleTV);

        this.titleText.setText("All Categories");
        this.recyclerView = view.findViewById(R.id.recyclerView);

        // Any exception while preparing or queuing the request is logged and swallowed, including
        // a key that cannot be read, so the view is still returned without data.
        try {
            Call<CategoryBaseModel> categoryList = null;
            if (this.dataRequestInterface != null) {
                String key = null;
                Activity activity = getActivity();
                if (activity != null) {
                    Resources resources = activity.getResources();
                    if (resources != null) {
                        key = resources.getString(R.string.key);
                    }
                }
                // Throws NullPointerException when no activity or resources were available, and
                // the catch below turns that into a log entry instead of a request.
                Objects.requireNonNull(key);
                categoryList = this.dataRequestInterface.getCategoryList("", key, "");
            }
            if (categoryList != null) {
                // enqueue returns at once, and the callback runs later, after onCreateView has
                // returned.
                categoryList.enqueue(new CategoryListCallback(this));
            }
        } catch (Exception e) {
            Log.wtf("AllCategoryFragment BestCategory", e.getMessage());
        }
        return view;
    }

    /**
     * This puts back the title overwritten in onCreateView whenever that view goes, on leaving for
     * another screen as on closing. onCreateView has always run first, so titleText is set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.titleText.setText("Marketly");
    }
}
