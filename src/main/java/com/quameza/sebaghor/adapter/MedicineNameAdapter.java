/*
 * Lists medicine names as tappable chips and keeps one highlighted. A tap sends the item as Gson
 * JSON to the MedicineClick callback and records the row in row_index. It then rebinds every row,
 * so the old chip loses its highlight and the new one gains it.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.interfaces.MedicineClick;
import com.quameza.sebaghor.modelClass.createPatientModelClass.MedicineItem;
import com.google.gson.Gson;

import java.util.List;

public class MedicineNameAdapter extends RecyclerView.Adapter<MedicineNameAdapter.ViewHolder> {
    private List<MedicineItem> items;
    Context context;
    MedicineClick medicineClick;

    /**
     * Position of the selected row; -1 matches no row, so no chip is highlighted before the first
     * tap.
     */
    int row_index=-1;

    public MedicineNameAdapter(Context context, List<MedicineItem> items,MedicineClick medicineClick) {
        this.items = items;
        this.context=context;
        this.medicineClick=medicineClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.medicine_name_design, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {
        holder.dateId.setText(items.get(pos).getName());

        // pos is captured at bind time; tapping row 2 sets row_index to 2, and after the rebind
        // only that chip shows white text on the primary-colour background.
        holder.dateId.setOnClickListener(view -> {
            medicineClick.onClick(new Gson().toJson(items.get(pos)));
            row_index=pos;
            notifyDataSetChanged();

        });


        // Both branches set the background and text colour, so a recycled view never keeps another
        // row's highlight.
        if(row_index==pos){
            holder.dateId.setBackgroundResource(R.drawable.available_dates_background_colorprimary);
            holder.dateId.setTextColor(Color.parseColor("#ffffff"));
        }

        else
        {
            holder.dateId.setBackgroundResource(R.drawable.available_dates_background);
            holder.dateId.setTextColor(Color.parseColor("#000000"));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date_Id)
        TextView dateId;

        ViewHolder (View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
