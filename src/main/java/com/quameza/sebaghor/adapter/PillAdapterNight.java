/*
 * Shows each medicine reminder as a row with its name, strength and night dose time. Tapping the
 * name works out a total dose count from how many of the reminder's three time slots are filled.
 * It then opens a dialog where the user marks the dose Taken or Missed. The choice is written to
 * the pill taken/missed table through the helper built in the constructor: an existing record for
 * the medicine id has one counter raised, otherwise a new record is inserted.
 */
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

public class PillAdapterNight extends RecyclerView.Adapter<PillAdapterNight.MyViewHolder> {

    private Context context;
    private List<MedicineReminder> reminders;
    /**
     * Created once per adapter from the constructor's context and shared by the dialog and both
     * write methods.
     */
    DatabaseHelperPillTAKEMISS db;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView medicine, time;

        public MyViewHolder(View view) {
            super(view);

            medicine = view.findViewById(R.id.medicineId);
            time = view.findViewById(R.id.timeId);


        }
    }


    public PillAdapterNight(Context context, List<MedicineReminder> reminders) {
        this.context = context;
        this.reminders = reminders;
        db = new DatabaseHelperPillTAKEMISS(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_pill_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MedicineReminder reminder = reminders.get(position);

        // Name and strength go on two lines, the second ending in " mg/ml"; the empty string
        // literal adds nothing to the text.
        holder.medicine.setText(reminder.getRemind_medicine() + "" + "\n" + reminder.getRemind_mgml() + " mg/ml");
        holder.time.setText(reminder.getRemind_time_night());


        holder.medicine.setOnClickListener(view -> {
            MedicineReminder m = reminders.get(position);
            int total;
            // All three slots non-empty means three doses a day, so a days value of "5" gives 15;
            // parseInt needs remind_days to hold a plain integer string.
            if (!m.getRemind_time_morning().equals("") && !m.getRemind_time_night().equals("") && !m.getRemind_time_launch().equals("")) {
                total = Integer.parseInt(m.getRemind_days()) * 3;

                Log.d("poi", "onBindViewHolder: " + total);
            } else if (!m.getRemind_time_morning().equals("") && !m.getRemind_time_night().equals("") || !m.getRemind_time_night().equals("") && !m.getRemind_time_launch().equals("")
                    || !m.getRemind_time_morning().equals("") && !m.getRemind_time_launch().equals("")) {

                // Because && binds tighter than ||, this branch is taken when any two of the three
                // slots are non-empty, doubling the days: "5" gives 10.
                total = Integer.parseInt(m.getRemind_days()) * 2;
                Log.d("poi", "onBindViewHolder: " + total);
            } else {
                // One slot set, or none, counts one dose per day, so "5" gives 5.
                total = Integer.parseInt(m.getRemind_days());

            }
            // The id and name come from the bound reminder, and the total comes from the item fetched
            // again by the captured position. Both refer to the same position.
            showTakenMissedDialog(String.valueOf(reminder.getRemind_id()), reminder.getRemind_medicine(), total);
        });


    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    /**
     * total_med carries the total dose count worked out above. With no radio selected,
     * the checked id is -1 and the lookup returns null. The resulting exception is caught, a toast
     * asks for a choice, and the dialog stays open.
     */
    public void showTakenMissedDialog(String med_id, String med_name, int total_med) {
        // Creating alert Dialog with one Button
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Building view
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.medicine_taken_dialog, null);
        builder.setView(layout);
        RadioGroup radioGroup = layout.findViewById(R.id.radioGroup);
        Button button = layout.findViewById(R.id.okId);
        // The dialog is created before the listener is attached so the listener can dismiss this
        // exact instance.
        final AlertDialog dialog = builder.create();
        button.setOnClickListener(view -> {
            int selectedId = radioGroup.getCheckedRadioButtonId();


            RadioButton radioButton = layout.findViewById(selectedId);
            try {
                // Matching is on the radio button's visible text, so the labels in the dialog
                // layout must read exactly "Taken" or "Missed"; any other text closes the dialog
                // without writing anything.
                if (radioButton.getText().equals("Taken")) {
                    createPillTakeMiss(med_id, med_name, 1, 0, total_med);
                } else if (radioButton.getText().equals("Missed")) {
                    createPillTakeMiss(med_id, med_name, 0, 1, total_med);
                }
                // Reached only when nothing above threw; an exception skips the dismiss and shows
                // the toast instead.
                dialog.dismiss();
            } catch (Exception e) {
                Toast.makeText(context, context.getResources().getString(R.string.Please_Select_your_medicine_taken_type), Toast.LENGTH_SHORT).show();
            }

        });
        dialog.show();


    }

    /**
     * Adds one to either the taken or the missed count of the stored record for med_id and writes
     * total_med alongside. Example: a stored record with taken 2 and missed 1, called with taken
     * 1, is rewritten as taken 3, missed 1.
     */
    private void createPillTakeMiss(String med_id, String med_name, int taken, int miss, int total_med) {
        try {
            PillTakenMissed pillTakenMissed = db.getPillTakeMiss(med_id);
            // When the record's id differs from med_id, nothing is written and no toast appears.
            if (pillTakenMissed.getMedicine_id().equals(med_id)) {
                if (taken == 1) {
                    taken = pillTakenMissed.getTaken() + 1;
                    miss = pillTakenMissed.getMissed();

                } else if (taken == 0) {
                    taken = pillTakenMissed.getTaken();
                    miss = pillTakenMissed.getMissed() + 1;


                }
                updatePillTakeMiss(med_id, taken, miss, total_med);
                Toast.makeText(context, context.getResources().getString(R.string.Updated_Successfully), Toast.LENGTH_SHORT).show();

                Gson gson = new Gson();
                String json = gson.toJson(pillTakenMissed);
                Log.d("poi", "createPillTakeMiss: " + json);
            }

        } catch (Exception e) {
            // Any exception from the lookup or update lands here, and a new record is inserted
            // with counts 1/0 for Taken or 0/1 for Missed.
            if (taken == 1) {
                taken = 1;
                miss = 0;

            } else if (taken == 0) {
                taken = 0;
                miss = 1;
            }

            // Argument order here is id, name, taken, total, missed, with the total before the
            // missed count.
            db.pillTakeMiss(med_id, med_name, taken, total_med, miss);
            Toast.makeText(context, context.getResources().getString(R.string.Updated_Successfully), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the record again, overwrites its taken, missed and total fields and writes it back, so
     * callers pass final counts rather than increments.
     */
    private void updatePillTakeMiss(String med_id, int taken, int miss, int total_med) {
        PillTakenMissed pillTakenMissed = db.getPillTakeMiss(med_id);
        pillTakenMissed.setTaken(taken);
        pillTakenMissed.setMissed(miss);
        pillTakenMissed.setTotal_medicine_no(total_med);

        db.updatePillTakeMiss(pillTakenMissed);
        Gson gson = new Gson();
        String json = gson.toJson(pillTakenMissed);
        Log.d("poi", "createPillTakeMiss: " + json);

    }
}
