package com.quameza.sebaghor.ShebaShop.Fragments;

import android.app.Activity;
import android.content.Context;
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

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;

/**
 * Lists categories in a RecyclerView. While alive, it takes over the activity's shared title view.
 */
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
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        View view2 = inflater.inflate(R.layout.fragment_all_category, container, false);
        Intrinsics.checkNotNullExpressionValue(view2, "inflater.inflate(R.layou…tegory, container, false)");

        ApiClient.Companion companion = ApiClient.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        this.dataRequestInterface = companion.getRetrofit(requireContext).create(DataRequestInterface.class);

        // The title view belongs to the activity's layout, not this fragment's view, so the host
        // activity must contain shopTitleTV or the cast below fails.
        View findViewById = requireActivity().findViewById(R.id.shopTitleTV);
        Intrinsics.checkNotNullExpressionValue(findViewById, "requireActivity().findViewById(R.id.shopTitleTV)");
        this.titleText = (TextView) findViewById;

        TextView textView = this.titleText;
        if (textView != null) {
            textView.setText("All Categories");
            View findViewById2 = view2.findViewById(R.id.recyclerView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.recyclerView)");
            this.recyclerView = (RecyclerView) findViewById2;

            try {
                DataRequestInterface dataRequestInterface2 = this.dataRequestInterface;
                Call<CategoryBaseModel> categoryList = null;
                if (dataRequestInterface2 != null) {
                    String key = null;
                    Activity activity = getActivity();
                    if (activity != null) {
                        Resources resources = activity.getResources();
                        if (resources != null) {
                            key = resources.getString(R.string.key);
                        }
                    }
                    // Throws if the activity or its resources are unavailable. The catch below
                    // then logs it, and no request is sent.
                    Intrinsics.checkNotNull(key);
                    Intrinsics.checkNotNullExpressionValue(key, "activity?.resources?.getString(R.string.key)!!");
                    categoryList = dataRequestInterface2.getCategoryList("", key, "");
                }
                if (categoryList != null) {
                    // The response arrives asynchronously in CategoryListCallback. This method
                    // returns the view before any data is present.
                    categoryList.enqueue(new CategoryListCallback(this));
                }
            } catch (Exception e2) {
                // Failures are only logged, and the fragment shows its view without data.
                Log.wtf("AllCategoryFragment BestCategory", e2.getMessage());
            }
            return view2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("titleText");
        throw null;
    }

    /**
     * This puts back the title overwritten in onCreateView whenever that view goes, on leaving for
     * another screen as on closing. onCreateView has always run first, so titleText is set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TextView textView = this.titleText;
        if (textView != null) {
            textView.setText("Marketly");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("titleText");
            throw null;
        }
    }
}
