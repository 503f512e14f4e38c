/*
 * Switches a single container between two fragments according to the selected tab. showTab always
 * builds a new fragment and replaces whatever the container holds, so no fragment state survives a
 * tab switch. Tab selection is the only driver: selecting a tab in code, as onBackPressed does,
 * runs the same listener as a tap.
 */
package com.quameza.sebaghor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.fragments.PrescriptionFragment;
import com.quameza.sebaghor.fragments.UploadPrescriptionFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The patient's documents (drawer "my documents"): two tabs, the prescription list
 * (PrescriptionFragment) and the upload form (UploadPrescriptionFragment). Each tap on a tab
 * shows a fresh fragment, so the list is fetched again after an upload. Back from the upload tab,
 * which the upload form also uses when it is done, returns to the list.
 */
public class MyDocumentsActivity extends AppCompatActivity {

    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_documents);
        setTitle(R.string.documents_title);

        tabLayout = findViewById(R.id.documentsTabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.documents_tab_prescriptions));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.documents_tab_upload));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so tapping the list tab again does not
            // refresh the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first addTab selected tab 0 before the listener was attached, so on a first start
        // the list has to be shown by hand. After recreation the fragment manager restores the
        // container's fragment itself.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int position) {
        // Any position other than 0 gives the upload form.
        Fragment fragment = position == 0 ? new PrescriptionFragment() : new UploadPrescriptionFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.documentsContainer, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Selecting tab 0 fires onTabSelected, which swaps in a fresh list; back leaves the
        // activity only when the list tab is already selected.
        if (tabLayout.getSelectedTabPosition() == 1) {
            tabLayout.getTabAt(0).select();
        } else {
            super.onBackPressed();
        }
    }
}
