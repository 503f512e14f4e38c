/*
 * Shows each string of the given list as one design_follow_up_item row, in list order, trimmed of
 * leading and trailing spaces; the row count is the list size.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;

import java.util.List;

/**
 * One row per text of a prescription's comma-split lists (advice, complaints, plan, follow-up).
 */
public class FollowUpAdapter extends RecyclerView.Adapter<FollowUpAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so rows follow its contents once the
     * owner notifies the adapter.
     */
    private List<String> items;

    public FollowUpAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Finds followUpText once per inflated row, so rebinding a recycled row does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.followUpText);
        }
    }

    @Override
    public FollowUpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_follow_up_item, parent, false);
        return new FollowUpAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FollowUpAdapter.ViewHolder holder, final int position) {
        // Trimming cleans up pieces split on commas: "rest, fluids" splits into "rest" and "
        // fluids", and the second shows as "fluids".
        holder.text.setText(items.get(position).trim());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
