/*
 * Loads the patient's package data once, stores it as JSON under "PATIENT_PACKAGE", and only then
 * builds a two-page pager with tabs. The pages are SebaPackageFragment and DoctorPackageFragment,
 * in that order. The spinner is shown before the request and closed on either outcome, and the
 * toolbar's home button closes the screen.
 */
package com.quameza.sebaghor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.core.impl.adapter.TabPagerAdapter;
import app.core.impl.fragment.packages.DoctorPackageFragment;
import app.core.impl.fragment.packages.SebaPackageFragment;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.patientPackage.PatientPackageResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PackageActivity extends AppCompatActivity {

    public SebaghorApiService apiService;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SharedPref must be initialised before the language read, and the locale must be applied
        // before setContentView so the layout uses the chosen language.
        SharedPref.init(this);
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), this);
        setContentView(R.layout.activity_package);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        ProgressLoader.init(this);
        // Closed in both callbacks, so it stays up until the package request ends.
        ProgressLoader.show();

        toolbar = findViewById(R.id.package_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);


        // The pager and tabs are built only when a response arrives, and only after the body is
        // stored. On failure no tabs appear and a network message shows. A null body is stored as
        // the JSON text "null".
        apiService.getPatientPackage(SharedPref.read("PATIENT_ID", ""),  SharedPref.getPhoneNumber()).enqueue(new Callback<PatientPackageResponse>() {
            @Override
            public void onResponse(Call<PatientPackageResponse> call, Response<PatientPackageResponse> response) {
                ProgressLoader.dismiss();
                SharedPref.write("PATIENT_PACKAGE", new Gson().toJson(response.body()));
                setupViewPager(viewPager);
                // The tabs take their labels from the adapter's page titles, so this must follow
                // setupViewPager.
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onFailure(Call<PatientPackageResponse> call, Throwable t) {
                ProgressLoader.dismiss();
                // A failure shows the network message and leaves the pager empty, with no tabs.
                Toast.makeText(PackageActivity.this, R.string.Please_Check_Your_Network, Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen.
        if(id == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragment and title lists are appended in pairs, so index 0 pairs the Seba package page
     * with its title and index 1 pairs the doctor package page with its title.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.fragmentList.add(new SebaPackageFragment());
        adapter.titleList.add(getString(R.string.seba_package));
        adapter.fragmentList.add(new DoctorPackageFragment());
        adapter.titleList.add(getString(R.string.doctor_package));
        viewPager.setAdapter(adapter);
    }



}
