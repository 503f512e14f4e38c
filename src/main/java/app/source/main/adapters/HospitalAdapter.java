/*
 * Binds hospital entries to rows of picture, name, address and phone, and on tap opens a details
 * activity with the entry serialised to JSON. The public constructor targets HospitalDetails. The
 * protected one lets a subclass choose another details screen while keeping the same rows.
 */
package app.source.main.adapters;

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
import com.quameza.sebaghor.activities.Hospital.HospitalDetails;
import com.quameza.sebaghor.modelClass.hospitalModelClass.HospitalData;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The hospital list: one row per hospital; a tap opens its details with the row as JSON in
 * the "data" extra. HospitalActivity adds each page to items. The ambulance list is the same list
 * opening its own details screen.
 */
public class HospitalAdapter extends RecyclerView.Adapter<HospitalAdapter.ViewHolder> {
    private final Context context;
    /**
     * The activity class started on tap, fixed for each adapter when it is constructed.
     */
    private final Class<?> detailsScreen;
    /**
     * Public and replaceable from outside; the rows on screen change only after the adapter is
     * notified.
     */
    public List<HospitalData> items;

    public HospitalAdapter(Context context, List<HospitalData> items) {
        this(context, items, HospitalDetails.class);
    }

    /**
     * For subclasses that reuse these rows but open a different screen.
     */
    protected HospitalAdapter(Context context, List<HospitalData> items, Class<?> detailsScreen) {
        this.context = context;
        this.items = items;
        this.detailsScreen = detailsScreen;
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
                .inflate(R.layout.design_hospital_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HospitalData hospital = items.get(position);
        holder.name.setText(hospital.getHospitalName());
        holder.address.setText(hospital.getHospitalAddress());
        holder.phone.setText(hospital.getPhoneNumber());
        // A null or empty picture skips Picasso entirely. Otherwise profile_logo shows while
        // loading and on failure.
        if (hospital.getPicture() != null && !hospital.getPicture().isEmpty()) {
            Picasso.get().load(hospital.getPicture()).placeholder(R.drawable.profile_logo)
                    .error(R.drawable.profile_logo).into(holder.picture);
        }
        // Started from the adapter's context. The whole entry is serialised with Gson at tap time,
        // so the screen receives the entry as it is then.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, detailsScreen).putExtra("data", new Gson().toJson(hospital))));
    }

    @Override
    public int getItemCount() {
        // Reads the current list, so a replaced items field is picked up on the next layout.
        return items.size();
    }
}
