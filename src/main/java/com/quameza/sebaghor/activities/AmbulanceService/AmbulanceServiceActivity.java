/*
 * Lists ambulances from the server page by page and offers a way to add one. The list is built
 * only after the user taps the find option: that hides the option, attaches an empty adapter,
 * loads the first page and adds an AmbulanceScrollListener that is given this activity and can
 * read its public paging fields. Each loadAmbulances call asks for 10 items from currentOffset,
 * appends them to both the adapter and ambulanceList, and advances the offset by the number
 * received. Adding a listing requires a stored patient ID; without one a login dialog is shown.
 */
package com.quameza.sebaghor.activities.AmbulanceService;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.ambulanceModelClass.AmbulanceListData;
import com.quameza.sebaghor.modelClass.ambulanceModelClass.AmbulanceListResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.SharedPref;

import app.main.core.activities.ambulance.AmbulanceScrollListener;
import app.main.core.adapters.AmbulanceListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmbulanceServiceActivity extends AppCompatActivity {
    public Toolbar toolbar;

    public SebaghorApiService apiService;
    public LinearLayout findAmbulanceLayout, addAmbulanceLayout, noDataLayout;
    public RecyclerView ambulanceRecyclerView;
    public ProgressBar progressBar;
    public LinearLayoutManager layoutManager;
    public AmbulanceListAdapter adapter;
    /**
     * Every item received so far. Its size decides whether the list or the empty view is shown.
     */
    public List<AmbulanceListData> ambulanceList = new ArrayList<>();
    /**
     * Number of items already loaded, sent as the next page's offset. Starts at 0.
     */
    public int currentOffset = 0;

    public Boolean isScrolling = false;

    public int visibleItemCount, totalItemCount, firstVisibleItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPref.init(this);
        // The locale is set before setContentView, so the layout inflates in the stored language,
        // which defaults to "bn".
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), this);
        setContentView(R.layout.activity_ambulance_service);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        toolbar = findViewById(R.id.ambulance_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        findAmbulanceLayout = findViewById(R.id.findAmbulanceLayout);
        addAmbulanceLayout = findViewById(R.id.addAmbulanceLayout);
        ambulanceRecyclerView = findViewById(R.id.ambulanceRecyclerview);
        progressBar = findViewById(R.id.progress_bar);
        noDataLayout = findViewById(R.id.noDataLayout);

        findAmbulanceLayout.setOnClickListener(this::onFindAmbulanceClick);

        addAmbulanceLayout.setOnClickListener(v -> {
            // An empty PATIENT_ID means nobody is logged in.
            if (!SharedPref.read("PATIENT_ID", "").isEmpty()){
                startActivity(new Intent(AmbulanceServiceActivity.this,
                        AddAmbulanceActivity.class));
            }
            else {
                ApplicationClass.showLoginDialog(this);
            }
        });

    }

    public void onFindAmbulanceClick(View view){
        findAmbulanceLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ambulanceRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty; loadAmbulances fills adapter.items directly.
        adapter = new AmbulanceListAdapter(this, new ArrayList<>());
        ambulanceRecyclerView.setAdapter(adapter);
        loadAmbulances();
        // The scroll listener is attached after the first load has already been enqueued.
        ambulanceRecyclerView.addOnScrollListener(new AmbulanceScrollListener(this));
    }

    public final void loadAmbulances(){
        // The progress bar stays visible until the response or failure hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Offset and page size are sent as strings. Example: after pages of 10 and then 4 items,
        // currentOffset is 14, so the next request starts at 14.
        apiService.getAmbulanceList(String.valueOf(currentOffset), "10").enqueue(
                new Callback<AmbulanceListResponse>() {
                    @Override
                    public void onResponse(Call<AmbulanceListResponse> call,
                                           Response<AmbulanceListResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        try{
                            if (response.body().getStatusCode() == 1){
                                List<AmbulanceListData> loadedList = response.body().getData();
                                // An empty page leaves the offset unchanged, so a later call asks
                                // for the same offset again.
                                if (loadedList.size() > 0) {
                                    adapter.items.addAll(loadedList);
                                    // refresh is posted to the main looper, so it runs after this
                                    // callback returns.
                                    new Handler(Looper.getMainLooper()).post(() -> adapter.refresh());
                                    currentOffset = currentOffset + loadedList.size();
                                    ambulanceList.addAll(loadedList);
                                }
                                // Checked even when the page was empty, so an empty first page
                                // shows the no-data layout.
                                if (ambulanceList.size() > 0){
                                    noDataLayout.setVisibility(View.GONE);
                                    ambulanceRecyclerView.setVisibility(View.VISIBLE);
                                }
                                else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    ambulanceRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }catch (Exception ignored){
                            // A null body throws inside the try and only hides the progress bar.
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<AmbulanceListResponse> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
        );
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the list.
        if (menuItem.getItemId()==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
