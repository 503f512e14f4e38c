/*
 * Shows a paged list of hospitals fetched from the API once the user taps a search container.
 * onCreate binds the views, builds the API service and wires the container's click to
 * showHospitalList. showHospitalList sets up the RecyclerView and adapter, starts the first
 * loadHospitals call and registers a HospitalScrollListener that is given this activity. Each
 * loadHospitals call requests the page at offset loadedCount. On success it appends the rows to
 * both the adapter's items and the hospitals list, then switches between the list and the empty
 * view.
 */
package com.quameza.sebaghor.activities.Hospital;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.hospitalModelClass.HospitalData;
import com.quameza.sebaghor.modelClass.hospitalModelClass.HospitalResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;

import app.source.main.screens.hospital.HospitalScrollListener;
import app.source.main.adapters.HospitalAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class HospitalActivity extends AppCompatActivity {
    public int retryCount;
    public Toolbar toolbar;
    public List<HospitalData> hospitals = new ArrayList<>();
    public SebaghorApiService apiService;
    public RecyclerView hospitalRecyclerView;
    public LinearLayoutManager layoutManager;
    public HospitalAdapter hospitalAdapter;
    /**
     * Offset for the next request. It grows by the size of each non-empty page, so after two pages
     * of 10 the next request asks for offset "20".
     */
    public int loadedCount = 0;
    public LinearLayout findHospitalContainer, noDataView;
    public ProgressBar progressBar;
    public Boolean isScrolling = false;
    public int visibleCount, firstVisibleItem;

    public void showHospitalList(View view)
    {
        // A view set to GONE receives no clicks, so the container cannot trigger this method again
        // while it is hidden.
        findHospitalContainer.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        hospitalRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty and gets rows only from loadHospitals.
        hospitalAdapter = new HospitalAdapter(this,new ArrayList<HospitalData>());
        hospitalRecyclerView.setAdapter(hospitalAdapter);
        loadHospitals();

        // implement the onscroll listener for pagination
        hospitalRecyclerView.addOnScrollListener(new HospitalScrollListener(this));
    }

    public final void loadHospitals()
    {
        progressBar.setVisibility(View.VISIBLE);
        // The page size is fixed at "10", and both arguments are sent as strings.
        apiService.getHospitalList(String.valueOf(loadedCount),"10").enqueue(new Callback<HospitalResponse>() {
            @Override
            public void onResponse(Call<HospitalResponse> call, Response<HospitalResponse> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // A status code other than 1 leaves the list and the empty view as they were.
                    // A null body throws here and ends in the catch branch's toast.
                    if(response.body().getStatusCode() == 1)
                    {
                        List<HospitalData> data = response.body().getData();
                        // An empty page adds nothing and leaves loadedCount unchanged, so a later
                        // call asks for the same offset again.
                        if(data.size()>0)
                        {
                            hospitalAdapter.items.addAll(data);
                            // The change notification is posted to the main looper, so it runs on
                            // the main thread after the current callback returns.
                            new Handler(Looper.getMainLooper()).post(() -> hospitalAdapter.notifyDataSetChanged());
                            loadedCount += data.size();

                            hospitals.addAll(data);
                        }

                        // Visibility follows the accumulated list, not the latest page, so an
                        // empty later page keeps the rows already shown.
                        if(hospitals.size()>0)
                        {
                            noDataView.setVisibility(View.GONE);
                            hospitalRecyclerView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            noDataView.setVisibility(View.VISIBLE);
                            hospitalRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception e)
                {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(HospitalActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<HospitalResponse> call, Throwable t) {
                // A network failure only hides the progress bar. No message is shown and
                // loadedCount stays the same.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SharedPref is initialised before it is read for the "Language" value, which defaults to
        // "bn".
        SharedPref.init(this);
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), HospitalActivity.this);

        setContentView(R.layout.activity_hospital);
        ProgressLoader.init(this);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        toolbar = findViewById(R.id.nurse_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // apiService must exist before showHospitalList can run, and the click listener that leads
        // there is set only at the end of onCreate.
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        findHospitalContainer = findViewById(R.id.findNurseLayout);
        hospitalRecyclerView = findViewById(R.id.hospitalRecyclerview);
        noDataView = findViewById(R.id.noDataLayout);
        progressBar = findViewById(R.id.progress_bar);

        findHospitalContainer.setOnClickListener(this::showHospitalList);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // The home press finishes the activity, and the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
