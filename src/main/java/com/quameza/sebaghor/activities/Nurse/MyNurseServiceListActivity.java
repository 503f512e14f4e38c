/*
 * Shows the nursing services of one nurse request, which arrives as JSON in the "info" intent
 * extra. The request is parsed with Gson, its service list is put in a vertical list, and an empty
 * list switches to the no-data view.
 */
package com.quameza.sebaghor.activities.Nurse;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.adapters.NurseServiceAdapter2;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.nurseModel.NurseRequestData;
import com.quameza.sebaghor.modelClass.nurseModel.NurseServices;
import com.google.gson.Gson;

import java.util.List;

public class MyNurseServiceListActivity extends AppCompatActivity {
    public LinearLayout noDataLayout;
    public RecyclerView serviceRecycler;
    public NurseServiceAdapter2 serviceAdapter;
    public NurseRequestData requestData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_nurse_service_list);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // There is no toolbar set here, so the title and up arrow go on the theme's default action
        // bar.
        getSupportActionBar().setTitle(getString(R.string.nursing_services));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        serviceRecycler = findViewById(R.id.nurseServiceRecyclerview);
        noDataLayout = findViewById(R.id.noDataLayout);

        Gson gson = new Gson();
        // The caller must put a NurseRequestData serialised as JSON under "info". A missing extra
        // or a null service list would fail on the lines below.
        requestData = gson.fromJson(getIntent().getStringExtra("info"), NurseRequestData.class);
        List<NurseServices> services = requestData.getServices();

        serviceRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        serviceAdapter = new NurseServiceAdapter2(services);
        serviceRecycler.setAdapter(serviceAdapter);

        // With zero services the list hides and the no-data layout shows. With one or more, the
        // reverse.
        if (services.size() > 0){
            serviceRecycler.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }else {
            serviceRecycler.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, returning to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
