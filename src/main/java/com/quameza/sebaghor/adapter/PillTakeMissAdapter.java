/*
 * Lists stored taken/missed records, one row per medicine showing its name and how many doses were
 * taken against the total. Tapping a name only writes its medicine id to the log.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelperPillTAKEMISS;
import com.quameza.sebaghor.sqliteDatabase.PillTakenMissed;

import java.util.List;

public class PillTakeMissAdapter extends RecyclerView.Adapter<PillTakeMissAdapter.MyViewHolder> {

    private Context context;
    private List<PillTakenMissed> pillTakeMissList;
    DatabaseHelperPillTAKEMISS db;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView medicine, time;

        public MyViewHolder(View view) {
            super(view);

            medicine = view.findViewById(R.id.medicineId);
            time = view.findViewById(R.id.timeId);


        }
    }


    public PillTakeMissAdapter(Context context, List<PillTakenMissed> pillTakeMissList) {
        this.context = context;
        this.pillTakeMissList = pillTakeMissList;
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
        // Rows are read straight from the list given to the constructor, so later changes to that
        // list appear only after the adapter is notified.
        PillTakenMissed pillTakeMiss = pillTakeMissList.get(position);

        holder.medicine.setText(pillTakeMiss.getMedicine_name());
        // Progress reads as taken out of total: taken 3 and total 15 show "3 out of 15". Missed
        // doses are not shown.
        holder.time.setText(pillTakeMiss.getTaken() + " out of " + pillTakeMiss.getTotal_medicine_no());

        holder.medicine.setOnClickListener(view -> Log.d("iid", "onBindViewHolder: "+pillTakeMiss.getMedicine_id()));

    }

    @Override
    public int getItemCount() {
        return pillTakeMissList.size();
    }

}
