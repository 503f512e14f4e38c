/*
 * Lists patients by name and phone and lets the user pick one. The choice is kept in SharedPref
 * under "NAME". A tap writes the tapped patient's name there and opens HomeActivity. Binding marks
 * rows whose name matches the stored one.
 */
package com.quameza.sebaghor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.HomeActivity;
import com.quameza.sebaghor.modelClass.checkFileModelClass.PatientinfoItem;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.List;

public class NameListAdapter extends RecyclerView.Adapter<NameListAdapter.ViewHolder> {

    private List<PatientinfoItem> items;
    private Context context;

    public NameListAdapter(Context context, List<PatientinfoItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public NameListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_name, parent, false);
        return new NameListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NameListAdapter.ViewHolder holder, final int pos) {
        holder.name.setText(items.get(pos).getName());
        holder.number.setText(items.get(pos).getPhone());
        // Matching is by name alone, so every patient who shares the stored name gets the blue
        // border.
        if (SharedPref.read("NAME","").equals(items.get(pos).getName())) {
            holder.selectedItem.setBackgroundResource(R.drawable.circular_border_blue);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, number;
        LinearLayout userLayout;
        TextView selectedItem;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.main);
            number = view.findViewById(R.id.main2);
            userLayout=view.findViewById(R.id.userLayoutId);
            selectedItem=view.findViewById(R.id.selectedItem);
            // The listener is attached once per holder and reads getAdapterPosition when tapped,
            // so it acts on the item the holder shows at that moment.
            userLayout.setOnClickListener(v -> {
                int position=getAdapterPosition();
                Intent intent=new Intent(context, HomeActivity.class);
                SharedPref.write("NAME",items.get(position).getName());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a Context that is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            });
        }
    }
}
