/*
 * Shows each stored medicine reminder as a row with its name, strength and morning, lunch and
 * night times. Each row has two icons. The edit icon opens CreatePillActivity with the row
 * position and the reminder as Gson JSON. The delete icon hands the reminder id, day count and
 * position to the AlarmStop callback. The constructor's list is read directly, so rows and
 * getItemCount follow that list.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.CreatePillActivity;
import com.quameza.sebaghor.interfaces.AlarmStop;
import com.quameza.sebaghor.sqliteDatabase.MedicineReminder;
import com.google.gson.Gson;

import java.util.List;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.MyViewHolder> {
    AlarmStop alarmStop;

    private Context context;
    private List<MedicineReminder> remindList;

    public MedicineAdapter(Context context, List<MedicineReminder> remindList) {
        this.context = context;
        this.remindList = remindList;
    }

    /**
     * Holds the six views of one design_medicine_item row, so binding skips repeated lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView medicine_id, morning_id, launch_id, night_id;
        public ImageView edit_id,delete_id;

        public MyViewHolder(View view) {
            super(view);
            medicine_id = view.findViewById(R.id.medicine_id);
            morning_id = view.findViewById(R.id.morning_id);
            launch_id = view.findViewById(R.id.launch_id);
            night_id = view.findViewById(R.id.night_id);
            edit_id = view.findViewById(R.id.edit_id);
            delete_id = view.findViewById(R.id.delete_id);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_medicine_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both click handlers below capture this bind-time position, so a click acts on whatever
        // item sits at that index when clicked.
        final MedicineReminder reminder = remindList.get(position);
        // Name and strength share one text view on two lines: the name, then for example "500
        // mg/ml".
        holder.medicine_id.setText(reminder.getRemind_medicine() + "\n" + reminder.getRemind_mgml() + " mg/ml");
        holder.morning_id.setText(reminder.getRemind_time_morning());
        holder.launch_id.setText(reminder.getRemind_time_launch());
        holder.night_id.setText(reminder.getRemind_time_night());

        holder.edit_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CreatePillActivity.class);
                // The position travels as a String extra, and the whole reminder as Gson JSON
                // under "medicine".
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("medicine", new Gson().toJson(remindList.get(position)));
                context.startActivity(intent);

            }
        });
        holder.delete_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int reminderId = remindList.get(position).getRemind_id();
                // Days are stored as text, so "7" gives 7; text that is not a whole number makes
                // parseInt throw NumberFormatException.
                int days = Integer.parseInt(remindList.get(position).getRemind_days());
                // The id is passed minus one, so reminder id 5 reaches stop as 4, together with
                // the days and the row position.
                alarmStop.stop(reminderId-1,days,position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return remindList.size();
    }

}
