/*
 * Binds the checkout cart rows to a list. The products field is filled from outside, and each
 * bound row shows a title, a quantity-times-unit-price line and the row's stored total.
 */
package app.shop.order.checkout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.ShebaShop.Room.Model.Product;
import com.quameza.sebaghor.ShebaShop.Room.ViewModel.ProductViewModel;

import java.util.ArrayList;
import java.util.List;

/** Checkout's list of the cart: each product's title, quantity × unit price and total. */
public class CheckOutAdapter extends RecyclerView.Adapter<CheckOutAdapter.ViewHolder> {

    private final ProductViewModel productViewModel;
    private final FragmentActivity activity;
    /**
     * Starts empty, so the list shows no rows until a caller assigns or fills it. Assigning a new
     * list does not redraw anything by itself; the caller must notify the adapter.
     */
    public List<Product> products = new ArrayList<>();

    public CheckOutAdapter(ProductViewModel productViewModel, FragmentActivity activity) {
        this.productViewModel = productViewModel;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_checkout_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Product product = products.get(position);
        holder.title.setText(product.getTitle());
        // Both parts are shown as stored and nothing is multiplied here: quantity "2" and unit
        // price "450" give "2 x 450".
        holder.quantity.setText(product.getQuantity() + " x " + product.getSub_price());
        // The total comes precomputed on the row, since addToCart stores unit price × quantity, so
        // it is not derived from the line above.
        holder.price.setText(product.getTotal_price());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView quantity;
        final TextView price;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.checkoutProductTitle);
            quantity = view.findViewById(R.id.checkoutProductQty);
            price = view.findViewById(R.id.checkoutProductPrice);
        }
    }
}
