/*
 * Shows products in a grid and owns the cart's add logic. Each row displays the title, the sale
 * price chosen by salePrice, and an image. A tap navigates to the product details with the
 * product's id. The cart button calls the static addToCart, which reads the current cart from
 * ProductViewModel, works out the new quantity and total, and writes one row back.
 * BestSellCallback appends further pages to the products list and notifies the inserted range.
 */
package app.shop.ui.home.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.ModelClass.BestSellProduct.BestSalesProduct;
import com.quameza.sebaghor.ShebaShop.Room.Model.Product;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's product grid: a tap opens the product's details, the cart button puts one of it in
 * the cart. More pages are appended to {@link #products}.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {

    private final FragmentActivity activity;
    /**
     * Shared with the paging callback, which appends to it directly; the reference never changes,
     * only its contents.
     */
    public final ArrayList<BestSalesProduct> products;
    private final NavController navController;
    private final ProductViewModel productViewModel;

    public ProductAdapter(FragmentActivity activity, ArrayList<BestSalesProduct> products, NavController navController, ProductViewModel productViewModel) {
        this.activity = activity;
        this.products = products;
        this.navController = navController;
        this.productViewModel = productViewModel;
    }

    /** The price a buyer pays: the offer price when there is one. */
    public static String salePrice(String price, String offerPrice) {
        // ("500", "450") gives "450", while ("500", "0"), ("500", "") and ("500", null) give
        // "500". An offer that is not numeric throws NumberFormatException.
        return offerPrice != null && !offerPrice.isEmpty() && Double.parseDouble(offerPrice) > 0 ? offerPrice : price;
    }

    /**
     * Puts one more of the product in the cart: a new row with quantity 1, or the row already
     * there with its quantity and total raised by one.
     */
    public static void addToCart(ProductViewModel productViewModel, String productId, String sellerId, String image,
                                 String category, String price, String offerPrice, String title) {
        // The product id must be an integer string; otherwise this throws before the cart is
        // touched.
        int id = Integer.parseInt(productId);
        String unitPrice = salePrice(price, offerPrice);
        int quantity = 1;
        // If the cart has not been loaded yet it is treated as empty, so the quantity stays 1.
        List<Product> cart = productViewModel.getReadAllData().getValue();
        if (cart != null) {
            for (Product row : cart) {
                if (row.getProduct_id() == id) {
                    // If a row already holds this product, its quantity goes up by one, so a
                    // stored "2" becomes 3.
                    quantity = Integer.parseInt(row.getQuantity()) + 1;
                }
            }
        }
        // Total is the unit price times the new quantity, kept as a double string; 450 × 3 gives
        // "1350.0".
        String total = String.valueOf(Double.parseDouble(unitPrice) * quantity);
        // Stores both the list price and the unit price actually charged, along with the quantity
        // and total as strings.
        productViewModel.addProduct(new Product(id, sellerId, image, category, price, unitPrice, String.valueOf(quantity), total, title));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_shop_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BestSalesProduct product = products.get(position);
        holder.title.setText(product.getTitle());
        holder.price.setText(salePrice(product.getPrice(), product.getOffer_price()) + " Tk");
        if (product.getImage_path() != null && !product.getImage_path().isEmpty()) {
            // The image path is used as a full URL here, unlike categories, which are prefixed
            // with a base URL.
            Picasso.get().load(product.getImage_path()).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("product_id", product.getProduct_id());
            navController.navigate(R.id.productDetailsFragment, bundle);
        });
        holder.addToCart.setOnClickListener(v -> {
            addToCart(productViewModel, product.getProduct_id(), product.getSeller_id(), product.getImage_path(),
                    product.getCategory_name(), product.getPrice(), product.getOffer_price(), product.getTitle());
            // Shown only after addToCart returns, so a bad id throws before any message appears.
            Toast.makeText(activity, product.getTitle() + " added to cart", Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView price;
        final View addToCart;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.productImage);
            title = view.findViewById(R.id.productTitle);
            price = view.findViewById(R.id.productPrice);
            addToCart = view.findViewById(R.id.productAddCartBtn);
        }
    }
}
