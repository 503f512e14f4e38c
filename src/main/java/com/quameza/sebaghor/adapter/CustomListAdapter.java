/*
 * Lists doctor names in a RecyclerView and filters them by name as the user types. dataList is the
 * caller's own list and holds what is shown. filterDataList is a copy taken at construction and is
 * the fixed source that every filter run searches. Tapping a name stores the doctor's id and name
 * in SharedPref and passes them to AppointmentActivity.selectDoctor.
 */
package com.quameza.sebaghor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.AppointmentActivity;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorList;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.MyViewHolder> implements Filterable
{
    /**
     * publishResults clears and refills this list in place, so the list the caller passed to the
     * constructor changes too.
     */
    List<DepartmentWiseDoctorList> dataList;
    List<DepartmentWiseDoctorList> filterDataList;
    Context context;
    public CustomListAdapter(Context context,List<DepartmentWiseDoctorList> doctorList)
    {
        this.context = context;
        this.dataList = doctorList;
        // This snapshot copy never changes afterwards. An empty query restores it in full, and
        // later edits to the caller's list are not seen by the filter.
        this.filterDataList = new ArrayList<>(doctorList);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.doctor_design_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
    {
        // The click lambda captures this position. Filtering calls notifyDataSetChanged, which
        // rebinds every row, so the captured index matches the filtered dataList.
        holder.name.setText(dataList.get(position).getDoctorName());
        holder.name.setOnClickListener(view ->
        {
            // The id and name are written to SharedPref before selectDoctor() is called. The cast
            // requires context to be an AppointmentActivity.
            SharedPref.write("doctorID",dataList.get(position).getDoctorId());
            SharedPref.write("doctorName",dataList.get(position).getDoctorName());

            ((AppointmentActivity)context).selectDoctor(dataList.get(position).getDoctorName(),dataList.get(position).getDoctorId());
        });
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView name;
        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            name = itemView.findViewById(R.id.doctor_list_name);
        }
    }

    /**
     * One Filter instance is created with the adapter, and getFilter returns that same object
     * every time.
     */
    public Filter filterData = new Filter()
    {
        @SuppressLint("DefaultLocale")
        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            List<DepartmentWiseDoctorList>filteredList = new ArrayList<>();
            // A null or empty query copies the whole snapshot back, which undoes any earlier
            // narrowing.
            if (charSequence == null || charSequence.length() == 0)
            {
                filteredList.addAll(filterDataList);
            }
            else
            {
                // Matching is case-insensitive and ignores surrounding spaces, using the default
                // locale. For example, the query " AB " becomes "ab" and keeps every doctor whose
                // lower-cased name contains "ab".
                String filterPattern = charSequence.toString().toLowerCase().trim();
                for (DepartmentWiseDoctorList item : filterDataList)
                {
                    if (item.getDoctorName().toLowerCase().trim().contains(filterPattern))
                    {
                        filteredList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults)
        {
            dataList.clear();
            // The unchecked cast holds because performFiltering always stores an ArrayList in
            // values. Clearing first means the result replaces the shown rows instead of adding to
            // them.
            dataList.addAll((Collection<? extends DepartmentWiseDoctorList>) filterResults.values);
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter()
    {
        return filterData;
    }
}
