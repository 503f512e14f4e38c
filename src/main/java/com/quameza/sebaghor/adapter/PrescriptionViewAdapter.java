/*
 * Shows the medicines of one prescription, one numbered row each with name, dose, strength, days,
 * comments and type. The row views are found through ButterKnife annotations rather than direct
 * lookups.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.createPatientModelClass.MedicineItem;

import java.util.List;

public class PrescriptionViewAdapter extends RecyclerView.Adapter<PrescriptionViewAdapter.ViewHolder> {
    private List<MedicineItem> items;
    Context context;

    public PrescriptionViewAdapter(Context context, List<MedicineItem> items) {

        this.items = items;
        this.context = context;
    }

    /**
     * The annotated fields are not private, so the binding class can assign them from outside the
     * holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.numberId)
        TextView numberId;
        @BindView(R.id.medicineName)
        TextView medicineName;
        @BindView(R.id.dose)
        TextView dose;
        @BindView(R.id.mg)
        TextView mg;
        @BindView(R.id.days)
        TextView days;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.type)
        TextView type;

        ViewHolder(View view) {
            super(view);
            // Fills all seven annotated fields from the row view through the binding class; until
            // this runs, they are null.
            ButterKnife.bind(this, view);

        }
    }

    @Override
    public PrescriptionViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This row layout must contain all seven ids the binding looks up, otherwise creating the
        // holder throws.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_prescription_item, parent, false);
        return new PrescriptionViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PrescriptionViewAdapter.ViewHolder holder, final int position) {
        MedicineItem model = items.get(position);
        // Numbering starts at 1, so position 0 shows "1" and position 4 shows "5".
        holder.numberId.setText(String.valueOf(position + 1));
        holder.medicineName.setText(model.getName());
        holder.dose.setText(model.getDoge());
        holder.mg.setText(model.getMgMl());
        holder.days.setText(model.getDay());
        holder.comments.setText(model.getComents());
        holder.type.setText(model.getType());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
