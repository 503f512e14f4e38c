/*
 * Hosts the insurance screens in one frame, starting with the dashboard fragment. It also requests
 * the insurance company list, whose result goes to an InsuranceCompanyListCallback that is given
 * this activity. loadFragment swaps fragments in the frame, and onAttachFragment records the tag
 * of the latest attached fragment. Back and home presses use the back stack to return to the
 * dashboard before the activity is left.
 */
package com.quameza.sebaghor.activities.Insurance;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.SharedPref;

import app.source.main.screens.insurance.InsuranceCompanyListCallback;
import app.source.main.screens.insurance.InsuranceDashboardFragment;

public class InsuranceActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public String currentFragmentTag = "";
    public SebaghorApiService apiService;

    public boolean loadFragment(Fragment fragment, String fragmentTag)
    {
        // The dashboard replaces the frame without a back stack entry, and every other tag adds
        // one. With the dashboard shown and one screen opened from it, back pops to the dashboard
        // and a second back finishes the activity.
        if(fragmentTag.equals("insurance_dashboard"))
        {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.frameLayout, fragment, fragmentTag).commit();

        } else
        {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.frameLayout, fragment, fragmentTag).addToBackStack(fragmentTag).commit();
        }
        // The result is always true.
        return true;
    }

    @Override
    public void onBackPressed() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        toolbar = findViewById(R.id.insurance_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        SharedPref.init(this);
        apiService = AppConfig.getRetrofit(this).create(SebaghorApiService.class);

        loadFragment(new InsuranceDashboardFragment(), "insurance_dashboard");
        // The list request is enqueued after the dashboard transaction has been committed.
        apiService.getInsuranceCompanyList().enqueue(new InsuranceCompanyListCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any exception in this block is caught and ignored, such as the null from
        // findFragmentById when the frame is empty, and the item still goes to the superclass.
        try
        {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // An empty currentFragmentTag means no fragment has been attached yet, and then
                // the home press finishes the activity.
                if ((getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass().getSimpleName().equals("insurance_dashboard"))
                        || (currentFragmentTag.equals(""))) {
                    finish();
                } else {
                    onBackPressed();
                }
            }
        }
        catch (Exception e)
        { }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        // Each attach overwrites the tag, so it holds the tag of the most recently attached
        // fragment. After a pop, that is not necessarily the fragment on screen.
        currentFragmentTag = fragment.getTag();
        Log.wtf("currentFragmentName", currentFragmentTag);
    }
}
