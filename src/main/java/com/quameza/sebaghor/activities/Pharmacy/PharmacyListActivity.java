/*
 * Pages through pharmacies near the given coordinates and collects the user's selection before
 * moving on to prescription upload. onCreate reads the "lat" and "lon" extras, wires the
 * search-bar toggles, attaches an empty adapter and loads the first page. A scroll listener loads
 * the next page when a drag reaches the end of the list. loadPharmacies asks for 10 items starting
 * at pageOffset and appends each non-empty page to the adapter and to loadedPharmacies.
 * selectedItems replaces the selection and enables the next button, which saves the selection as
 * JSON under "pharmacyList" for UploadPrescriptionActivity and forwards the "fileUrl" extra.
 */
package com.quameza.sebaghor.activities.Pharmacy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.pharmacyModel.PharmacyListData;
import com.quameza.sebaghor.modelClass.pharmacyModel.PharmacyListResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PharmacyListActivity extends AppCompatActivity {

    public PharmacyListAdapter adapter;
    public RecyclerView pharmacyListRecyclerView;
    public SebaghorApiService apiService;
    public EditText searchView;
    public ImageView backButton,searchButton,cancelButton;
    public TextView titleView,totalPharmacyView;
    public Button nextButton;
    public RelativeLayout searchLayout;
    public LinearLayoutManager layoutManager;
    public LinearLayout noDataLayout;
    /**
     * selectedPharmacies is replaced as a whole by selectedItems. loadedPharmacies collects every
     * received page and decides between the list and the empty state.
     */
    public List<PharmacyListData> selectedPharmacies = new ArrayList<>(),loadedPharmacies = new ArrayList<>();
    public ProgressBar progressBar;
    /**
     * Number of items received so far, sent as the server offset. Two full pages make it 20.
     */
    public int pageOffset = 0;
    /**
     * Set when a drag starts and cleared when a load fires, so one drag triggers at most one page
     * request.
     */
    public Boolean isScrolling = false;
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    /**
     * These stay 0.0 when the extras are missing, and the request is then sent with "0.0"
     * coordinates.
     */
    public double latitude = 0.0,longitude = 0.0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_list);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        SharedPref.init(PharmacyListActivity.this);
        apiService = AppConfig.getRetrofit(PharmacyListActivity.this).create(SebaghorApiService.class);
        pharmacyListRecyclerView = findViewById(R.id.pharmacyListRecyclerview);
        searchLayout = findViewById(R.id.searchLay);
        searchView = findViewById(R.id.searchView);
        backButton = findViewById(R.id.backbtn);
        searchButton = findViewById(R.id.searchbtn);
        cancelButton = findViewById(R.id.cancelbtn);
        titleView = findViewById(R.id.title);
        totalPharmacyView = findViewById(R.id.totalPharmacy);
        noDataLayout = findViewById(R.id.noDataLayout);

        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        nextButton = findViewById(R.id.nextBtn);
        progressBar = findViewById(R.id.progress_bar);

        // getDoubleExtra returns the 0.0 default for a missing key.
        try {
            latitude = getIntent().getDoubleExtra("lat",0.0d);
            longitude = getIntent().getDoubleExtra("lon",0.0d);
            Log.wtf("lat_lon",String.valueOf(latitude)+" = > "+ longitude);
        }catch (Exception ignored){}

        titleView.setText(R.string.pharmacy);


        /*Search layout using*/
        searchButton.setOnClickListener(view -> {
            searchLayout.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            ApplicationClass.showKeyboard(PharmacyListActivity.this,searchView);
        });
        backButton.setOnClickListener(view -> {
            // While search mode is open, back clears the text, restores the title and hides the
            // keyboard; otherwise it closes the screen.
            if(searchLayout.getVisibility() == View.VISIBLE ){
                searchView.setText("");
                searchLayout.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);

                ApplicationClass.hideSoftKeyboard(PharmacyListActivity.this,searchView);
            }else {
                finish();
            }
        });
        cancelButton.setOnClickListener(view -> {
            searchView.setText("");
        });


        Log.wtf("fileUrl",getIntent().getStringExtra("fileUrl"));



        // The selection is saved as JSON under "pharmacyList", which UploadPrescriptionActivity
        // reads when it submits; the "fileUrl" extra is passed along unchanged, even when null.
        nextButton.setOnClickListener(view -> {
            SharedPref.write("pharmacyList", new Gson().toJson(selectedPharmacies));
            Intent intent = new Intent(PharmacyListActivity.this,UploadPrescriptionActivity.class)
                    .putExtra("fileUrl",getIntent().getStringExtra("fileUrl"));
            startActivity(intent);
        });


        /*SearchView text change*/
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cancel icon shows only while the field has text.
                if (s.length()>0){
                    cancelButton.setVisibility(View.VISIBLE);
                }else {
                    cancelButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //Initial Pharmacy List
        layoutManager = new LinearLayoutManager(PharmacyListActivity.this, LinearLayoutManager.VERTICAL, false);
        pharmacyListRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list, and pages are added directly into its
        // pharmacyList.
        adapter = new PharmacyListAdapter(PharmacyListActivity.this, new ArrayList<>(),"");
        pharmacyListRecyclerView.setAdapter(adapter);

        // The first page is requested at offset 0.
        loadPharmacies();

        pharmacyListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (isScrolling) {
                    // An exact end-of-list test: with 10 items, 6 visible children and item 4
                    // first visible, 6 + 4 = 10 triggers the next load.
                    if ((visibleItemCount+firstVisibleItem)==totalItemCount){
                        isScrolling = false;
                        loadPharmacies();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag arms the next load; layout passes and programmatic scrolls that call
                // onScrolled do not.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING ){
                    isScrolling = true;
                }
            }
        });

    }

    public final void loadPharmacies(){
        progressBar.setVisibility(View.VISIBLE);
        // Coordinates and offset go as strings with a page size of "10". After pages of 10 and 3
        // items the next request uses offset "13".
        apiService.getPharmacyList(String.valueOf(latitude), String.valueOf(longitude), String.valueOf(pageOffset), "10")
                .enqueue(new Callback<PharmacyListResponse>() {

                    @Override
                    public void onResponse(@NonNull Call<PharmacyListResponse> call, @NonNull Response<PharmacyListResponse> response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            // A null body on an HTTP error throws inside the try and only hides
                            // the progress bar. Status codes other than 1 are dropped silently.
                            if (response.body().getStatusCode()==1){
                                List<PharmacyListData> list = response.body().getData();
                                //Adding List to Adapter
                                if (list.size()>0){
                                    adapter.pharmacyList.addAll(list);
                                    new Handler(Looper.getMainLooper()).post(() -> adapter.notifyDataSetChanged());
                                    // The offset grows by the real count, so a short page of 3
                                    // moves it by 3. An empty page leaves it unchanged, and the
                                    // next scroll asks for the same offset again.
                                    pageOffset += list.size();
                                    loadedPharmacies.addAll(list);
                                }

                                // The empty state depends on the running total, so an empty later
                                // page does not hide results already shown.
                                if (loadedPharmacies.size()>0){
                                    noDataLayout.setVisibility(View.GONE);
                                    pharmacyListRecyclerView.setVisibility(View.VISIBLE);

                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    pharmacyListRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e){
                            progressBar.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(@NonNull Call<PharmacyListResponse> call, @NonNull Throwable t) {
                        // A network failure leaves pageOffset unchanged, so the next drag to the
                        // end retries the same page.
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(PharmacyListActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    }
                });


    }


    /**
     * Takes the given list by reference, shows its size and enables the next button only while it
     * holds at least one pharmacy.
     */
    public void selectedItems(List<PharmacyListData> itemList){

        selectedPharmacies = itemList;

        totalPharmacyView.setText("" + selectedPharmacies.size());

        if (selectedPharmacies.size() > 0) {

            nextButton.setEnabled(true);
            nextButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.colorPrimaryDark));
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.white_off));
        }
    }
}
