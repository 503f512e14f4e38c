/*
 * Shows a static support page by inflating its layout; there is no data loading or interaction
 * code here.
 */
package com.quameza.sebaghor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quameza.sebaghor.R;

public class SupportCenterFragment extends Fragment {
    /**
     * Holds the most recently inflated view; it is reassigned on every onCreateView call.
     */
    View view;

    public SupportCenterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_support_center, container, false);
        return view;
    }

}
