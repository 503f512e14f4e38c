/*
 * Supplies the first intro page as a fragment whose whole view is the fragment_intro_one layout.
 */
package com.quameza.sebaghor.fragments.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quameza.sebaghor.R;

/**
 * Page 1 of AppIntro.
 */
public class IntroOne extends Fragment {

    public IntroOne() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself;
        // container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_intro_one, container, false);
    }
}
