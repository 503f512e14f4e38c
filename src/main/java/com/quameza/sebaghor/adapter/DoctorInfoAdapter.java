/*
 * Backs a searchable RecyclerView of doctors. The full list lives in items and the rows actually
 * shown live in itemListFiltered, which starts out as the same list. setDoctorsInfoAdapter
 * supplies the data, and until it is called getItemCount reports zero. Later calls diff the old
 * list against the new one and dispatch item-level changes, while getFilter narrows
 * itemListFiltered by a substring of the doctor's name. Tapping a row serialises that doctor to
 * JSON with Gson and opens DoctorInfoActivity with it.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.DoctorInfoActivity;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorList;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoctorInfoAdapter
        extends RecyclerView.Adapter<DoctorInfoAdapter.ViewHolder>
        implements Filterable {
    private List<DepartmentWiseDoctorList> items;
    private List<DepartmentWiseDoctorList> itemListFiltered;
    private Context context;
    /**
     * This also replaces context, which the click handler uses to start the activity. A new list
     * resets any active filter, because both fields point at it afterwards.
     */
    public void setDoctorsInfoAdapter(Context context, final List<DepartmentWiseDoctorList> items) {
        this.context =context;
        if (this.items == null) {
            this.items = items;
            this.itemListFiltered = items;

            // First load: nothing was shown before, so the whole new range is reported as
            // inserted.
            notifyItemRangeInserted(0, items.size());

        } else {
            // calculateDiff compares the current items field with the new argument. Inside the
            // callback, the qualified DoctorInfoAdapter.this.items is the old list and plain items
            // is the new one.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {

                @Override
                public int getOldListSize() {
                    return DoctorInfoAdapter.this.items.size();
                }

                @Override
                public int getNewListSize() {
                    return items.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    return DoctorInfoAdapter.this.items.get(oldItemPosition).getDoctorName() == items.get(newItemPosition).getDoctorName();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    DepartmentWiseDoctorList oldDoctor = DoctorInfoAdapter.this.items.get(oldItemPosition);
                    DepartmentWiseDoctorList newDoctor = items.get(newItemPosition);
                    return oldDoctor.getDoctorName() == newDoctor.getDoctorName();
                }
            });

            // The fields are swapped before dispatching, so rows rebound by the dispatched updates
            // read the new list.
            this.items = items;
            this.itemListFiltered = items;

            result.dispatchUpdatesTo(this);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        View itemView;
        itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.design_doctor, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        viewHolder.doctorName.setText(itemListFiltered.get(position).getDoctorName().trim());
        viewHolder.fees_doctor.setText(itemListFiltered.get(position).getDoctor_fees());
        viewHolder.doctorSpecialist.setText(itemListFiltered.get(position).getDesignation());
        viewHolder.topDoctor.setText(itemListFiltered.get(position).getIstopdoctor());
        // The designation is followed by the specialist in parentheses only when that value is
        // non-empty, then always by the degree on a new line, e.g. "Consultant(Cardiology)\nMBBS".
        if (!itemListFiltered.get(position).getSpecialist().isEmpty()) {
            viewHolder.doctorSpecialist.append("(" + itemListFiltered.get(position).getSpecialist() + ")");
        }
        viewHolder.doctorSpecialist.append("\n" + itemListFiltered.get(position).getDegree());


        String finalUrl = itemListFiltered.get(position).getPicture();
        // An empty picture URL uses the bundled doctor drawable instead of a Picasso load.
        if (finalUrl.isEmpty()) {
            viewHolder.imageView.setImageResource(R.drawable.doctor);
        } else {
            Picasso.get().load(finalUrl).into(viewHolder.imageView);
        }
        viewHolder.doctorLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, DoctorInfoActivity.class);
            Gson gson = new Gson();
            // getAdapterPosition is read at click time, so the doctor sent is the one at the row's
            // current position in itemListFiltered, not the position it was bound at.
            intent.putExtra("DRINFO",gson.toJson(itemListFiltered.get(viewHolder.getAdapterPosition())));
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not itself an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // items is null only before the first setDoctorsInfoAdapter call.
        if (items != null)
            return itemListFiltered.size();
        else return 0;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs off the main thread, so the shown list changes only in publishResults.
                List<DepartmentWiseDoctorList> shownList;
                // An empty query shows the full items list, undoing any earlier filtering.
                if (charString.isEmpty()) {
                    shownList = items;
                } else {
                    List<DepartmentWiseDoctorList> filteredList = new ArrayList<>();
                    for (DepartmentWiseDoctorList row : items) {
                        // case-insensitive match on the doctor's name
                        if (row.getDoctorName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // itemListFiltered is replaced rather than edited, so items still holds the full
                // list for the next query; notifyDataSetChanged then rebinds every row.
                itemListFiltered = (ArrayList<DepartmentWiseDoctorList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds each row's views, looked up once by id, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView doctorName, doctorSpecialist, viewDetails,fees_doctor,topDoctor;
        CircleImageView imageView;
        LinearLayout doctorLayout;


        ViewHolder(View itemView) {
            super(itemView);
            doctorName = itemView.findViewById(R.id.doctorNameId);
            doctorSpecialist = itemView.findViewById(R.id.doctorSpecialistId);
            viewDetails = itemView.findViewById(R.id.textView4);
            imageView = itemView.findViewById(R.id.imageId);
            doctorLayout = itemView.findViewById(R.id.linearLayout3);
            fees_doctor = itemView.findViewById(R.id.fees);
            topDoctor = itemView.findViewById(R.id.topDoctor);
        }
    }


}
