package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelperPillTAKEMISS;
import com.quameza.sebaghor.sqliteDatabase.MedicineReminder;
import com.quameza.sebaghor.sqliteDatabase.PillTakenMissed;
import com.google.gson.Gson;

import java.util.List;

/**
 * Lists reminders at their lunch dose time. Tapping a medicine asks whether the dose was taken or
 * missed and keeps running counts in DatabaseHelperPillTAKEMISS.
 */
public class PillAdapterLunch extends RecyclerView.Adapter<PillAdapterLunch.MyViewHolder> {
    private Context context;
    private List<MedicineReminder> reminders;
    DatabaseHelperPillTAKEMISS db;

    public PillAdapterLunch(Context context, List<MedicineReminder> reminders) {
        this.context = context;
        this.reminders = reminders;
        db = new DatabaseHelperPillTAKEMISS(context);


    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time, medicine;


        public MyViewHolder(View view) {
            super(view);
            medicine = view.findViewById(R.id.medicineId);
            time = view.findViewById(R.id.timeId);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_pill_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MedicineReminder reminder = reminders.get(position);
        holder.medicine.setText(reminder.getRemind_medicine() + "\n" + reminder.getRemind_mgml() + " mg/ml");
        // This list shows only the lunch time slot.
        holder.time.setText(reminder.getRemind_time_launch());

        holder.medicine.setOnClickListener(v -> {

            MedicineReminder medicineReminder = reminders.get(position);

            // total doses: days times the number of daily time slots in use
            int total = 0;
            // An empty string marks an unused slot. Example: with days "7", three slots give
            // total = 21 and any two give 14. One slot, or none, gives 7.
            if (!medicineReminder.getRemind_time_morning().equals("") && !medicineReminder.getRemind_time_night().equals("") && !medicineReminder.getRemind_time_launch().equals("")) {
                total = Integer.parseInt(medicineReminder.getRemind_days()) * 3;
                Log.d("poi", "onBindViewHolder: " + total);
            } else if ((!medicineReminder.getRemind_time_morning().equals("") && !medicineReminder.getRemind_time_night().equals("")) || (!medicineReminder.getRemind_time_night().equals("") && !medicineReminder.getRemind_time_launch().equals("")) || (!medicineReminder.getRemind_time_morning().equals("") && !medicineReminder.getRemind_time_launch().equals(""))) {
                total = Integer.parseInt(medicineReminder.getRemind_days()) * 2;
                Log.d("poi", "onBindViewHolder: " + total);
            } else {
                total = Integer.parseInt(medicineReminder.getRemind_days());
                Log.d("poi", "onBindViewHolder: " + total);
            }


            // total is worked out at click time, so the current days and times are used. The id
            // goes to the database as a String.
            showTakenMissedDialog(String.valueOf(reminder.getRemind_id()), reminder.getRemind_medicine(), total);

        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    /**
     * Builds the Taken/Missed dialog. It closes only after a choice is handled.
     */
    public void showTakenMissedDialog(String id, String medicine, int total) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.medicine_taken_dialog, null);
        builder.setView(layout);

        RadioGroup radioGroup = layout.findViewById(R.id.radioGroup);
        Button button = layout.findViewById(R.id.okId);

        final AlertDialog dialog = builder.create();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With nothing chosen this is -1. findViewById then gives null, and the
                // NullPointerException is caught below to show the prompt with the dialog still
                // open.
                int checkedId = radioGroup.getCheckedRadioButtonId();
                RadioButton radioButton = layout.findViewById(checkedId);
                try {

                    // Matching uses the button's shown text, so the dialog's labels must read
                    // exactly "Taken" and "Missed".
                    if (radioButton.getText().equals("Taken")) {
                        createPillTakeMiss(id, medicine, 1, 0, total);
                    } else if (radioButton.getText().equals("Missed")) {
                        createPillTakeMiss(id, medicine, 0, 1, total);
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(context, context.getResources().getString(R.string.Please_Select_your_medicine_taken_type), Toast.LENGTH_SHORT).show();
                }


            }
        });

        dialog.show();


    }


    /**
     * taken and missed arrive as flags, 1,0 or 0,1; total is the total dose count. An existing
     * record has one count raised. With none (the lookup gives null, and reading it throws), a new
     * record starts with the flags as its counts.
     */
    private void createPillTakeMiss(String id, String medicine, int taken, int missed, int total) {
        try {
            PillTakenMissed stored = db.getPillTakeMiss(id);
            // A record returned under another id is left untouched and no toast is shown.
            if (stored.getMedicine_id().equals(id)) {

                if (taken == 1) {
                    // Example: stored 4 taken, 1 missed plus a Taken choice gives 5 and 1.
                    taken = stored.getTaken() + 1;
                    missed = stored.getMissed();
                } else if (taken == 0) {
                    taken = stored.getTaken();
                    missed = stored.getMissed() + 1;
                }
                updatePillTakeMiss(id, taken, missed, total);
                Toast.makeText(context, context.getResources().getString(R.string.Updated_Successfully), Toast.LENGTH_SHORT).show();


                Log.d("poi", "createPillTakeMiss: " + new Gson().toJson(stored));

            }
        } catch (Exception e) {
            // no stored record yet: create one
            if (taken == 1) {
                taken = 1;
                missed = 0;
            } else if (taken == 0) {
                taken = 0;
                missed = 1;
            }

            Log.d("poi", "createPillTakeMiss: " + e.getLocalizedMessage());
            // Argument order is id, medicine, taken, total, missed, unlike updatePillTakeMiss.
            db.pillTakeMiss(id, medicine, taken, total, missed);
            Toast.makeText(context, context.getResources().getString(R.string.Updated_Successfully), Toast.LENGTH_SHORT).show();

        }


    }

    private void updatePillTakeMiss(String id, int taken, int missed, int total) {

        // The record is read again, and the total is overwritten with the latest total on
        // every update.
        PillTakenMissed pillTakenMissed = db.getPillTakeMiss(id);

        // updating taken, missed and total counts
        pillTakenMissed.setTaken(taken);
        pillTakenMissed.setMissed(missed);
        pillTakenMissed.setTotal_medicine_no(total);

        // updating the taken/missed counts in db
        db.updatePillTakeMiss(pillTakenMissed);
        Log.d("poi", "createPillTakeMiss: " + new Gson().toJson(pillTakenMissed));

    }


}
