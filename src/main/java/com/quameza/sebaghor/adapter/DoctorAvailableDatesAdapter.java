/*
 * Shows a doctor's available days as selectable chips, each labelled with the day name above its
 * date. One selection is tracked in row_index. A tap reports the date through OnDayClick, records
 * the position and rebinds every row so only the chosen one is highlighted. Whenever the selected
 * row is bound, it also asks the hosting AppointmentActivity for online fees, passing a numeric
 * day id and the schedule id, so the context must be that activity.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.AppointmentActivity;
import com.quameza.sebaghor.interfaces.OnDayClick;
import com.quameza.sebaghor.modelClass.dayModelClass.DataItem;

import java.util.List;

public class DoctorAvailableDatesAdapter extends RecyclerView.Adapter<DoctorAvailableDatesAdapter.ViewHolder> {

    private List<DataItem> items;
    private Context context;
    /**
     * -1 means no day is selected yet, so no row is highlighted on first display.
     */
    int row_index = -1;
    OnDayClick onDayClick;

    public DoctorAvailableDatesAdapter(Context context, List<DataItem> dataItemList, OnDayClick onDayClick) {
        this.context=context;
        this.items=dataItemList;
        this.onDayClick=onDayClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.available_dates_design,viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Two-line label: the day name on the first line, its date on the second.
        viewHolder.dateTv.setText(items.get(position).getDay()+"\n"+items.get(position).getDaydate());

        viewHolder.dateTv.setOnClickListener(view -> {
            onDayClick.onClick(items.get(position).getDaydate());
            row_index=position;
            notifyDataSetChanged();
        });

        if (row_index==position){

            viewHolder.dateTv.setBackgroundResource(R.drawable.available_dates_background_colorprimary);
            viewHolder.dateTv.setTextColor(Color.parseColor("#ffffff"));
            // This runs on every bind of the selected row, including the rebind after the tap's
            // notifyDataSetChanged and whenever the row scrolls back into view.
            String dayId = convertDaytoID(items.get(position).getDay());
            ((AppointmentActivity)context).getOnlineFees(dayId,items.get(position).getSchedulId());
        }

        else
        {
            viewHolder.dateTv.setBackgroundResource(R.drawable.available_dates_background);
            viewHolder.dateTv.setTextColor(Color.parseColor("#000000"));
        }


    }
    /**
     * Maps English day names to ids counting from Saturday as "1", so "Monday" gives "3". Any
     * other string, including "Friday", falls through to "7".
     */
    private String convertDaytoID(String day) {
        if (day.equals("Saturday")){
            return "1";
        }
        else if (day.equals("Sunday")){
            return "2";
        }
        else if (day.equals("Monday")){
            return "3";
        }
        else if (day.equals("Tuesday")){
            return "4";
        }
        else if (day.equals("Wednesday")){
            return "5";
        }
        else if (day.equals("Thursday")){
            return "6";
        }
        else {
            return "7";
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView dateTv;
        CardView cardView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTv=itemView.findViewById(R.id.date_Id);
        }
    }
}
