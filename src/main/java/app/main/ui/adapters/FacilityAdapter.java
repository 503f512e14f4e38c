/*
 * Shows each entry of a string array as one row of text, trimmed at bind time; the array is kept
 * as given and its length is the row count.
 */
package app.main.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;

/**
 * The facilities of a seba health package, one per row.
 */
public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.ViewHolder> {

    private final Context context;
    private final String[] facilities;

    public FacilityAdapter(Context context, String[] facilities) {
        this.context = context;
        this.facilities = facilities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, not the parent's, and with
        // attachToRoot false so the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.facility_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Trimming removes whitespace around an entry, so " Free checkup " shows as "Free
        // checkup"; the array itself is left unchanged.
        holder.facility.setText(facilities[position].trim());
    }

    @Override
    public int getItemCount() {
        return facilities.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView facility;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            facility = itemView.findViewById(R.id.facilityName);
        }
    }
}
