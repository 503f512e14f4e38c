/*
 * Lets the user turn blog notifications on or off. The switch state comes from the blogMessage
 * preference. Each toggle subscribes to or unsubscribes from the sebaHealthNew messaging topic and
 * saves the new choice.
 */
package com.quameza.sebaghor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.firebase.messaging.FirebaseMessaging;

public class SettingsFragment extends Fragment {

    private Switch blogNotification;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        blogNotification = view.findViewById(R.id.blog_notify);

        SharedPref.init(getActivity());
        // An absent or empty blogMessage means notifications are on; any other value, such as Off,
        // means they are off.
        if (SharedPref.read("blogMessage", "").isEmpty()) {
            blogNotification.setChecked(true);
        } else {
            blogNotification.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not itself trigger a subscribe or unsubscribe call.
        blogNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    FirebaseMessaging.getInstance().subscribeToTopic("sebaHealthNew");
                    // Writing an empty string puts the preference back in its default, switched-on
                    // state.
                    SharedPref.write("blogMessage", "");

                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("sebaHealthNew");
                    SharedPref.write("blogMessage", "Off");
                }
            }
        });

        return view;
    }

}
