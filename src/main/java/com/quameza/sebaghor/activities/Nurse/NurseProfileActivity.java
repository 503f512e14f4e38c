/*
 * Shows one nurse's profile, identified by the "nurse_id" intent extra. onCreate binds the header
 * views, shows the loader and sends a details request whose NurseDetailsCallback gets this
 * activity. setupViewPager fills a four-tab pager from the activity's fields. The booking button
 * opens the service selection screen.
 */
package com.quameza.sebaghor.activities.Nurse;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.core.impl.adapter.TabPagerAdapter;
import com.app.core.callbacks.nurse.NurseDetailsCallback;
import com.app.core.fragments.nurse.EducationFragment;
import com.app.core.fragments.nurse.ExperienceFragment;
import com.app.core.fragments.nurse.OverviewFragment;
import com.app.core.fragments.nurse.ReviewsFragment;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.material.tabs.TabLayout;

public class NurseProfileActivity extends AppCompatActivity {
    public Toolbar toolbar;
    /**
     * These header views are public, and this class only binds them, without writing any text into
     * them.
     */
    public TextView nameText, experienceText, servicePlaceText, nmcNoText, locationAwayText, bookAppointmentButton;
    public ImageView profileImage;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public SebaghorApiService apiService;

    /**
     * Read from the intent in onCreate and passed to both the details request and the reviews tab.
     */
    public String nurseId;

    /**
     * Tabs are, in order: overview, education, experience, reviews. fragmentList and
     * titleList are matched by index, so each fragment and its title must be added as a
     * pair.
     */
    public static void setupViewPager(NurseProfileActivity activity, ViewPager viewPager) {
        // The ReviewsFragment is built with activity.nurseId at construction, so this must run
        // after nurseId is assigned. A null id is passed through as it is.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager());
        tabPagerAdapter.fragmentList.add(new OverviewFragment());
        tabPagerAdapter.titleList.add(activity.getString(R.string.over_view));
        tabPagerAdapter.fragmentList.add(new EducationFragment());
        tabPagerAdapter.titleList.add(activity.getString(R.string.education));
        tabPagerAdapter.fragmentList.add(new ExperienceFragment());
        tabPagerAdapter.titleList.add(activity.getString(R.string.experience));
        tabPagerAdapter.fragmentList.add(new ReviewsFragment(activity.nurseId));
        tabPagerAdapter.titleList.add(activity.getString(R.string.reviews));
        // Setting the adapter once both lists hold four entries keeps page count and titles in
        // step.
        viewPager.setAdapter(tabPagerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_profile);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // SharedPref and ProgressLoader are initialised before ProgressLoader.show is called
        // below.
        SharedPref.init(this);
        ProgressLoader.init(this);
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        toolbar = findViewById(R.id.nurse_info_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        nameText = findViewById(R.id.nurse_name);
        experienceText = findViewById(R.id.experience);
        servicePlaceText = findViewById(R.id.servicePlace);
        nmcNoText = findViewById(R.id.nmcNo);
        profileImage = findViewById(R.id.nurse_pic);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        locationAwayText = findViewById(R.id.location_away);
        bookAppointmentButton = findViewById(R.id.bookAppointment);

        // Any exception from reading the extra or queuing the call is swallowed. The screen then
        // stays with unfilled views, and the loader shown before the failure is not dismissed
        // here.
        try {
            nurseId = getIntent().getStringExtra("nurse_id");
            ProgressLoader.show();
            // The loader is shown before queuing, and the callback receives the activity so it can
            // act on its views.
            apiService.nurseDetails(nurseId).enqueue(new NurseDetailsCallback(this));
        }catch (Exception e){

        }


        // Booking starts the service selection screen without any extras, so the nurse id is not
        // passed on through the intent.
        bookAppointmentButton.setOnClickListener(view -> {
            startActivity(new Intent(this, NurseServiceSelectionActivity.class));
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so any back handling in the activity also applies,
            // where the other screens call finish directly.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
