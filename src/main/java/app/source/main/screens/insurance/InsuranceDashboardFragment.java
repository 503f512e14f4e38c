/*
 * Shows insurance companies in a vertical list, each row with a logo, name, address and a phone
 * number that can be dialled. The list may arrive before or after the view is built. showCompanies
 * always stores it in companies, and onCreateView replays a stored list, so neither order loses
 * it. Until a list arrives, the progress bar stays as laid out.
 */
package app.source.main.screens.insurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.insuranceModel.InsuranceListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The root screen of InsuranceActivity: the insurance companies, each with its contact; a tap on
 * a phone number opens the dialer. The list arrives through InsuranceCompanyListCallback.
 */
public class InsuranceDashboardFragment extends Fragment {
    /**
     * Null until onCreateView runs; showCompanies takes a null companyRecyclerView as the sign
     * that the view does not exist yet.
     */
    public RecyclerView companyRecyclerView;
    public LinearLayout noDataLayout;
    public ProgressBar progressBar;
    /**
     * The last list given to showCompanies, kept so that a view created later can show it.
     */
    public List<InsuranceListData> companies;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insurance_dashboard, container, false);
        companyRecyclerView = view.findViewById(R.id.companyRecyclerview);
        noDataLayout = view.findViewById(R.id.noDataLayout);
        progressBar = view.findViewById(R.id.progress_bar);
        companyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (companies != null) {
            showCompanies(companies);
        }
        return view;
    }

    /** Shows the companies, or the empty view when there are none; kept until the view exists. */
    public void showCompanies(List<InsuranceListData> list) {
        companies = list;
        if (companyRecyclerView == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        // A fresh adapter over a copy each time, so later changes to the caller's list do not
        // reach the adapter.
        companyRecyclerView.setAdapter(new CompanyAdapter(new ArrayList<>(list)));
        // Exactly one of the list and the empty view is visible: with zero companies the list is
        // gone and noDataLayout shows.
        companyRecyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        noDataLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Holds its own rows; showCompanies replaces the whole adapter rather than changing this list.
     */
    static class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {
        final List<InsuranceListData> items;

        CompanyAdapter(List<InsuranceListData> items) {
            this.items = items;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            ImageView logo;
            TextView name, address, phone;

            ViewHolder(View view) {
                super(view);
                logo = view.findViewById(R.id.itemImage);
                name = view.findViewById(R.id.itemName);
                address = view.findViewById(R.id.itemAddress);
                phone = view.findViewById(R.id.itemPhone);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.design_insurance_company, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            InsuranceListData company = items.get(position);
            holder.name.setText(company.getInsuComName());
            holder.address.setText(company.getInsuComAddress());
            holder.phone.setText(company.getInsuComPhone());
            // Logos load only for a non-empty URL, with profile_logo shown while loading and on
            // error.
            if (company.getInsuComLogo() != null && !company.getInsuComLogo().isEmpty()) {
                Picasso.get().load(company.getInsuComLogo()).placeholder(R.drawable.profile_logo)
                        .error(R.drawable.profile_logo).into(holder.logo);
            }
            // ACTION_DIAL only fills the dialer with the number, so no call is placed until the
            // user makes it. The number is wrapped as a tel URI.
            holder.phone.setOnClickListener(v -> v.getContext().startActivity(
                    new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", company.getInsuComPhone(), null))));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
