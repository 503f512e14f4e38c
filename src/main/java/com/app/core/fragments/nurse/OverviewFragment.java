/*
 * Builds the nurse profile's text tabs. nurse() parses the stored nurse record from SharedPref
 * each time it is called, and textTab() inflates one shared layout and fills its single text view.
 * This fragment and the education and experience tabs all reuse both.
 */
package com.app.core.fragments.nurse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.nurseModel.NurseData;
import com.quameza.sebaghor.utils.SharedPref;

/**
 * The profile's overview tab: what the nurse says about their work (nurse_data's about).
 */
public class OverviewFragment extends Fragment {

    /** The nurse the profile keeps under nurse_data. */
    static NurseData nurse() {
        // Parses afresh on every call, so each tab shows whatever record was last saved rather
        // than a cached copy.
        return new Gson().fromJson(SharedPref.read("nurse_data", ""), NurseData.class);
    }

    /** The tabs' one text, filled with the given part of the nurse. */
    static View textTab(LayoutInflater inflater, ViewGroup container, String text) {
        View view = inflater.inflate(R.layout.fragment_nurse_info, container, false);
        ((TextView) view.findViewById(R.id.nurseInfoText)).setText(text);
        return view;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return textTab(inflater, container, nurse().getAbout());
    }
}
