package app.main.core.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.AmbulanceService.AmbulanceServiceDetails;
import com.quameza.sebaghor.modelClass.ambulanceModelClass.AmbulanceListData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The ambulance list: one row per ambulance; a tap opens its details with the row as JSON in
 * the "data" extra. AmbulanceServiceActivity adds each page to items and calls refresh.
 */
public class AmbulanceListAdapter extends RecyclerView.Adapter<AmbulanceListAdapter.ViewHolder> {
    private final Context context;
    public List<AmbulanceListData> items;

    public AmbulanceListAdapter(Context context, List<AmbulanceListData> items) {
        this.context = context;
        this.items = items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name, address, phone;

        ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.itemImage);
            name = view.findViewById(R.id.itemName);
            address = view.findViewById(R.id.itemAddress);
            phone = view.findViewById(R.id.itemPhone);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_ambulance_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AmbulanceListData ambulance = items.get(position);
        holder.name.setText(ambulance.getHospitalName());
        holder.address.setText(ambulance.getHospitalAddress());
        holder.phone.setText(ambulance.getPhoneNumber());
        if (ambulance.getPicture() != null && !ambulance.getPicture().isEmpty()) {
            Picasso.get().load(ambulance.getPicture()).placeholder(R.drawable.profile_logo)
                    .error(R.drawable.profile_logo).into(holder.picture);
        }
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, AmbulanceServiceDetails.class).putExtra("data", new Gson().toJson(ambulance))));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
