/*
 * Shows two tabs under a toolbar that has an up arrow. onCreate applies the saved language through
 * ApplicationClass.setAppLocale before inflating the layout. It then fills a TabPagerAdapter with
 * a package fragment and a package-doctor fragment and links the TabLayout to the ViewPager, so
 * the tab labels come from the adapter's titles.
 */
package com.quameza.sebaghor.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.android.material.tabs.TabLayout;

import app.core.impl.adapter.TabPagerAdapter;
import app.main.ui.fragments.packages.PackageDoctorFragment;
import app.main.ui.fragments.packages.SebaPackageFragment;

public class SebaPackageActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPref.init(this);
        ApplicationClass.setAppLocale(SharedPref.read("Language", "bn"), this);
        setContentView(R.layout.activity_seba_package);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        toolbar = findViewById(R.id.package_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        // fragmentList and titleList are filled in pairs, and index i of both lists makes one tab.
        // Adding to one list without the other would pair fragments with the wrong labels.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabPagerAdapter.fragmentList.add(new SebaPackageFragment());
        tabPagerAdapter.titleList.add(getString(R.string.seba_package));
        tabPagerAdapter.fragmentList.add(new PackageDoctorFragment());
        tabPagerAdapter.titleList.add(getString(R.string.package_doctor));
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
