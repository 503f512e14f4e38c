/*
 * Gives a Spinner the department names, choosing Bengali or English names from the "Language"
 * value stored in SharedPref. getView inflates a new row on every call and returns its TextView.
 * List positions are used as item ids.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.allspecialist.Alldepartment;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.List;

public class CustomDepartmentAdapterSpinner extends BaseAdapter implements SpinnerAdapter
{
    private List<Alldepartment> departments;
    Context context;
    public CustomDepartmentAdapterSpinner(Context context ,List<Alldepartment> departments)
    {
        SharedPref.init(context);
        this.departments = departments;
        this.context = context;
        SharedPref.init(context);
    }

    @Override
    public int getCount()
    {
        return departments.size();
    }

    @Override
    public Object getItem(int position)
    {
        return departments.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout = View.inflate(context, R.layout.venue_design, null);
        TextView textView = layout.findViewById(R.id.main);
        // The setting is read again for every row, so a language change shows the next time rows
        // are drawn.
        String language = SharedPref.read("Language", "");
        // Any stored value that contains "bn" selects Bengali. Any other value, including the ""
        // default, selects English.
        if (language.contains("bn")) {
            // In Bengali, position 0 always shows the Please_Select_department string, so the item
            // at index 0 is never shown by name. In English, index 0 shows its own department
            // name.
            if (position == 0)
            {
                textView.setText(R.string.Please_Select_department);
            } else {
                textView.setText(departments.get(position).getDepartmentNameBn());
            }
        } else {
            textView.setText(departments.get(position).getDepartmentName());
        }

        return textView;
    }

}
