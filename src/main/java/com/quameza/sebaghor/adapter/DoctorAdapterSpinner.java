/*
 * Supplies doctor entries to a Spinner and inflates a fresh venue_design layout on every getView
 * call instead of reusing the passed-in view.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.doctorListModelClass.DataItem;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.List;

public class DoctorAdapterSpinner extends

        BaseAdapter implements SpinnerAdapter {
    private List<DataItem> doctors;
    Context context;
    public DoctorAdapterSpinner(Context context, List<DataItem> doctorList) {
        SharedPref.init(context);
        this.doctors = doctorList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return doctors.size();
    }

    @Override
    public Object getItem(int pos) {
        return doctors.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are just positions, so an item's id changes if the list is reordered.
        return  pos;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View layout = View.inflate(context, R.layout.venue_design, null);

        TextView textView = layout.findViewById(R.id.main);

         // only paid doctors get their name shown
         if(doctors.get(position).getPaiddoctor().equals("1")){
             textView.setText(doctors.get(position).getDoctorName());
         }

            // Only the TextView found in the inflated layout is returned as the row view. For a
            // doctor whose paid value is not "1", it keeps the layout's default text.
            return textView;


    }


}
