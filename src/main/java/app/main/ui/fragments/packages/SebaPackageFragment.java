/*
 * Loads every package from the API service, turns each into a two-string row of name and price,
 * and shows the rows through PackageListAdapter, toggling the empty text to match. On a tap the
 * chosen package is serialized with Gson before SebaPackageDetailsActivity starts. The intent
 * carries no extras, so the stored JSON is the only data handed over.
 */
package app.main.ui.fragments.packages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.SebaPackageDetailsActivity;
import com.quameza.sebaghor.modelClass.SebaPackage.SebaPackage;
import com.quameza.sebaghor.modelClass.SebaPackage.SebaPackageResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.ArrayList;
import java.util.List;

import app.core.impl.adapter.PackageListAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The package catalogue (seba_health_package); a tap keeps the package under "package_details"
 * and opens its details.
 */
public class SebaPackageFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.packageRecyclerView);
        TextView emptyText = view.findViewById(R.id.noPackageText);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AppConfig.getRetrofit(requireContext()).create(SebaghorApiService.class).getAllSebaPackage().enqueue(new Callback<SebaPackageResponse>() {
            @Override
            public void onResponse(Call<SebaPackageResponse> call, Response<SebaPackageResponse> response) {
                // Skips answers that arrive after the fragment is detached, or that have no body
                // or data; the list then stays empty and the empty text stays as inflated.
                if (!isAdded() || response.body() == null || response.body().getData() == null) {
                    return;
                }
                List<SebaPackage> list = response.body().getData();
                // Each row is {name, price + " ৳"}, so a package priced 500 becomes {name, "500
                // ৳"}.
                List<String[]> rows = new ArrayList<>();
                for (SebaPackage sebaPackage : list) {
                    rows.add(new String[]{sebaPackage.getPackageName(), sebaPackage.getPrice() + " ৳"});
                }
                emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                // rows is built in list order with exactly one entry per package, so the tapped
                // position indexes straight into list.
                recyclerView.setAdapter(new PackageListAdapter(rows, position -> {
                    // The write happens before startActivity so the stored package is already in
                    // place when the details screen opens.
                    SharedPref.write("package_details", new Gson().toJson(list.get(position)));
                    startActivity(new Intent(getContext(), SebaPackageDetailsActivity.class));
                }));
            }

            @Override
            public void onFailure(Call<SebaPackageResponse> call, Throwable t) {
            }
        });
        return view;
    }
}
