/*
 * Binds category entries to rows that show a name and, when present, a picture that Picasso loads
 * from the base URL plus the image path. A tap on a row builds a bundle with the category's id and
 * name and navigates to the search destination through the fragment passed in.
 */
package app.shop.ui.home.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.ModelClass.Category.CategoryData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Categories (the home strip and the all-categories grid): picture and name; a tap lists the
 * category's products on the search screen.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final Fragment fragment;
    private final ArrayList<CategoryData> categories;
    /**
     * Prefix joined to each category's image path to form the picture URL, as base_url +
     * cat_image.
     */
    private final String baseUrl;

    public CategoryAdapter(Fragment fragment, ArrayList<CategoryData> categories, String baseUrl) {
        this.fragment = fragment;
        // The list is kept by reference, so later changes to it appear only after the adapter is
        // notified.
        this.categories = categories;
        this.baseUrl = baseUrl;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CategoryData category = categories.get(position);
        holder.name.setText(category.getCategory_name());
        // A null or empty path skips loading, so no request is made for the bare base URL.
        if (category.getCat_image() != null && !category.getCat_image().isEmpty()) {
            Picasso.get().load(baseUrl + category.getCat_image()).into(holder.image);
        }
        // Set on every bind so the listener captures the category now at this position, not one
        // left over from a recycled row.
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("cat_id", category.getCategory_id());
            bundle.putString("category_name", category.getCategory_name());
            NavHostFragment.findNavController(fragment).navigate(R.id.searchFragment, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.categoryImage);
            name = view.findViewById(R.id.categoryName);
        }
    }
}
