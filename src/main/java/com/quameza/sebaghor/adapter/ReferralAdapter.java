/*
 * Binds each ReferralData to an item_referral row, copying the patient name, creation date,
 * referrer value and status unformatted, in list order.
 */
package com.quameza.sebaghor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.referralModel.ReferralData;

import java.util.List;

/** Rows of the affiliate screen: each person who joined with the code, the day, bonus and status. */
public class ReferralAdapter extends RecyclerView.Adapter<ReferralAdapter.ViewHolder> {

    /**
     * The list is held by reference, so the rows show whatever the caller's list holds when the
     * adapter is notified.
     */
    private final List<ReferralData> list;

    public ReferralAdapter(List<ReferralData> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All four fields are set on every bind, so a recycled row never keeps the previous
        // person's values.
        ReferralData data = list.get(position);
        holder.name.setText(data.getPatientName());
        holder.date.setText(data.getCreateDate());
        holder.value.setText(data.getReferrerValue());
        holder.status.setText(data.getStatus());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the four TextViews once per inflated row, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, date, value, status;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.referralName);
            date = view.findViewById(R.id.referralDate);
            value = view.findViewById(R.id.referralValue);
            status = view.findViewById(R.id.referralStatus);
        }
    }
}
