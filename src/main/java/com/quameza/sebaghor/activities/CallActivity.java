/*
 * Stand-in for the absent video-call feature: there is no call engine or video renderer here.
 * This screen holds the static and public members the socket and push code use, shows the
 * caller's name under CallControlsFragment, and does the controls' work that needs no renderer:
 * answering stops the ringing, the microphone and speaker switch the device's audio, and hanging
 * up ends the call through the socket (createCall "ended").
 */
package com.quameza.sebaghor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.Service.CallSoundService;
import com.quameza.sebaghor.fragments.CallControlsFragment;
import com.quameza.sebaghor.helper.SocketConnection;
import com.quameza.sebaghor.utils.Constants;
import com.quameza.sebaghor.utils.SharedPref;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the control fragment's button events through OnCallEvents; the static members that
 * other code reads describe the most recently created call screen.
 */
public class CallActivity extends Activity implements CallControlsFragment.OnCallEvents {

    // the open call screen, or null
    public static CallActivity callActivity;
    // the id the call was opened with; "ended" and "missed" events are matched against it
    public static String userid = "";
    /**
     * False from each onCreate until onCallAccepted; at hang-up it chooses between the "ended" and
     * "declined" text.
     */
    public static boolean isCallAttend;
    // shown when the screen closes, then cleared
    public static String toastText;

    /**
     * The microphone state this screen last set; it starts unmuted, and each toggle flips it.
     */
    public boolean micEnabled = true;
    /**
     * Starts off; each toggle flips it and sets the speakerphone to match.
     */
    public boolean speaker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A later call screen overwrites this. onDestroy clears it only while it still points
        // here, so closing an older screen does not erase the newer one.
        callActivity = this;
        // Replaced by every new call screen; null when the intent carries no user_id.
        userid = getIntent().getStringExtra("user_id");
        isCallAttend = false;
        setContentView(R.layout.activity_call);
        ((TextView) findViewById(R.id.callerName)).setText(getIntent().getStringExtra(Constants.TAG_USER_NAME));

        // After re-creation the fragment manager restores the fragment already added, so adding it
        // again would put two sets of controls on screen.
        if (savedInstanceState == null) {
            CallControlsFragment controls = new CallControlsFragment();
            controls.setContext(this);
            Bundle arguments = new Bundle();
            arguments.putString("from", getIntent().getStringExtra("from"));
            arguments.putString(Constants.TAG_TYPE, getIntent().getStringExtra(Constants.TAG_TYPE));
            arguments.putString("call_answer", getIntent().getStringExtra("call_answer"));
            controls.setArguments(arguments);
            getFragmentManager().beginTransaction().add(R.id.callControls, controls).commit();
        }
    }

    /**
     * The other side is waiting; the stand-in has no call state to show.
     */
    public void setWaiting() {
    }

    @Override
    public void onCallHangUp() {
        SharedPref.init(this);
        String patientId = SharedPref.read("PATIENTID", "");
        try {
            JSONObject call = new JSONObject();
            call.put("call_id", getIntent().getStringExtra("call_id"));
            call.put("user_id", userid);
            call.put("caller_id", patientId);
            call.put("sender_id", patientId);
            call.put(Constants.TAG_USER_DEVICE_TOKEN, SharedPref.read("token_key", ""));
            call.put(Constants.TAG_RECEIVER_DEVICE_TOKEN, getIntent().getStringExtra(Constants.TAG_USER_DEVICE_TOKEN));
            call.put(Constants.TAG_TYPE, getIntent().getStringExtra(Constants.TAG_TYPE));
            call.put("room_id", getIntent().getStringExtra("room_id"));
            // Unix seconds, e.g. 12 345 ms gives "12".
            call.put("created_at", String.valueOf(System.currentTimeMillis() / 1000L));
            // The same fields are sent whichever side ends the call; the patient id fills both
            // caller_id and sender_id.
            call.put("call_type", "ended");
            call.put(Constants.TAG_CHAT_TYPE, Constants.TAG_CALL);
            call.put("platform", "android");
            SocketConnection.getInstance(this).createCall(call);
        } catch (JSONException e) {
            // A JSON error is only logged; the ringing still stops and the screen still closes.
            e.printStackTrace();
        }
        // Set before finish so onDestroy can show it; isCallAttend picks call_ended once the call
        // was answered, and call_declined otherwise.
        toastText = getString(isCallAttend ? R.string.call_ended : R.string.call_declined);
        stopService(new Intent(this, CallSoundService.class));
        finish();
    }

    @Override
    public void onCallAccepted() {
        isCallAttend = true;
        // Only the ringing stops; the screen stays open until the call is hung up.
        stopService(new Intent(this, CallSoundService.class));
    }

    @Override
    public void onSwitchCamera() {
        // no camera here
    }

    @Override
    public boolean onToggleMic() {
        micEnabled = !micEnabled;
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setMicrophoneMute(!micEnabled);
        return micEnabled;
    }

    @Override
    public boolean onToggleSpeaker() {
        speaker = !speaker;
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).setSpeakerphoneOn(speaker);
        return speaker;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callActivity == this) {
            callActivity = null;
        }
        if (toastText != null) {
            // The application context is used because this activity is being destroyed; clearing
            // toastText stops a later screen from showing it again.
            Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
            toastText = null;
        }
    }
}
