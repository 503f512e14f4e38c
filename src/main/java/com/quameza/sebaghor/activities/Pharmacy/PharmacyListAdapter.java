/*
 * Binds PharmacyListData rows into design_pharmacy_item, with the type string choosing between a
 * read-only request row and a selectable row. In the selectable mode the adapter owns the selected
 * list and, after every tick change, hands a copy of it to the hosting activity, which must be a
 * PharmacyListActivity. A tick survives view recycling because each bind reads the tick state from
 * that list rather than from the view.
 */
package com.quameza.sebaghor.activities.Pharmacy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.pharmacyModel.PharmacyListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Pharmacies. With type "patient" each row is one of the patient's medicine requests (when and
 * its status); otherwise each row can be ticked, and the ticked ones go to the list screen's
 * selectedItems.
 */
public class PharmacyListAdapter extends RecyclerView.Adapter<PharmacyListAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, not copied, so changes the caller makes to it show
     * up here.
     */
    public final List<PharmacyListData> pharmacyList;
    /**
     * Selected items in tick order. They are matched with contains and remove, so
     * PharmacyListData's equals decides what counts as the same pharmacy.
     */
    private final List<PharmacyListData> selected = new ArrayList<>();
    private final Activity activity;
    private final String type;

    public PharmacyListAdapter(Activity activity, List<PharmacyListData> pharmacyList, String type) {
        this.activity = activity;
        this.pharmacyList = pharmacyList;
        this.type = type;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView name, address, date, status;
        CheckBox check;

        ViewHolder(View view) {
            super(view);
            picture = view.findViewById(R.id.pharmacyPic);
            name = view.findViewById(R.id.pharmacyName);
            address = view.findViewById(R.id.pharmacyAddress);
            date = view.findViewById(R.id.requestDate);
            status = view.findViewById(R.id.requestStatus);
            check = view.findViewById(R.id.pharmacyCheck);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_pharmacy_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PharmacyListData pharmacy = pharmacyList.get(position);
        holder.name.setText(pharmacy.getCompanyName());
        holder.address.setText(pharmacy.getAddress());
        if (pharmacy.getPharmacyPic() != null && !pharmacy.getPharmacyPic().isEmpty()) {
            Picasso.get().load(pharmacy.getPharmacyPic()).into(holder.picture);
        }
        // type must not be null, since equals is called on it.
        boolean request = type.equals("patient");
        holder.date.setVisibility(request ? View.VISIBLE : View.GONE);
        holder.status.setVisibility(request ? View.VISIBLE : View.GONE);
        holder.check.setVisibility(request ? View.GONE : View.VISIBLE);
        if (request) {
            holder.date.setText(pharmacy.getDate() + " " + pharmacy.getTime());
            // Only the string "1" counts as accepted; null or any other value shows pending.
            holder.status.setText("1".equals(pharmacy.getRequest_status()) ? R.string.medicine_request_accepted : R.string.medicine_request_pending);
            return;
        }
        // Clearing the listener first stops setChecked from firing the previous row's listener
        // when a holder is recycled, which would add or remove the wrong pharmacy.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selected.contains(pharmacy));
        // The lambda captures this row's pharmacy, so a tick always updates the item currently
        // bound to the holder.
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            // The activity gets a fresh copy on each change: for example, ticking A and then B
            // sends [A] and then [A, B].
            if (checked) {
                selected.add(pharmacy);
            } else {
                selected.remove(pharmacy);
            }
            ((PharmacyListActivity) activity).selectedItems(new ArrayList<>(selected));
        });
    }

    @Override
    public int getItemCount() {
        return pharmacyList.size();
    }
}
