/*
 * Binds blood list rows for both blood tabs. The flag given at construction chooses between two
 * layouts: the request row, with its need line and a tap that opens details, and the plain donor
 * row. The items list is public so that BloodListFragment can fill and clear it directly before
 * notifying.
 */
package app.ui.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.BloodDonation.BloodPostDetails;
import com.quameza.sebaghor.modelClass.bloodModelClass.BloodListData;

import java.util.List;

/**
 * Rows of the blood tabs: the group, the name and phone, and for a request its need; a request's
 * row opens BloodPostDetails with the row as JSON in the "data" extra.
 */
public class BloodListAdapter extends RecyclerView.Adapter<BloodListAdapter.ViewHolder> {
    private final Context context;
    public final List<BloodListData> items;
    /**
     * Fixed for the adapter's life: true makes every row show its need line and open details on
     * tap.
     */
    private final boolean opensDetails;

    public BloodListAdapter(Context context, List<BloodListData> items, boolean opensDetails) {
        this.context = context;
        this.items = items;
        this.opensDetails = opensDetails;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView group, name, phone, need;

        ViewHolder(View view) {
            super(view);
            group = view.findViewById(R.id.itemBloodGroup);
            name = view.findViewById(R.id.itemName);
            phone = view.findViewById(R.id.itemPhone);
            need = view.findViewById(R.id.itemNeed);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_blood_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BloodListData row = items.get(position);
        holder.group.setText(row.getBloodGroup());
        holder.name.setText(row.getPatientName());
        holder.phone.setText(row.getPatientPhone());
        if (opensDetails) {
            holder.need.setVisibility(View.VISIBLE);
            // Joins the blood type, the number of bags and the date-time, e.g. type A, 2 bags and
            // time T give "A, 2 · T". A null part prints as null.
            holder.need.setText(row.getBloodType() + ", " + row.getNumberOfBags() + " · " + row.getDatetime());
            // The whole row is serialized with Gson under the data extra, which is the form
            // BloodPostDetails is handed.
            holder.itemView.setOnClickListener(v -> context.startActivity(
                    new Intent(context, BloodPostDetails.class).putExtra("data", new Gson().toJson(row))));
        } else {
            holder.need.setVisibility(View.GONE);
            // Rows without details get no tap action, and their need line is hidden.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
