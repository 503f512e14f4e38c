/*
 * Binds each InvestigationItem to a design_investigation_item row, with the test name prefixed by
 * its 1-based position and the description below it.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.createPatientModelClass.InvestigationItem;

import java.util.List;

/**
 * Lists the tests of one prescription, numbered from 1, each with its description.
 */
public class InvestigationAdapter extends RecyclerView.Adapter<InvestigationAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list is held by reference; row count and contents always follow it.
     */
    private List<InvestigationItem> items;

    public InvestigationAdapter(Context context, List<InvestigationItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Looks up the two TextViews once per inflated row and keeps them while RecyclerView reuses
     * the row for other positions.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView testName;
        TextView testDescription;

        ViewHolder(View view) {
            super(view);
            testName = view.findViewById(R.id.testName);
            testDescription = view.findViewById(R.id.testDescription);
        }
    }

    @Override
    public InvestigationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.design_investigation_item, parent, false);
        return new InvestigationAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final InvestigationAdapter.ViewHolder holder, final int position) {
        InvestigationItem model = items.get(position);
        // position is 0-based, so the third row (position 2) reads "3. " followed by the name. The
        // number comes from the current position, so removing a row renumbers the rows after it
        // once they are rebound.
        holder.testName.setText((position + 1) + ". " + model.getTestName());
        holder.testDescription.setText(model.getTestDescription());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
