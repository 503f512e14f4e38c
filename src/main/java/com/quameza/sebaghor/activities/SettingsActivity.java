/*
 * Holds one switch that subscribes the device to the "sebaHealthNew" Firebase Cloud Messaging
 * topic or unsubscribes it. The choice is remembered in SharedPref under "blogMessage": an empty
 * value means on and "Off" means off. The saved value sets the switch when the screen opens, and
 * each toggle updates the topic and the preference together. The up arrow closes the screen.
 */
package com.quameza.sebaghor.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.firebase.messaging.FirebaseMessaging;

public class SettingsActivity extends AppCompatActivity {

    public Switch blogNotifySwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_settings));
        blogNotifySwitch = findViewById(R.id.blog_notify);
        SharedPref.init(this);
        // With nothing saved yet, notifications count as on; only a stored non-empty value such as
        // "Off" shows the switch off.
        if (SharedPref.read("blogMessage", "").isEmpty()) {
            blogNotifySwitch.setChecked(true);
        }else{
            blogNotifySwitch.setChecked(false);
        }
        // The listener is attached after the initial setChecked, so opening the screen does not
        // subscribe or unsubscribe again.
        blogNotifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The topic calls run asynchronously and their results are not checked, while the
                // preference is written at once. The switch can therefore show a state the topic
                // change has not reached.
                if (isChecked) {
                    FirebaseMessaging.getInstance().subscribeToTopic("sebaHealthNew");
                    SharedPref.write("blogMessage", "");
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("sebaHealthNew");
                    SharedPref.write("blogMessage", "Off");
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
