/*
 * Feeds pushes to the app's messaging service and checks what it stores, shows, starts and sends
 * back. appInTheBackground first writes the patient id and fakes the activity manager's tasks and
 * processes so the app looks backgrounded; tests that need another state override that. push wraps
 * a JSON payload under "message_data" in an intent from FirebaseMessaging.pushIntent and runs one
 * start command of the service. Socket tests connect a SocketUser as the other party and watch the
 * base class's server for pending chats and online users. Results are read from the notification
 * manager shadow, from started and stopped services, and from the local database.
 */
package com.quameza.sebaghor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.SocketUser;
import com.quameza.sebaghor.Service.CallSoundService;
import com.quameza.sebaghor.activities.CallActivity;
import com.quameza.sebaghor.activities.ChatActivity;
import com.quameza.sebaghor.activities.HomeActivity;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.SharedPref;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends AppTestSupport {

    @Before
    public void appInTheBackground() {
        // "1001" is the patient id, matching the receiver and user ids in every payload below.
        SharedPref.write("PATIENTID", "1001");
        // the app in the background: its task stays in recents (the running tasks list only the
        // app's own) while the system ranks its process as cached
        ActivityManager.RunningTaskInfo recent = new ActivityManager.RunningTaskInfo();
        recent.topActivity = new ComponentName(context(), HomeActivity.class);
        // Uses this process's real pid, so a lookup of the app's own process finds this entry.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(context().getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        activityManager().setTasks(Collections.singletonList(recent));
        activityManager().setProcesses(Collections.singletonList(process));
    }

    private static ShadowActivityManager activityManager() {
        return shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE));
    }

    /** The system hands a push to the app's messaging service. */
    private static void push(JSONObject messageData) {
        // The whole payload travels as one string under "message_data", stamped with the current
        // time.
        Intent intent = FirebaseMessaging.pushIntent(context(),
                Collections.singletonMap("message_data", messageData.toString()), System.currentTimeMillis());
        // create, then one start command with flags 0 and start id 1, delivers exactly one push to
        // a fresh service.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void chatPushStoresTheMessageAcknowledgesItAndNotifiesWithTheChat() throws Exception {
        // A single-chat text message from user 2001 to the patient 1001.
        JSONObject message = new JSONObject().put("chat_type", "single").put("message_id", "m-9")
                .put("sender_id", "2001").put("receiver_id", "1001").put("user_name", "Dr. Karim")
                .put("user_bio", "Medicine").put("message_type", "text").put("message", "Come tomorrow at 10")
                .put("chat_time", "1700000200");
        // try-with-resources closes the doctor's socket even when an assertion fails.
        try (SocketUser doctor = SocketUser.connect("2001")) {
            // the patient's app is not connected, so the server keeps the message for it
            doctor.emit("startchat", message);
            // Waits until the server is holding exactly one pending message for 1001, so the later
            // empty check shows a real acknowledgement.
            SocketUser.await("the message kept", () -> server.pendingChats("1001").size() == 1);

            push(message);

            // The conversation key is the patient id 1001 followed by the sender id 2001.
            List<MessagesData> stored = DatabaseHelper.getInstance(context()).getMessages("10012001", "0", "10");
            assertEquals("Come tomorrow at 10", stored.get(0).message);
            // The pending list empties only once the server gets the service's receipt for the
            // message.
            SocketUser.await("the receipt", () -> server.pendingChats("1001").isEmpty());
            // The sender receives an "endchat" event naming the same message id.
            assertEquals("m-9", doctor.next("endchat").getString("message_id"));
        }
        Notification notification = notifications().get(0);
        assertEquals("Dr. Karim", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come tomorrow at 10", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification opens the chat with the sender's id and name as extras.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2001", open.getStringExtra("doctorId"));
        assertEquals("Dr. Karim", open.getStringExtra("doctorName"));
    }

    /**
     * One call payload with only call_type varying ("created", "ended", "missed"), so each push in
     * a test refers to the same call c-1.
     */
    private static JSONObject call(String callType) throws Exception {
        return new JSONObject().put("chat_type", "call").put("call_id", "c-1").put("user_id", "1001")
                .put("caller_id", "2001").put("sender_id", "2001").put("caller_name", "Dr. Karim")
                .put("type", "audio").put("call_type", callType).put("room_id", "r-1");
    }

    @Test
    public void callPushRingsAndDecliningEndsTheCallThroughTheSocket() throws Exception {
        try (SocketUser doctor = SocketUser.connect("2001")) {
            // the doctor calls; the patient's app is not connected, so the call comes as a push
            doctor.emit("createCall", call("created"));
            push(call("created"));

            Application app = (Application) context();
            // The incoming call starts the ringing service.
            Intent ringing = shadowOf(app).getNextStartedService();
            assertEquals(CallSoundService.class.getName(), ringing.getComponent().getClassName());
            Notification incoming = notifications().get(0);
            assertEquals(Notification.CATEGORY_CALL, incoming.category);
            // The full-screen intent opens the call screen for call c-1 in "receive" mode.
            Intent screen = shadowOf(incoming.fullScreenIntent).getSavedIntent();
            assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
            assertEquals("c-1", screen.getStringExtra("call_id"));
            assertEquals("receive", screen.getStringExtra("from"));

            // the notification's decline button
            PendingIntent decline = PendingIntent.getBroadcast(app, 1110,
                    new Intent(app, MyFirebaseMessagingService.CancelCallReceiver.class), PendingIntent.FLAG_NO_CREATE);
            decline.send();
            shadowOf(Looper.getMainLooper()).idle();

            // Declining makes the patient's app emit callCreated for c-1 with call_type "ended"
            // and itself (1001) as caller_id.
            JSONObject ended = doctor.next("callCreated");
            assertEquals("ended", ended.getString("call_type"));
            assertEquals("c-1", ended.getString("call_id"));
            assertEquals("1001", ended.getString("caller_id"));
            // Declining also clears the call notification and stops the ringing service.
            assertTrue(notifications().isEmpty());
            assertEquals(CallSoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        }
    }

    @Test
    public void callEndedByTheCallerStopsTheRinging() throws Exception {
        // the app has no task at all
        activityManager().setTasks(Collections.emptyList());
        push(call("created"));
        assertEquals(Notification.CATEGORY_CALL, notifications().get(0).category);
        // The caller's "ended" push for the same call removes the notification and stops the
        // ringing.
        push(call("ended"));

        assertTrue(notifications().isEmpty());
        Intent stopped = shadowOf((Application) context()).getNextStoppedService();
        assertNotNull(stopped);
        assertEquals(CallSoundService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void missedCallIsNotifiedInTheAppsLanguage() throws Exception {
        // Sets the app's own language setting, so the text follows it rather than the device
        // locale.
        SharedPref.write("Language", "bn");

        push(call("missed"));

        Notification missed = notifications().get(0);
        assertEquals("Dr. Karim", missed.extras.getString(Notification.EXTRA_TITLE));
        // The missed-call text comes out in the language set above.
        assertEquals("মিসড ভয়েস কল", missed.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the missed-call notification opens home, not the chat.
        assertEquals(HomeActivity.class.getName(), shadowOf(missed.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenIsKeptAsTheDevicesToken() {
        Robolectric.buildService(MyFirebaseMessagingService.class, FirebaseMessaging.tokenIntent(context(), "token-1"))
                .create().startCommand(0, 1);

        // The new token is saved under "token_key".
        assertEquals("token-1", SharedPref.read("token_key", null));
    }

    @Test
    public void chatPushWhileTheAppIsOpenLeavesItToTheSocket() throws Exception {
        // Opening the chat screen connects the app's socket as the patient.
        Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("doctorId", "2001")).setup();
        // Waits until the server lists 1001 as online, so the push arrives while the app is
        // connected.
        SocketUser.await("the app connected", () -> server.onlineUsers().contains("1001"));

        push(new JSONObject().put("chat_type", "single").put("message_id", "m-10").put("sender_id", "2001")
                .put("receiver_id", "1001").put("message_type", "text").put("message", "Hello"));

        // With the app connected, the push posts no notification and stores nothing.
        assertTrue(notifications().isEmpty());
        assertNull(DatabaseHelper.getInstance(context()).getSingleMessage("m-10"));
    }
}
