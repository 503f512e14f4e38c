/*
 * Starts a nurse search around the last stored device location. The coordinates are read from
 * shared preferences, sent as strings to the find-nurse endpoint and wrapped in a Location. The
 * list adapter starts empty and gets the same Location, and the NurseSearchCallback, given this
 * activity and that Location, receives the response.
 */
package com.quameza.sebaghor.activities.Nurse;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.adapters.NurseListAdapter;
import com.app.core.callbacks.nurse.NurseSearchCallback;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.ArrayList;

public class NurseListActivity extends AppCompatActivity {
    public TextView titleText;
    public ImageView backButton;
    public RecyclerView nurseListRecycler;
    public NurseListAdapter nurseAdapter;
    public LinearLayoutManager layoutManager;
    public SebaghorApiService apiService;
    public ProgressBar progressBar;
    public LinearLayout noDataLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_list);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);
        // ProgressLoader and SharedPref are initialised here because this screen can be opened on
        // its own, and the reads below depend on SharedPref.
        ProgressLoader.init(this);
        SharedPref.init(this);

        titleText = findViewById(R.id.title);
        backButton = findViewById(R.id.backbtn);
        nurseListRecycler = findViewById(R.id.nurseListDeptRecyclerviewId);
        noDataLayout = findViewById(R.id.noDataLayout);
        progressBar = findViewById(R.id.progress_bar);

        titleText.setVisibility(View.VISIBLE);
        titleText.setText(R.string.find_nurse);
        backButton.setOnClickListener(view -> onBackPressed());

        // With no saved fix, both default to "0", so the search and distances use latitude 0,
        // longitude 0.
        String latitude = SharedPref.read("latitude", "0");
        String longitude = SharedPref.read("longitude", "0");

        // The empty provider name only tags the object. It is used as a coordinate holder.
        Location userLocation = new Location("");
        // parseDouble throws on a stored value that isn't numeric, which would stop onCreate.
        userLocation.setLatitude(Double.parseDouble(latitude));
        userLocation.setLongitude(Double.parseDouble(longitude));

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        nurseListRecycler.setLayoutManager(layoutManager);
        // The adapter starts with an empty list. It keeps userLocation alongside the nurse
        // entries.
        nurseAdapter = new NurseListAdapter(this, new ArrayList<>(), userLocation);
        nurseListRecycler.setAdapter(nurseAdapter);
        // The progress bar is made visible before the request and is not hidden anywhere in this
        // class.
        progressBar.setVisibility(View.VISIBLE);

        // The same strings are used for the request and the Location object, so both work from one
        // fix.
        apiService.findNurse(latitude, longitude).enqueue(new NurseSearchCallback(this, userLocation));
    }
}
