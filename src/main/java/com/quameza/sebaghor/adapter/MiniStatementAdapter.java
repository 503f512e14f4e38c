/*
 * Binds each MiniStatementData to an item_mini_statement row. A transaction direction counts as a
 * credit only when it is exactly "in", matched with case; every other value, null included, is
 * shown as a debit. The direction sets both the sign prefix and the amount's color resource.
 */
package com.quameza.sebaghor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.miniStatement.MiniStatementData;

import java.util.List;

/**
 * Rows of the mini statement: what the money was for, its date and the amount, a credit ("in")
 * shown with + in green and a debit with - in red.
 */
public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.ViewHolder> {

    private final List<MiniStatementData> list;

    public MiniStatementAdapter(List<MiniStatementData> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_statement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MiniStatementData data = list.get(position);
        // Calling equals on the literal means a null direction simply gives false. "IN" or "In"
        // also count as debits.
        boolean credit = "in".equals(data.getTrascInOut());
        holder.purpose.setText(data.getPaymentfor());
        holder.date.setText(data.getTrascDate());
        // The amount is appended exactly as it comes: 250 with direction "in" shows "+250", and
        // with "out" shows "-250".
        holder.amount.setText((credit ? "+" : "-") + data.getTrascAmount());
        // The color is set on every bind, for both kinds, because a recycled row would otherwise
        // keep the previous row's color.
        holder.amount.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), credit ? R.color.statementCredit : R.color.statementDebit));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView purpose, date, amount;

        ViewHolder(View view) {
            super(view);
            purpose = view.findViewById(R.id.statementPurpose);
            date = view.findViewById(R.id.statementDate);
            amount = view.findViewById(R.id.statementAmount);
        }
    }
}
