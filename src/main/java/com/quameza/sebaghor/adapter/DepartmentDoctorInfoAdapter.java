/*
 * Shows doctor cards in a RecyclerView and opens a detail screen when one is tapped. Data arrives
 * only through setDepartmentDoctorsInfoAdapter. Its first call inserts the whole list, and later
 * calls use DiffUtil to compare old and new lists by doctor name and send only the changes. items
 * holds the full list and itemListFiltered holds the list on screen. The Filter searches items and
 * replaces itemListFiltered, and getItemCount reports zero until data has been set.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

public class DepartmentDoctorInfoAdapter extends RecyclerView.Adapter<DepartmentDoctorInfoAdapter.ViewHolder> implements Filterable
{
    private List<DepartmentWiseDoctorList> items;
    private List<DepartmentWiseDoctorList> itemListFiltered;
    private Context context;

    /**
     * The context is replaced on every call. It is used later to start DoctorInfoActivity.
     */
    public void setDepartmentDoctorsInfoAdapter(Context context,List<DepartmentWiseDoctorList> items)
    {
        this.context = context;

        // On the first call both fields point to the same list, and every row is announced as
        // inserted. For example, 5 doctors become insertions at positions 0 to 4.
        if(this.items == null)
        {
            this.items = items;
            itemListFiltered = items;
            notifyItemRangeInserted(0,items.size());
        }
        else
        {
            // The old list is this.items and the new list is the parameter, so the diff must be
            // calculated before the fields are reassigned below. calculateDiff runs on the calling
            // thread.
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return DepartmentDoctorInfoAdapter.this.items.size();
                }

                @Override
                public int getNewListSize() {
                    return items.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // Items are matched by doctor name with TextUtils.equals, which treats two
                    // nulls as equal. Two doctors with the same name therefore count as the same
                    // item.
                    return TextUtils.equals(DepartmentDoctorInfoAdapter.this.items.get(oldItemPosition).getDoctorName(),
                            items.get(newItemPosition).getDoctorName());
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    final DepartmentWiseDoctorList oldDoctor = DepartmentDoctorInfoAdapter.this.items.get(oldItemPosition);
                    final DepartmentWiseDoctorList newDoctor = items.get(newItemPosition);

                    // Contents are also compared only by name. A doctor whose fee or picture
                    // changed but whose name did not is not rebound by the diff.
                    return TextUtils.equals(oldDoctor.getDoctorName(), newDoctor.getDoctorName());


                }


            });
            // The new list replaces the filtered view as well, which drops any active filter.
            // Updates are dispatched after the reassignment so that rebinding reads the new list.
            this.items = items;
            this.itemListFiltered = items;
            result.dispatchUpdatesTo(this);
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_doctor,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // Every field is read from itemListFiltered, the list currently on screen, not from items.
        holder.doctorName.setText(itemListFiltered.get(position).getDoctorName().trim());
        holder.fees_doctor.setText(itemListFiltered.get(position).getDoctor_fees());
        // setText here resets the field, so the appends below never pile up across binds. For
        // example, designation "Consultant", specialist "Cardiology" and degree "MBBS" give
        // "Consultant(Cardiology)" followed by "MBBS" on a new line.
        holder.doctorSpecialist.setText(itemListFiltered.get(position).getDesignation());
        holder.topDoctor.setText(itemListFiltered.get(position).getIstopdoctor());
        if(!itemListFiltered.get(position).getSpecialist().isEmpty()){
        holder.doctorSpecialist.append("("+itemListFiltered.get(position).getSpecialist()+")");}
        holder.doctorSpecialist.append("\n"+itemListFiltered.get(position).getDegree());

        String img = itemListFiltered.get(position).getPicture();
        // When the picture string is empty, the bundled doctor drawable is shown, so a recycled
        // row does not keep the previous doctor's image.
        if(!img.isEmpty())
        {
            Picasso.get().load(img).into(holder.imageView);
        }else
            holder.imageView.setImageResource(R.drawable.doctor);

        holder.doctorLayout.setOnClickListener(view -> {
            Intent intent = new Intent(context, DoctorInfoActivity.class);
            // getAdapterPosition is read at click time, so the row's current index is used, not
            // the index from when it was bound. The whole doctor object is sent as Gson JSON under
            // "DRINFO". FLAG_ACTIVITY_NEW_TASK allows the start even when context is not an
            // activity.
            intent.putExtra("DRINFO", new Gson().toJson(itemListFiltered.get(holder.getAdapterPosition())));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount()
    {
        // items is null only before the setter's first call, and the setter assigns both lists
        // together.
        if (items != null)
            return itemListFiltered.size();
        else
            return 0;
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                String charString = constraint.toString();
                // Runs off the main thread, so the shown list changes only in publishResults.
                List<DepartmentWiseDoctorList> filteredList;
                // An empty query passes items itself, not a copy. Otherwise a doctor is kept when
                // the lower-cased name contains the lower-cased query, so "ra" keeps any name with
                // "ra" or "RA" in it.
                if(charString.isEmpty())
                {
                    filteredList = items;
                }
                else
                {
                    List<DepartmentWiseDoctorList> filterList = new ArrayList<>();
                    for (DepartmentWiseDoctorList doctorsInfoData: items)
                    {
                        if (doctorsInfoData.getDoctorName().toLowerCase().contains(charString.toLowerCase()))
                        {
                            filterList.add(doctorsInfoData);
                        }
                    }
                    filteredList = filterList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults)
            {

                // Only the shown list is replaced, and every row is rebound. items stays
                // untouched, so later queries still search the full list.
                itemListFiltered = (ArrayList<DepartmentWiseDoctorList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    static class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView doctorName,doctorSpecialist,viewDetails,fees_doctor,topDoctor;
        CircleImageView imageView;
        LinearLayout doctorLayout;

        ViewHolder(@NonNull View itemView)
        {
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
