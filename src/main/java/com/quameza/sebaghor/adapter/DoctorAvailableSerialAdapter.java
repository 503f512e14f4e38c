/*
 * Lists a schedule's appointment slots as selectable chips, using the same layout and
 * single-selection pattern as the available-days list. Each label is cut from the slot's
 * appointment time. Tapping a slot sends its getFree value, schedule id and label text to
 * OnDayClick.onSerialClick, then rebinds all rows so only the tapped one is highlighted.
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
import com.quameza.sebaghor.interfaces.OnDayClick;
import com.quameza.sebaghor.modelClass.serialModelClass.DataItem;

import java.util.List;

public class DoctorAvailableSerialAdapter extends RecyclerView.Adapter<DoctorAvailableSerialAdapter.ViewHolder> {

    private List<DataItem> items;
    private Context context;
    int row_index = -1;
    OnDayClick onDayClick;

    public DoctorAvailableSerialAdapter(Context context, List<DataItem> dataItemList, OnDayClick onDayClick) {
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
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        String time = String.valueOf(items.get(position).getAppointmentTime());
        try {
            // Keeps the first five characters plus the two at index 9 and 10, so "10:30:00 AM"
            // becomes "10:30 AM". A string shorter than 11 characters throws here, the exception
            // is swallowed, and the view keeps whatever text it already had.
            viewHolder.dateTv.setText(time.substring(0,5)+" "+time.substring(9,11));
        } catch (Exception ignored) {
        }

        viewHolder.dateTv.setOnClickListener(view -> {
            // The label is read from the view at click time, so the listener receives the
            // formatted text on screen, not the raw time value.
            onDayClick.onSerialClick(items.get(position).getFree(),items.get(position).getSchedulId(),viewHolder.dateTv.getText().toString());
            row_index=position;
            notifyDataSetChanged();
        });


        if (row_index==position){

            viewHolder.dateTv.setBackgroundResource(R.drawable.available_dates_background_colorprimary);
            viewHolder.dateTv.setTextColor(Color.parseColor("#ffffff"));


        }else
            {
            viewHolder.dateTv.setBackgroundResource(R.drawable.available_dates_background);
            viewHolder.dateTv.setTextColor(Color.parseColor("#000000"));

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
