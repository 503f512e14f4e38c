/*
 * Binds a list of Alldepartment records to department cards in a RecyclerView. It shows the
 * Bengali or English department name according to the "Language" value in SharedPref and loads
 * each logo with Picasso. SharedPref is initialised in the constructor, before any row is bound
 * and reads it. Tapping a card writes that department's id and English name into SharedPref, then
 * starts DoctorListActivity from the stored context.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.DoctorListActivity;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;
import com.quameza.sebaghor.utils.SharedPref;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DepartmentListAdapter extends RecyclerView.Adapter<DepartmentListAdapter.MyViewHolder> {
    List<Alldepartment> dataList;
    Context context;

    public DepartmentListAdapter(Context context,List<Alldepartment> dataList){
        this.context = context;
        this.dataList = dataList;
        SharedPref.init(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_department_list_design,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // An unset key reads as the empty default, so Bengali is the default display. For example
        // "bn" or "" gives getDepartmentNameBn, while "en" gives getDepartmentName.
        String language = SharedPref.read("Language","");
        if (language != null) {
            if (language.contains("bn") || language.isEmpty()) {
                holder.name.setText(dataList.get(position).getDepartmentNameBn());
            } else {
                holder.name.setText(dataList.get(position).getDepartmentName());
            }
        }else {
            holder.name.setText(dataList.get(position).getDepartmentName());
        }

        // An empty logo string falls back to the bundled doctor_home drawable. A non-empty one is
        // loaded from the network, with the same drawable shown as a placeholder while it loads.
        if(!dataList.get(position).getDepartmentLogo().isEmpty()){
            Picasso.get().load(dataList.get(position).getDepartmentLogo()).placeholder(R.drawable.doctor_home).into(holder.deptIcon); //network
        }else {
            Picasso.get().load(R.drawable.doctor_home).into(holder.deptIcon); //drawable
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The English name is stored whatever language is displayed, and both values are
                // written before the activity is started.
                SharedPref.write("departmentID",dataList.get(position).getDepartmentId());
                SharedPref.write("name",dataList.get(position).getDepartmentName());
                Intent intent = new Intent(context, DoctorListActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        CardView cardView;
        ImageView deptIcon;



        public MyViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.departmentName);
            cardView = itemView.findViewById(R.id.department_card);
            deptIcon = itemView.findViewById(R.id.dept_icon);

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }
}
