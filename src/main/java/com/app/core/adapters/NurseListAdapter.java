/*
 * Binds nurse search results to rows showing name, place, experience, hourly fee, rating and
 * distance. A tap opens NurseProfileActivity with the nurse_id extra. Distance is measured from
 * the location given at construction. distanceText is public and static so that
 * NurseDetailsCallback can show the same figure on the profile.
 */
package com.app.core.adapters;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.Nurse.NurseProfileActivity;
import com.quameza.sebaghor.modelClass.nurseModel.NurseData;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

/**
 * Nurses found near the user, each with its distance from the user's location; a tap opens the
 * nurse's profile.
 */
public class NurseListAdapter extends RecyclerView.Adapter<NurseListAdapter.ViewHolder> {

    /**
     * Public so callers can reach the rows; the adapter itself never copies or changes the list.
     */
    public final List<NurseData> items;
    private final Context context;
    /**
     * The reference point for every row's distance, fixed for the adapter's life.
     */
    private final Location userLocation;

    public NurseListAdapter(Context context, List<NurseData> items, Location userLocation) {
        this.context = context;
        this.items = items;
        this.userLocation = userLocation;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name, address, experience, fee, rating, distance;

        ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.nurse_pic);
            name = view.findViewById(R.id.nurse_name);
            address = view.findViewById(R.id.servicePlace);
            experience = view.findViewById(R.id.experience);
            fee = view.findViewById(R.id.hourlyFees);
            rating = view.findViewById(R.id.nurseRating);
            distance = view.findViewById(R.id.location_away);
        }
    }

    /** Kilometres from the user to the nurse, or "" when the nurse's position does not parse. */
    public static String distanceText(Location from, String lat, String lon) {
        // A null or non-numeric coordinate makes parseDouble throw a NullPointerException or a
        // NumberFormatException. Both are RuntimeExceptions, so the row just shows no distance.
        try {
            Location nurse = new Location("");
            nurse.setLatitude(Double.parseDouble(lat));
            nurse.setLongitude(Double.parseDouble(lon));
            // distanceTo gives metres, which are divided into kilometres and shown with one
            // decimal. Locale.ENGLISH keeps a dot as the separator, e.g. 2345 m gives "2.3 km".
            return String.format(Locale.ENGLISH, "%.1f km", from.distanceTo(nurse) / 1000);
        } catch (RuntimeException e) {
            return "";
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_nurse_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NurseData nurse = items.get(position);
        holder.name.setText(nurse.getName());
        holder.address.setText(nurse.getAddress());
        holder.experience.setText(nurse.getExperiance());
        // The fee is shown with a taka sign appended, e.g. 300 gives "300 ৳".
        holder.fee.setText(nurse.getHourly_payment() + " ৳");
        holder.rating.setText(nurse.getRatting());
        holder.distance.setText(distanceText(userLocation, nurse.getGioLat(), nurse.getGioLong()));
        // Pictures load only for a non-empty URL.
        if (nurse.getPicture() != null && !nurse.getPicture().isEmpty()) {
            Picasso.get().load(nurse.getPicture()).into(holder.picture);
        }
        // Each row's listener captures its own nurse, so a recycled row opens the nurse it is now
        // bound to.
        holder.itemView.setOnClickListener(view ->
                context.startActivity(new Intent(context, NurseProfileActivity.class).putExtra("nurse_id", nurse.getNurseId())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
