/*
 * Binds emergency doctor rows from itemListFiltered, which starts as the same list as items and is
 * replaced by whatever DoctorFilter publishes. setDepartmentDoctorsInfoAdapter must run before
 * binding, with an EmergencyDoctorList as context, because each row's tap casts context to that
 * activity and passes the doctor as JSON. Filtering always reads items, so each new search starts
 * from the full list, and getItemCount follows whichever list was last published.
 */
package app.core.impl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.EmergencyDoctorList;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorList;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The emergency doctor list: the doctor cards of DepartmentDoctorInfoAdapter, with a live state
 * (online or offline) in place of the top-doctor mark. A tap asks EmergencyDoctorList to request
 * that doctor; DoctorFilter narrows the rows by name.
 */
public class DepartmentDoctorAdapter extends RecyclerView.Adapter<DepartmentDoctorAdapter.ViewHolder> {

    /**
     * The full list; the filter always searches this one, never the filtered one.
     */
    private List<DepartmentWiseDoctorList> items = new ArrayList<>();
    /**
     * What the rows show: the very same list object as items after setup, and a new list after
     * each filter publishes.
     */
    private List<DepartmentWiseDoctorList> itemListFiltered = new ArrayList<>();
    private Context context;

    /**
     * Both fields get one list reference, so until a filter runs, changes made to the caller's
     * list appear in the rows.
     */
    public void setDepartmentDoctorsInfoAdapter(Context context, List<DepartmentWiseDoctorList> items) {
        this.context = context;
        this.items = items;
        this.itemListFiltered = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_doctor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions index the filtered list, so after a search they no longer match positions in
        // items.
        DepartmentWiseDoctorList doctor = itemListFiltered.get(position);
        holder.doctorName.setText(doctor.getDoctorName().trim());
        holder.fees.setText(doctor.getDoctor_fees());
        holder.doctorSpecialist.setText(doctor.getDesignation());
        // Designation and degree share one view on two lines; append works because setText just
        // above replaced any text left from a recycled row.
        holder.doctorSpecialist.append("\n" + doctor.getDegree());
        holder.liveStatus.setText(doctor.getLivestatus());
        // Without a picture the default drawable is set explicitly, so a recycled holder never
        // keeps another doctor's photo.
        if (doctor.getPicture() != null && !doctor.getPicture().isEmpty()) {
            Picasso.get().load(doctor.getPicture()).into(holder.imageView);
        } else {
            holder.imageView.setImageResource(R.drawable.doctor);
        }
        // The lambda captures this row's doctor, which is serialized with Gson only when tapped;
        // the cast fails if context is not an EmergencyDoctorList.
        holder.doctorLayout.setOnClickListener(view ->
                ((EmergencyDoctorList) context).makeRequestForEmergencyAppointment(new Gson().toJson(doctor)));
    }

    @Override
    public int getItemCount() {
        return itemListFiltered.size();
    }

    /** Case-insensitive name filter over the whole list; an empty text shows all. */
    public class DoctorFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<DepartmentWiseDoctorList> filtered = new ArrayList<>();
            // A null constraint becomes "", which keeps every row; both sides are lowercased, so
            // "ra" matches "Dr. Rahim" ("dr. rahim").
            String text = constraint == null ? "" : constraint.toString().toLowerCase();
            for (DepartmentWiseDoctorList doctor : items) {
                if (text.isEmpty() || doctor.getDoctorName().toLowerCase().contains(text)) {
                    filtered.add(doctor);
                }
            }
            FilterResults results = new FilterResults();
            // performFiltering runs on the Filter's worker thread, so it only builds a new list
            // and hands it over through FilterResults; publishResults swaps it in on the main
            // thread.
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the shown list as a whole and redraws everything, since rows can move or
            // disappear.
            itemListFiltered = (List<DepartmentWiseDoctorList>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the design_doctor views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView doctorName, doctorSpecialist, fees, liveStatus;
        CircleImageView imageView;
        LinearLayout doctorLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            doctorName = itemView.findViewById(R.id.doctorNameId);
            doctorSpecialist = itemView.findViewById(R.id.doctorSpecialistId);
            imageView = itemView.findViewById(R.id.imageId);
            doctorLayout = itemView.findViewById(R.id.linearLayout3);
            fees = itemView.findViewById(R.id.fees);
            // The view with id topDoctor is reused here for the live state text.
            liveStatus = itemView.findViewById(R.id.topDoctor);
        }
    }
}
