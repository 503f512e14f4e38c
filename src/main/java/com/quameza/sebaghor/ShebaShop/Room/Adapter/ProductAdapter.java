/*
 * Lists stored products as cart rows in a RecyclerView. The owner supplies rows through setData,
 * which replaces the whole list and redraws every row. Each row's remove button hands its product
 * to the ProductViewModel, so the adapter never edits its own list.
 */
package com.quameza.sebaghor.ShebaShop.Room.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.Room.Model.Product;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/** The cart's rows: picture, title, quantity and price of each stored product, and its remove button. */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private final ProductViewModel productViewModel;
    private final FragmentActivity activity;
    /**
     * Starts empty, so no rows show before setData is first called.
     */
    private List<Product> products = new ArrayList<>();

    public ProductAdapter(ProductViewModel productViewModel, FragmentActivity activity) {
        this.productViewModel = productViewModel;
        this.activity = activity;
    }

    public void setData(List<Product> products) {
        // The given list is kept as is, not copied, and the view refreshes fully rather than item
        // by item.
        this.products = products;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows inflate from the activity's context.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_cart_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Product product = products.get(position);
        holder.title.setText(product.getTitle());
        // Quantity and total price come straight from the stored product, e.g. "Qty : 2" and "250
        // Tk"; nothing is recomputed here.
        holder.quantity.setText("Qty : " + product.getQuantity());
        holder.price.setText(product.getTotal_price() + " Tk");
        // A null or empty thumbnail URL skips the Picasso load.
        if (product.getThumb_image_url() != null && !product.getThumb_image_url().isEmpty()) {
            Picasso.get().load(product.getThumb_image_url()).into(holder.image);
        }
        // Deletion goes through the view model; this list changes only when setData is called
        // again.
        holder.delete.setOnClickListener(v -> productViewModel.deleteProduct(product));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView quantity;
        final TextView price;
        final ImageView delete;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.cartProductImage);
            title = view.findViewById(R.id.cartProductTitle);
            quantity = view.findViewById(R.id.cartProductQty);
            price = view.findViewById(R.id.cartProductPrice);
            delete = view.findViewById(R.id.cartProductDeleteBtn);
        }
    }
}
