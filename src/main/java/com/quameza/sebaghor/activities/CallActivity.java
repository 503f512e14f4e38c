/*
 * Stand-in for the absent video-call feature: there is no call engine or video renderer here.
 * This screen only holds the static and public members the socket and push code use, and shows
 * the caller's name until the call ends.
 */
package com.quameza.sebaghor.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.quameza.sebaghor.utils.Constants;

public class CallActivity extends Activity {

    // the open call screen, or null
    public static CallActivity callActivity;
    // the id the call was opened with; "ended" and "missed" events are matched against it
    public static String userid = "";
    public static boolean isCallAttend;
    // shown when the screen closes, then cleared
    public static String toastText;

    public boolean micEnabled = true;
    public boolean speaker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callActivity = this;
        userid = getIntent().getStringExtra("user_id");
        isCallAttend = "yes".equals(getIntent().getStringExtra("call_answer"));

        TextView callerName = new TextView(this);
        callerName.setGravity(Gravity.CENTER);
        callerName.setText(getIntent().getStringExtra(Constants.TAG_USER_NAME));
        setContentView(callerName);
    }

    /**
     * The other side is waiting; the stand-in has no call state to show.
     */
    public void setWaiting() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callActivity == this) {
            callActivity = null;
        }
        if (toastText != null) {
            Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
            toastText = null;
        }
    }
}
