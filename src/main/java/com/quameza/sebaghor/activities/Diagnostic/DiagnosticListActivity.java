/*
 * Shows the full diagnostic list as an endless vertical list loaded ten items at a time.
 * loadDiagnosticList requests a page starting at pageOffset, appends the result to the adapter and
 * to diagnosticList, and advances the offset. The scroll listener calls it again when the user
 * drags to the end. The progress bar also marks a request in flight: it is shown before each
 * request and hidden in every callback path, and no new page is requested while it is visible.
 */
package com.quameza.sebaghor.activities.Diagnostic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticListData;
import com.quameza.sebaghor.modelClass.diagnosticModel.DiagnosticListResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;

import app.main.ui.adapters.DiagnosticListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiagnosticListActivity extends AppCompatActivity {
    public LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    public LinearLayout noDataLayout;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public DiagnosticListAdapter adapter;
    /**
     * Copy of everything loaded so far, kept beside the adapter's own list; its size decides
     * whether the empty-state layout or the list is shown.
     */
    public List<DiagnosticListData> diagnosticList = new ArrayList<>();
    public int visibleItemCount, totalItemCount, firstVisibleItemPosition;
    /**
     * Number of items received so far, sent as the start offset of the next page.
     */
    public int pageOffset = 0;
    public SebaghorApiService apiService;
    /**
     * Set when the user starts dragging and cleared when a page load is triggered, so one drag
     * starts at most one load even though onScrolled fires many times.
     */
    public Boolean isScrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic_list);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        ProgressLoader.init(this);
        toolbar = findViewById(R.id.diagnostic_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        recyclerView = findViewById(R.id.diagnosticRecyclerview);
        noDataLayout = findViewById(R.id.noDataLayout);
        progressBar = findViewById(R.id.progress_bar);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DiagnosticListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // The first page is requested before the scroll listener is attached and does not depend
        // on isScrolling.
        loadDiagnosticList();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // Load the next page once the user has scrolled to the last item, unless the
                // previous page is still on its way (the progress bar shows until it answers)
                if (isScrolling && progressBar.getVisibility() != View.VISIBLE) {
                    // True when the last adapter item is on screen. For example, with 10 items
                    // loaded, first visible position 4 and 6 visible children, 6 + 4 = 10, and the
                    // next page is requested with offset 10.
                    if (visibleItemCount + firstVisibleItemPosition == totalItemCount) {
                        isScrolling = false;
                        loadDiagnosticList();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                }
            }
        });
    }

    public final void loadDiagnosticList() {
        // Showing the bar here makes the scroll listener skip further loads until this call
        // answers.
        progressBar.setVisibility(View.VISIBLE);

        apiService.getDiagnosticList(String.valueOf(pageOffset), "10").enqueue(new Callback<DiagnosticListResponse>() {
            @Override
            public void onResponse(Call<DiagnosticListResponse> call, Response<DiagnosticListResponse> response) {
                progressBar.setVisibility(View.GONE);

                try {
                    if (response.body().getStatusCode() == 1) {
                        List<DiagnosticListData> list = response.body().getData();

                        // An empty page leaves pageOffset unchanged, so reaching the end again
                        // requests the same offset once more.
                        if (list.size() > 0) {
                            adapter.diagnosticList.addAll(list);
                            // The refresh is posted to the main looper after the adapter's list
                            // has already been extended.
                            new Handler(Looper.getMainLooper()).post(() -> adapter.notifyDataSetChanged());

                            pageOffset += list.size();
                            diagnosticList.addAll(list);
                        }

                        // With status 1, the empty state depends on all pages loaded so far, not
                        // just this one, so an empty later page keeps the list visible.
                        if (diagnosticList.size() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a missing body, lands here and shows a generic error
                    // toast; a status other than 1 shows nothing.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(DiagnosticListActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DiagnosticListResponse> call, Throwable t) {
                // Network failures only hide the bar, so the next drag to the end retries the same
                // offset.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
