/*
 * Inflates the shared package-list layout and queues a Retrofit request for the package's doctor
 * list. The view is returned at once, before any answer. When a usable answer arrives, the list is
 * filled through DepartmentDoctorInfoAdapter and the empty text is shown or hidden to match. The
 * callback works on the recycler and text views captured from that inflated view.
 */
package app.main.ui.fragments.packages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.adapter.DepartmentDoctorInfoAdapter;
import com.quameza.sebaghor.modelClass.departwiseDoctorModelClass.DepartmentWiseDoctorResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The doctors a seba health package covers (seba_health_package_doctors), listed as in the
 * doctor list; a tap opens the doctor's profile.
 */
public class PackageDoctorFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.packageRecyclerView);
        TextView emptyText = view.findViewById(R.id.noPackageText);
        // The layout manager is set before the request, so the list can lay out as soon as the
        // adapter arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AppConfig.getRetrofit(requireContext()).create(SebaghorApiService.class).getSebaHealthDoctorList().enqueue(new Callback<DepartmentWiseDoctorResponse>() {
            @Override
            public void onResponse(Call<DepartmentWiseDoctorResponse> call, Response<DepartmentWiseDoctorResponse> response) {
                // isAdded stops an answer that arrives after the fragment has left its activity
                // from touching views or calling getContext. A missing body or data leaves the
                // list and the empty text as inflated.
                if (!isAdded() || response.body() == null || response.body().getData() == null) {
                    return;
                }
                // The adapter is created empty and only receives its context and doctors through
                // setDepartmentDoctorsInfoAdapter, so its item count is read after that call.
                DepartmentDoctorInfoAdapter adapter = new DepartmentDoctorInfoAdapter();
                adapter.setDepartmentDoctorsInfoAdapter(getContext(), response.body().getData().getDoctorlist());
                emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                recyclerView.setAdapter(adapter);
            }

            // On failure the views stay as they were inflated.
            @Override
            public void onFailure(Call<DepartmentWiseDoctorResponse> call, Throwable t) {
            }
        });
        return view;
    }
}
