/*
 * Shows the nurse's experience details as one text tab, reading the stored nurse record through
 * OverviewFragment.nurse() and building the view with its shared textTab helper.
 */
package com.app.core.fragments.nurse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * The profile's experience tab (nurse_data's experience details).
 */
public class ExperienceFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return OverviewFragment.textTab(inflater, container, OverviewFragment.nurse().getExperienceDetails());
    }
}
