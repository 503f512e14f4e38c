/*
 * Tests an incoming call raised over the socket: the call screen opens, can be answered, muted and
 * put on speaker, and sends an "ended" event when hung up. It also closes when the doctor ends the
 * call. The doctor is a separate socket client that both raises the call and reads the patient
 * app's answers.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.SocketUser;
import com.quameza.sebaghor.helper.SocketConnection;
import com.quameza.sebaghor.utils.SharedPref;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppTestSupport {

    /** The doctor calls the patient, whose app is connected; the call screen it opens. */
    private ActivityController<CallActivity> incomingCall(SocketUser doctor) throws Exception {
        // The socket connection identifies the patient by this id, so it must be written before
        // the connection is made.
        SharedPref.write("PATIENTID", "1001");
        SocketConnection.getInstance(context());
        // The call must not be sent until the server lists the patient online, or it would not
        // reach the app.
        SocketUser.await("the patient online", () -> server.onlineUsers().contains("1001"));
        doctor.emit("createCall", new JSONObject().put("call_id", "c-2").put("user_id", "1001")
                .put("caller_id", "2001").put("sender_id", "2001").put("caller_name", "Dr. Karim")
                .put("type", "audio").put("call_type", "created").put("chat_type", "call"));
        Application app = (Application) context();
        // The call screen is started from the application, not from an activity, so the
        // application's started intents are polled.
        SocketUser.await("the call screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
        // Returns the controller so a test can later check whether the screen is finishing.
        return Robolectric.buildActivity(CallActivity.class, screen).setup();
    }

    @Test
    public void incomingCallIsAnsweredControlledAndHungUpThroughTheSocket() throws Exception {
        try (SocketUser doctor = SocketUser.connect("2001")) {
            CallActivity call = incomingCall(doctor).get();
            assertEquals("Dr. Karim", ((TextView) call.findViewById(R.id.callerName)).getText().toString());
            assertEquals(View.VISIBLE, call.findViewById(R.id.acceptLay).getVisibility());
            assertEquals(View.VISIBLE, call.findViewById(R.id.speakerLayout).getVisibility());

            // Accepting hides the accept controls and sets the shared flag that a call is in
            // progress.
            call.findViewById(R.id.callImage).performClick();
            assertEquals(View.GONE, call.findViewById(R.id.acceptLay).getVisibility());
            assertTrue(CallActivity.isCallAttend);

            AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
            // Mute is pressed twice and speaker once, so the microphone ends unmuted while the
            // speaker stays on.
            call.findViewById(R.id.muteCall).performClick();
            call.findViewById(R.id.speakerCall).performClick();
            assertTrue(audio.isMicrophoneMute());
            assertTrue(audio.isSpeakerphoneOn());
            call.findViewById(R.id.muteCall).performClick();
            assertFalse(audio.isMicrophoneMute());

            // Declining an answered call tells the doctor it ended and closes the screen.
            call.findViewById(R.id.declineCall).performClick();

            JSONObject ended = doctor.next("callCreated");
            assertEquals("ended", ended.getString("call_type"));
            assertEquals("c-2", ended.getString("call_id"));
            // The patient is the caller of the "ended" event.
            assertEquals("1001", ended.getString("caller_id"));
            assertTrue(call.isFinishing());
        }
    }

    @Test
    public void callEndedByTheDoctorClosesTheScreen() throws Exception {
        try (SocketUser doctor = SocketUser.connect("2001")) {
            ActivityController<CallActivity> controller = incomingCall(doctor);

            // An "ended" event for the same call id must close the open call screen.
            doctor.emit("createCall", new JSONObject().put("call_id", "c-2").put("user_id", "1001")
                    .put("caller_id", "2001").put("sender_id", "2001").put("call_type", "ended"));

            SocketUser.await("the call screen to close", () -> controller.get().isFinishing());
        }
    }
}
