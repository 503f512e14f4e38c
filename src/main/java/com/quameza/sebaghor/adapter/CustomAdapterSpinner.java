/*
 * Gives a Spinner one venue name per DataItem in the list and uses list positions as item ids.
 * getView inflates a new venue_design row on every call and returns that row's TextView filled
 * with the venue name.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.venueModelClass.DataItem;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.List;

public class CustomAdapterSpinner extends BaseAdapter implements SpinnerAdapter
{
    private List<DataItem> venue;
    Context context;
    public CustomAdapterSpinner(Context context ,List<DataItem> venue)
    {
        SharedPref.init(context);
        this.venue = venue;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return venue.size();
    }

    @Override
    public Object getItem(int position)
    {
        return venue.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so it changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is not reused. The method returns the TextView found inside the inflated
        // layout, not the layout's root.
        View layout = View.inflate(context, R.layout.venue_design,null);
        TextView textView = layout.findViewById(R.id.main);
        textView.setText(venue.get(position).getVenueName());
        return textView;
    }
}
