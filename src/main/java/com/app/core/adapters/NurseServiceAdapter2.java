/*
 * Lists the services of one nurse request as name and price rows, over the list given at
 * construction, which it neither copies nor changes.
 */
package com.app.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.nurseModel.NurseServices;

import java.util.List;

/**
 * The services of one nurse request, each with its price.
 */
public class NurseServiceAdapter2 extends RecyclerView.Adapter<NurseServiceAdapter2.ViewHolder> {

    /**
     * The row source; its size is the row count, so changes show only after a notify call on this
     * adapter.
     */
    private final List<NurseServices> services;

    public NurseServiceAdapter2(List<NurseServices> services) {
        this.services = services;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.serviceName);
            price = view.findViewById(R.id.servicePrice);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.design_nurse_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(services.get(position).getServiceName());
        // The price gets a taka sign appended, e.g. 500 gives "500 ৳". A null price prints as
        // null.
        holder.price.setText(services.get(position).getPrice() + " ৳");
    }

    @Override
    public int getItemCount() {
        return services.size();
    }
}
