/*
 * Binds InvoiceModel entries to invoice_item rows of title and amount. The type string chosen by
 * the caller decides the text size of every row.
 */
package app.shared.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.InvoiceModel;

import java.util.ArrayList;

/**
 * Rows of an invoice: what is charged and its amount. The "service_details" list is the breakdown
 * under a charge, shown in smaller type.
 */
public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<InvoiceModel> items;
    /**
     * Compared with equals at every bind, so it must not be null; any value other than
     * "service_details" keeps the layout's text size.
     */
    private final String type;

    public InvoiceAdapter(Context context, ArrayList<InvoiceModel> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invoice_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        holder.amount.setText(items.get(position).getAmount());
        // setTextSize with one argument is in sp, so both fields become 12sp. Since type never
        // changes for an adapter, every holder gets the same size and recycling needs no reset.
        if (type.equals("service_details")) {
            holder.title.setTextSize(12);
            holder.amount.setTextSize(12);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, amount;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.invoiceItemTitle);
            amount = itemView.findViewById(R.id.invoiceItemAmount);
        }
    }
}
