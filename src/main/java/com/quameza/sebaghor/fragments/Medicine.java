/*
 * Shows the medicine reminders stored in the local SQLite database and lets the user edit or
 * delete them. onCreateView loads every reminder into one list that the inner adapter shares, then
 * shows either the list or a no-data view. Each row shows a medicine, its dose and three reminder
 * times. Edit opens CreatePillActivity with the row's position and the reminder as JSON. Delete
 * first cancels the row's scheduled alarms for every slot and day, then removes it from the
 * database, the list and the adapter.
 */
package com.quameza.sebaghor.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.CreatePillActivity;
import com.quameza.sebaghor.notification.MyBroadcastReceiver;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.sqliteDatabase.MedicineReminder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Medicine extends Fragment {

    private RecyclerView recyclerView_Medicine;
    private MedicineAdapter mAdapter;
    /**
     * One list instance is shared with the adapter, so adding to or removing from it here changes
     * what the adapter shows.
     */
    private List<MedicineReminder> remindList = new ArrayList<>();
    View view;
    LinearLayout nodatafound;

    private DatabaseHelper db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.medicine, container, false);
        // Must follow the inflate, because init looks its views up in the view field.
        init();

        db = new DatabaseHelper(getActivity());
        mAdapter = new MedicineAdapter(getActivity(), remindList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView_Medicine.setLayoutManager(mLayoutManager);
        recyclerView_Medicine.setAdapter(mAdapter);
        // Filled after the adapter is attached. This works because the adapter holds this same
        // list, so the count checked below already includes these rows.
        remindList.addAll(db.getAllRemind());
        Log.d("poii", "onCreateView: "+new Gson().toJson(remindList));

        Log.d("poi", "onCreateView: "+new Gson().toJson(db.getLunchReminds()));

        // The empty state is decided only once, when the view is created.
        if (mAdapter.getItemCount() == 0) {
            nodatafound.setVisibility(View.VISIBLE);
            recyclerView_Medicine.setVisibility(View.GONE);
        } else {
            nodatafound.setVisibility(View.GONE);
            recyclerView_Medicine.setVisibility(View.VISIBLE);
        }



        return  view;

    }

    private void init() {
        recyclerView_Medicine = view.findViewById(R.id.recyclerView_Medicine);
        nodatafound = view.findViewById(R.id.nodatafound);
    }


    /**
     * Binds rows through the holder type of com.quameza.sebaghor.adapter.MedicineAdapter, whose
     * fields supply the text and icon views used below.
     */
    public class MedicineAdapter extends RecyclerView.Adapter<com.quameza.sebaghor.adapter.MedicineAdapter.MyViewHolder> {
        private List<MedicineReminder> remindList;
        private Context context;

        public MedicineAdapter(Context context, List<MedicineReminder> remindList) {
            this.context = context;
            this.remindList = remindList;

        }


        @Override
        public com.quameza.sebaghor.adapter.MedicineAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.design_medicine_item, parent, false);

            return new com.quameza.sebaghor.adapter.MedicineAdapter.MyViewHolder(itemView);

        }
        @Override
        public void onBindViewHolder(final com.quameza.sebaghor.adapter.MedicineAdapter.MyViewHolder holder, final int position) {

            MedicineReminder medicineReminder = remindList.get(position);


            // Shows the medicine name and, on a second line, its dose followed by "mg/ml".
            holder.medicine_id.setText(medicineReminder.getRemind_medicine() +
                    "\n" + medicineReminder.getRemind_mgml() + " mg/ml");
            holder.morning_id.setText(medicineReminder.getRemind_time_morning());
            holder.launch_id.setText(medicineReminder.getRemind_time_launch());
            holder.night_id.setText(medicineReminder.getRemind_time_night());



            holder.edit_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("poi", "onClick: ");
                    // the bound position goes stale once earlier items are removed
                    int position = holder.getAdapterPosition();
                    Intent intent = new Intent(context, CreatePillActivity.class);
                    // The position is sent as a string and the reminder as Gson JSON.
                    intent.putExtra("position",String.valueOf(position));
                    intent.putExtra("medicine", new Gson().toJson(remindList.get(position)));
                    context.startActivity(intent);
                }
            });

            holder.delete_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the bound position goes stale once earlier items are removed
                    int position = holder.getAdapterPosition();

                    try {
                        // Alarm request codes are concatenated strings: (remind_id - 1), then slot
                        // p, then day index i in three digits. For example, remind_id 5, slot 2
                        // and day 3 give "42003", which is 42003. Cancel only matches a PendingIntent with the same
                        // request code and an equal intent.
                        int id = remindList.get(position).getRemind_id()-1;
                        // Stays 0 when the stored count cannot be read, so the loops below run no
                        // times.
                        int day = 0;
                        try {
                            // The stored day count: an edit since this list was shown may have
                            // changed it, and its alarms follow the stored one.
                            day = Integer.parseInt(db.getRemind(remindList.get(position).getRemind_id()).getRemind_days());
                        }catch (Exception e){
                            // no valid day count: no alarms to cancel
                        }
                        // cancel every scheduled alarm: three slots per day
                        for (int p=1; p<=3; p++) {
                            // Days run from 0 to day - 1. For example, a count of 3 cancels
                            // indexes 000, 001 and 002 for each of the three slots, nine alarms in
                            // all.
                            for (int i = 0; i < day; i++) {
                                String value = id + String.valueOf(p) + String.format("%03d", i);
                                Log.d("poii", "onClick: "+id+p+i);

                                Intent intent = new Intent(context, MyBroadcastReceiver.class);
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(),
                                        Integer.parseInt(value), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                    alarmManager.cancel(pendingIntent);
                                    // Besides removing the alarm, cancelling the PendingIntent
                                    // itself ends that pending intent.
                                    pendingIntent.cancel();

                            }
                        }
                    }catch (Exception e){
                        // Failures while cancelling are only logged, and the delete step below
                        // still runs.
                        Log.d("poi", "onClick: "+e.getLocalizedMessage());
                    }
                    try {
                        // Runs after the cancel loop, because that loop reads the reminder at this
                        // position before deleteRemind removes it from the list.
                        Medicine.this.deleteRemind(position);
                        Log.d("poiii", "onClick: "+position);
                        Toast.makeText(context, Medicine.this.getResources().getString(R.string.Medicine_Item_deleted_successfully), Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        Log.d("poiii", "onClick: "+e.getLocalizedMessage());
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so removals made by deleteRemind show here at once.
            return remindList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView medicine_id, morning_id, launch_id, night_id;
            ImageView edit_id, delete_id;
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
    }
    /**
     * Deletes the database row first, while the reminder can still be read from the list, then
     * removes it from the list and tells the adapter the row went away.
     */
    private void deleteRemind(int position) {
        db.deleteRemind(remindList.get(position));
        remindList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }


}
