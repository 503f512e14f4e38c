/*
 * Keeps three lists: allServices as given, shown as a copy that filtering rebuilds, and selected
 * for the ticked services. Rows are bound from shown. Each tick change updates selected and passes
 * a fresh copy of it to activity.selectedItems, so the screen never holds the adapter's own list.
 * Because selection is kept apart from shown, narrowing the rows never drops a tick.
 */
package com.quameza.sebaghor.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.Nurse.NurseServiceSelectionActivity;
import com.quameza.sebaghor.modelClass.nurseModel.NurseServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The nurse's services to tick; each change hands the ticked ones to the screen's selectedItems.
 * NurseServiceFilter narrows the rows shown to the names containing the search text; a ticked
 * service stays ticked while hidden.
 */
public class NurseServiceAdapter extends RecyclerView.Adapter<NurseServiceAdapter.ViewHolder> {

    private final NurseServiceSelectionActivity activity;
    private final List<NurseServices> allServices;
    /**
     * Starts as a copy, so clearing it while filtering leaves the caller's list untouched.
     */
    private final List<NurseServices> shown;
    /**
     * Empty each time the adapter is built; ticks from an earlier adapter are not restored.
     */
    private final List<NurseServices> selected = new ArrayList<>();

    /** mode is the set the screen shows ("all" its nurse's services). */
    public NurseServiceAdapter(NurseServiceSelectionActivity activity, List<NurseServices> services, String mode) {
        this.activity = activity;
        this.allServices = services;
        this.shown = new ArrayList<>(services);
    }

    /** Filters the shown services by name, ignoring case. */
    public class NurseServiceFilter {
        public void filter(String text) {
            // Locale.ROOT keeps matching independent of the device language. A blank query becomes
            // "", which every name contains, so all services come back. "  Dress " becomes "dress"
            // and matches "Wound Dressing".
            String query = text.trim().toLowerCase(Locale.ROOT);
            shown.clear();
            for (NurseServices service : allServices) {
                if (service.getServiceName().toLowerCase(Locale.ROOT).contains(query)) {
                    shown.add(service);
                }
            }
            // Any number of rows may appear or disappear, so the whole list is refreshed.
            notifyDataSetChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;
        CheckBox check;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.serviceName);
            price = view.findViewById(R.id.servicePrice);
            check = view.findViewById(R.id.serviceCheck);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_nurse_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NurseServices service = shown.get(position);
        holder.name.setText(service.getServiceName());
        holder.price.setText(service.getPrice() + " ৳");
        holder.check.setVisibility(View.VISIBLE);
        // The old listener is detached before setChecked. Otherwise restoring a recycled box's
        // state would fire the previous row's listener and add or remove the wrong service.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selected.contains(service));
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                selected.add(service);
            } else {
                selected.remove(service);
            }
            // A new copy on every change, so the screen can keep it without seeing later edits.
            activity.selectedItems(new ArrayList<>(selected));
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }
}
