/*
 * A thin host that puts one PrescriptionFragment into its container and leaves all loading to the
 * fragment.
 */
package com.quameza.sebaghor.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.fragments.PrescriptionFragment;

/**
 * The prescription list that PrescriptionViewActivity's list button opens: hosts
 * PrescriptionFragment.
 */
public class PrescriptionListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_list);
        // Only on a first start; after recreation the fragment manager restores the fragment, and
        // adding another here would replace it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.prescriptionListContainer, new PrescriptionFragment())
                    .commit();
        }
    }
}
