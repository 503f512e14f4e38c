/*
 * Lists prescriptions with the doctor's name and the appointment date, on rows of alternating
 * colour. Each row has an alarm icon and a view icon. Both serialize the whole prescription item
 * to JSON with Gson and pass it under the same "PRESCRIPTIONINFO" extra. One goes to the
 * pill-reminder creation screen and the other to the prescription view screen, so both screens
 * must read the same JSON shape.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.CreatePillActivity;
import com.quameza.sebaghor.activities.PrescriptionViewActivity;
import com.quameza.sebaghor.modelClass.createPatientModelClass.PrescriptioninfoItem;
import com.google.gson.Gson;

import java.util.List;

public class PrescriptionListAdapter extends RecyclerView.Adapter<PrescriptionListAdapter.ViewHolder> {
    private Context context;
    private List<PrescriptioninfoItem> items;

    public PrescriptionListAdapter(Context context, List<PrescriptioninfoItem> items) {
        this.context = context;
        this.items = items;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView name;
        ImageView alarm;
        ImageView viewId;
        LinearLayout userLayout;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.doctorName_id);
            viewId = view.findViewById(R.id.viewId);
            alarm = view.findViewById(R.id.alarmId);
            date = view.findViewById(R.id.dateId);
            userLayout=view.findViewById(R.id.userLayoutId);
        }
    }

    @Override
    public PrescriptionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_prescription, parent, false);
        return new PrescriptionListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PrescriptionListAdapter.ViewHolder holder, final int position) {
        // Even positions are white and odd ones get a light tint: position 3 gives 3 % 2 = 1 and
        // the tinted colour. The colour is set on every bind because recycled rows keep the
        // background of their last item.
        switch (position % 2) {
            case 0:
                holder.userLayout.setBackgroundColor(Color.WHITE);
                break;
            case 1:
                holder.userLayout.setBackgroundColor(Color.parseColor("#f4fdfc"));
                break;
        }
        // The doctor name is read through the item's nested doctor info, so binding needs that
        // object to be present.
        holder.name.setText(items.get(position).getDoctorinfo().getDroctorName());
        holder.date.setText(items.get(position).getAppointDate());

        holder.alarm.setOnClickListener(v -> {
            Intent intent = new Intent(context, CreatePillActivity.class);
            Gson gson = new Gson();
            Log.d("ppp", "onClick: " +  String.valueOf(items.get(position)));
            intent.putExtra("PRESCRIPTIONINFO",gson.toJson(items.get(position)));
            // Needed because the adapter's context may not be an Activity, and starting an
            // activity from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        holder.viewId.setOnClickListener(v -> {
            Intent intent = new Intent(context, PrescriptionViewActivity.class);
            Gson gson = new Gson();
            Log.d("ppp", "onClick: " +  String.valueOf(items.get(position)));
            intent.putExtra("PRESCRIPTIONINFO",gson.toJson(items.get(position)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
