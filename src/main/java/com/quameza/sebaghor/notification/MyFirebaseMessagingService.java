/*
 * Receives Firebase Cloud Messaging pushes and turns them into local chat storage, notifications
 * and call handling. onMessageReceived rebuilds JSON from the data map and routes by chat type: a
 * single-chat payload is stored through getMessagesByType, acknowledged to the server through
 * chatReceived and shown with showOldNotify, while a call payload goes to onCallReceive. A created
 * call raises a ringing full-screen notification with accept and decline actions and starts
 * CallSoundService; an ended or missed call closes a matching CallActivity, stops that service
 * and, when missed, posts a notice. The nested CancelCallReceiver handles the decline button by
 * clearing notifications and sending an ended call event over the socket. New tokens are saved
 * under "token_key", which that receiver later reads as this device's token.
 */
package com.quameza.sebaghor.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;
import androidx.core.content.ContextCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.Service.CallSoundService;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.activities.CallActivity;
import com.quameza.sebaghor.activities.ChatActivity;
import com.quameza.sebaghor.activities.HomeActivity;
import com.quameza.sebaghor.apprtc.util.AppRTCUtils;
import com.quameza.sebaghor.helper.SocketConnection;
import com.quameza.sebaghor.helper.StorageManager;
import com.quameza.sebaghor.modelClass.chatMessage.MessagesData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.Constants;
import com.quameza.sebaghor.utils.SharedPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helpers, preferences and mContext are fetched at the start of each onMessageReceived, so the
 * other instance methods rely on that call having run first; onNewToken sets only apiInterface and
 * SharedPref.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    DatabaseHelper dbhelper;
    /**
     * Group key shared by every chat notification from showOldNotify, so the system can bundle
     * them.
     */
    public static final String GROUP_KEY = "Sebaghar_Group";
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    StorageManager storageManager;
    SebaghorService apiInterface;
    private Context mContext;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Assigned only here; chatReceived builds its own client instead of using this field.
        this.apiInterface = AppConfig.getSocketRetrofit().create(SebaghorService.class);
        // SharedPref must be initialised before storeToken writes through it.
        SharedPref.init(this.getApplicationContext());
        Log.d(TAG, "onNewToken: " + token);
        storeToken(token);
    }

    private void storeToken(final String token) {
        // Read back by CancelCallReceiver as this device's token when it reports a declined call.
        SharedPref.write("token_key", token);
        // Refreshes the preference handle and editor kept as statics on ApplicationClass; nothing
        // is written through them here.
        ApplicationClass.pref = this.getApplicationContext().getSharedPreferences("SavedPref", MODE_PRIVATE);
        ApplicationClass.editor = ApplicationClass.pref.edit();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Every helper is fetched again on each push, since getMessagesByType and the notification
        // methods read these fields.
        dbhelper = DatabaseHelper.getInstance(this);
        storageManager = StorageManager.getInstance(this);
        SharedPref.init(getApplicationContext());
        pref = this.getApplicationContext().getSharedPreferences("SavedPref", MODE_PRIVATE);
        editor = pref.edit();
        mContext = this;

        // Pushes with only a notification part and no data map are ignored here.
        if (remoteMessage.getData().size() > 0) {
            // handle the data
            Log.e(TAG, "Data Payload: " + remoteMessage.getData());
            // Server send time in milliseconds; onCallReceive compares it with the clock to skip
            // stale call invites.
            long timeStamp = remoteMessage.getSentTime();
            try {
                // The map's toString gives text like {message_data={"chat_type":...}}; replacing
                // the key and equals sign yields {"message_data":{"chat_type":...}}, which parses
                // when message_data is the only entry and its value is itself a JSON object.
                String payload = remoteMessage.getData().toString().replace("message_data=", "\"message_data\":");
                JSONObject json = new JSONObject(payload);
                Log.e(TAG, "Data Payload: " + "jsonObject: " + json);
                // A payload without a message_data object throws here and is dropped by the catch
                // below, so nothing is stored or shown.
                final JSONObject chat = json.getJSONObject("message_data");
                // A missing chat type becomes empty and matches neither branch, so the push is
                // ignored.
                final String chat_type = chat.optString(Constants.TAG_CHAT_TYPE, "");
                if (chat_type.equals(Constants.TAG_SINGLE)) {
                    // Chat messages are stored and notified only while ApplicationClass reports
                    // the app not in the foreground; in the foreground this method does nothing
                    // with them.
                    if (!ApplicationClass.onAppForegrounded) {
                        // getMessagesByType expects the wrapped form, so the inner object is put
                        // back under message_data; that call also writes the message to the local
                        // database.
                        final MessagesData messagesData = this.getMessagesByType(new JSONObject().put("message_data", chat));
                        chatReceived(messagesData);
                        // The extras describe the sender so tapping the notification opens that
                        // conversation, and "from" marks the launch as coming from a notification.
                        Intent chatIntent = new Intent(this.getApplicationContext(), ChatActivity.class);
                        chatIntent.putExtra("doctorName", messagesData.user_name);
                        chatIntent.putExtra("doctorId", messagesData.user_id);
                        chatIntent.putExtra("doctorPic", messagesData.user_image);
                        chatIntent.putExtra("doctorToken", messagesData.user_device_token);
                        chatIntent.putExtra("doctorBio", messagesData.user_bio);
                        chatIntent.putExtra("from", "notification");
                        // A non-empty "notify" preference suppresses only the notification; the
                        // message is still stored and acknowledged.
                        String notifyId = SharedPref.read("notify", "");
                        if (notifyId.isEmpty()) {
                            // The body goes through ApplicationClass.decryptMessage for display
                            // only; the stored copy keeps the received text.
                            this.showOldNotify(chatIntent, messagesData.user_name, ApplicationClass.decryptMessage(messagesData.message));
                        }
                    }
                } else if (chat_type.equals(Constants.TAG_CALL)) {
                    onCallReceive(chat, timeStamp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the known fields of the wrapped message into a MessagesData, with missing keys as
     * empty strings, then applies it to the local database. Both user_id and sender_id come from
     * the sender id key. If the wrapper is absent, the lookup throws and the new object is
     * returned with no database change.
     */
    public MessagesData getMessagesByType(final JSONObject jsonObject) {
        MessagesData messagesData = new MessagesData();
        try {
            final JSONObject message_data = jsonObject.getJSONObject("message_data");
            messagesData.user_id = message_data.optString(Constants.TAG_SENDER_ID, "");
            messagesData.user_name = message_data.optString(Constants.TAG_USER_NAME, "");
            messagesData.user_image = message_data.optString(Constants.TAG_USER_IMAGE, "");
            messagesData.user_device_token = message_data.optString(Constants.TAG_USER_DEVICE_TOKEN, "");
            messagesData.user_bio = message_data.optString(Constants.TAG_USER_BIO, "");
            messagesData.message_type = message_data.optString(Constants.TAG_MESSAGE_TYPE, "");
            messagesData.message = message_data.optString(Constants.TAG_MESSAGE, "");
            messagesData.message_id = message_data.optString(Constants.TAG_MESSAGE_ID, "");
            messagesData.attachment = message_data.optString(Constants.TAG_ATTACHMENT, "");
            messagesData.chat_time = message_data.optString(Constants.TAG_CHAT_TIME, "");
            messagesData.receiver_id = message_data.optString(Constants.TAG_RECEIVER_ID, "");
            messagesData.sender_id = message_data.optString(Constants.TAG_SENDER_ID, "");
            messagesData.lat = message_data.optString(Constants.TAG_LAT, "");
            messagesData.lon = message_data.optString(Constants.TAG_LON, "");
            messagesData.contact_name = message_data.optString(Constants.TAG_CONTACT_NAME, "");
            messagesData.contact_phone_no = message_data.optString(Constants.TAG_CONTACT_PHONE_NO, "");
            messagesData.contact_country_code = message_data.optString(Constants.TAG_CONTACT_COUNTRY_CODE, "");
            messagesData.thumbnail = message_data.optString("thumbnail", "");
            messagesData.statusData = message_data.optString(Constants.TAG_STATUS_DATA, "");

            // A delete notice marks the stored message deleted instead of inserting a row; any
            // attachment file is removed and its attachment and thumbnail columns cleared.
            if (messagesData.message_type != null && messagesData.message_type.equals("isDelete")) {
                dbhelper.updateMessageData(messagesData.message_id, Constants.TAG_MESSAGE_TYPE, "isDelete");
                if (ApplicationClass.isStringNotNull(messagesData.attachment)) {
                    storageManager.checkDeleteFile(messagesData.attachment, messagesData.message_type, "receive");
                    dbhelper.updateMessageData(messagesData.message_id, Constants.TAG_ATTACHMENT, "");
                    dbhelper.updateMessageData(messagesData.message_id, "thumbnail", "");
                }
            } else {
                // The conversation key is this user's PATIENTID followed by the sender id, e.g.
                // PATIENTID "12" and sender "34" give "1234".
                dbhelper.addMessageDatas(SharedPref.read("PATIENTID", "") + messagesData.user_id, messagesData.message_id, messagesData.user_id, "",
                        messagesData.message_type, messagesData.message, messagesData.attachment, messagesData.lat, messagesData.lon,
                        messagesData.contact_name, messagesData.contact_phone_no, messagesData.contact_country_code,
                        messagesData.chat_time, SharedPref.read("PATIENTID", ""), messagesData.user_id, "sent", messagesData.thumbnail,
                        messagesData.statusData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messagesData;
    }

    /**
     * Tells the server the message reached this device. chat_id joins receiver then sender, e.g.
     * receiver "12" and sender "34" give "1234". The request is asynchronous and its result is
     * only logged, so a failed acknowledgement is not retried.
     */
    void chatReceived(MessagesData messagesData) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPref.read("PATIENTID", ""));
        params.put("sender_id", messagesData.sender_id);
        params.put("receiver_id", messagesData.receiver_id);
        params.put("message_id", messagesData.message_id);
        params.put("chat_id", messagesData.receiver_id + messagesData.sender_id);
        SebaghorService apiInterface = AppConfig.getSocketRetrofit().create(SebaghorService.class);
        apiInterface.chatreceived(params).enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                try {
                    // Gson serialises a null body as the text null rather than throwing.
                    String receiveMessage = new Gson().toJson(response.body());
                    Log.v(TAG, "chatReceived: " + receiveMessage);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                Log.v(TAG, "chatReceived: " + t.getMessage());
                call.cancel();
            }
        });
    }

    /**
     * Acts on the call_type field: created rings, ended and missed tear down the call screen and
     * ringtone. Missing fields read as empty strings.
     */
    private void onCallReceive(JSONObject callMessage, long timeStamp) {
        Log.wtf("callData", callMessage.toString());
        String caller_id = callMessage.optString("caller_id", "");
        String caller_name = callMessage.optString("caller_name", "");
        String caller_pic = callMessage.optString("caller_pic", "");
        String tag_type = callMessage.optString(Constants.TAG_TYPE, "");
        String call_id = callMessage.optString("call_id", "");
        String created_at = callMessage.optString("created_at", "");
        String call_type = callMessage.optString("call_type", "");
        String room_id = callMessage.optString("room_id", "");
        String platform = callMessage.optString("platform", "");
        String user_device_token = callMessage.optString(Constants.TAG_USER_DEVICE_TOKEN, "");
        long callRequestUTC = System.currentTimeMillis();
        // Age of the push in whole seconds, e.g. sent at 1,000,000 ms and read at 1,045,000 ms
        // gives 45, which is too old to ring.
        long delaySeconds = (callRequestUTC - timeStamp) / 1000;
        final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        final int callState = tm.getCallState();
        if (call_type.equalsIgnoreCase("created")) {
            // An incoming call rings only when the app process is not in the foreground; otherwise
            // nothing is shown from here.
            if (!isForeground(this.getApplicationContext())) {
                // call_id is passed both as the room id argument and as call_id.
                sendCallingNotification(delaySeconds, callState, call_id, caller_name, tag_type, caller_pic, user_device_token, call_id, room_id, platform);
            }
        } else if (call_type.equalsIgnoreCase("ended")) {
            // CallActivity.callActivity is the open call screen, if any; it is closed only when
            // its peer id equals this event's caller, so an end for another call leaves it
            // running.
            CallActivity activity = CallActivity.callActivity;
            if (activity != null) {
                if (CallActivity.userid.equals(caller_id)) {
                    // isCallAttend picks the message shown after closing: ended for an answered
                    // call, declined for one never answered.
                    if (CallActivity.isCallAttend) {
                        CallActivity.toastText = getString(R.string.call_ended);
                    } else {
                        CallActivity.toastText = getString(R.string.call_declined);
                    }
                    activity.finish();
                }
            }
            NotificationManager notificationManager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // cancelAll removes every notification of this app, chat ones included, not just
                // the call notification.
                notificationManager.cancelAll();
            }
            // Stops the ringtone started by sendCallingNotification; stopping a service that is
            // not running does nothing.
            stopService(new Intent(this, CallSoundService.class));
        } else if (call_type.equals("missed")) {
            stopService(new Intent(this, CallSoundService.class));
            CallActivity activity = CallActivity.callActivity;
            if (activity != null) {
                if (CallActivity.userid.equals(caller_id)) {
                    if (CallActivity.isCallAttend) {
                        CallActivity.toastText = getString(R.string.call_ended);
                    } else {
                        CallActivity.toastText = getString(R.string.call_declined);
                    }
                    activity.finish();
                }
            }
            // Uses the app's chosen language rather than the device's; any tag type other than
            // video reads as a voice call.
            String notifyText = tag_type.equals("video") ? getLocaleString(R.string.missed_video_call) : getLocaleString(R.string.missed_voice_call);
            Intent intent = new Intent(this.getApplicationContext(), HomeActivity.class);
            // Tapping the missed-call notice opens HomeActivity.
            this.showOldNotify(intent, caller_name, notifyText);
        }

    }

    /**
     * Raises the incoming call notification and starts the ringtone. The full-screen intent and
     * the accept button both open the call screen built by connectToRoom, differing in its last
     * argument, no for the full-screen launch and yes for accept. Decline goes to
     * CancelCallReceiver as a broadcast.
     */
    private void sendCallingNotification(long delaySeconds, int callState, String roomId, String caller_name, String tag_type, String caller_pic, String user_device_token, String call_id, String room_id, String platform) {
        AppRTCUtils appRTCUtils;
        Intent activityIntent;
        Intent decIntent;
        Log.wtf("notify22", "called");
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel 1010 must exist on Android 8 and later before posting to it; creating an
        // existing channel again leaves its user-visible settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "1010";
            @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(id, "Channel Name", NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            manager.createNotificationChannel(mChannel);
        }
        // Only ring for calls that arrived within the last 30 seconds
        if (delaySeconds < 30) {
            appRTCUtils = new AppRTCUtils(this.getApplicationContext());
            activityIntent = appRTCUtils.connectToRoom(roomId, "receive", tag_type, caller_name, caller_pic, user_device_token, "no");
            PendingIntent fullScreenIntent;
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra("call_id", call_id);
            activityIntent.putExtra("room_id", room_id);
            activityIntent.putExtra("caller_name", caller_name);
            activityIntent.putExtra("caller_pic", caller_pic);
            activityIntent.putExtra(Constants.TAG_USER_DEVICE_TOKEN, user_device_token);
            activityIntent.putExtra("platform", platform);
            // Request codes 10, 110 and 1110 keep the three PendingIntents apart; with one shared
            // code, intents differing only in extras would map to one PendingIntent and
            // FLAG_UPDATE_CURRENT would overwrite its extras.
            fullScreenIntent = PendingIntent.getActivity(this, 10, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.custom_call_notification);
            remoteViews.setImageViewResource(R.id.user_img, R.drawable.logo);
            remoteViews.setTextViewText(R.id.txtTitle, caller_name);
            remoteViews.setTextViewText(R.id.call_type, tag_type.equals("audio") ? getString(R.string.incoming_audio_calling) : getString(R.string.incoming_video_calling));
            activityIntent = appRTCUtils.connectToRoom(roomId, "receive", tag_type, caller_name, caller_pic, user_device_token, "yes");
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra("call_id", call_id);
            activityIntent.putExtra("room_id", room_id);
            activityIntent.putExtra("caller_name", caller_name);
            activityIntent.putExtra("caller_pic", caller_pic);
            activityIntent.putExtra(Constants.TAG_USER_DEVICE_TOKEN, user_device_token);
            activityIntent.putExtra("platform", platform);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 110, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.btnAccept, pendingIntent);
            decIntent = new Intent(this, CancelCallReceiver.class);
            // callerId carries the roomId argument, which onCallReceive fills with the call id.
            decIntent.putExtra("callerId", roomId);
            decIntent.putExtra("callId", call_id);
            decIntent.putExtra("userToken", user_device_token);
            decIntent.putExtra("type", tag_type);
            decIntent.putExtra("room_id", room_id);
            PendingIntent disPendingIntent = PendingIntent.getBroadcast(this, 1110, decIntent, 0);
            remoteViews.setOnClickPendingIntent(R.id.btnDecline, disPendingIntent);
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, "1010");
            // The notification dismisses itself after 30 seconds, matching the ringing window, and
            // is ongoing so it cannot be swiped away while it rings.
            notification.setSmallIcon(R.drawable.ic_call).setContent(remoteViews).setContentTitle(caller_name).setAutoCancel(true).setOngoing(true).setTimeoutAfter(30 * 1000).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(fullScreenIntent, true)
                    .setContentText("calling...");
            // The fixed id 1 means a newer call invite replaces any earlier one still showing.
            manager.notify(1, notification.build());

            // From Android 8 a background app must start the ringtone as a foreground service,
            // which the platform then requires to call startForeground shortly after starting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.getApplicationContext().startForegroundService(new Intent(this.getApplicationContext(), CallSoundService.class));
            } else {
                this.getApplicationContext().startService(new Intent(this.getApplicationContext(), CallSoundService.class));
            }
        }
    }


    /**
     * Posts a high-importance notification that opens the given intent. It is tagged with the
     * title under id 0, so a later notification with the same title, such as another message from
     * the same sender, replaces it, while different titles stack in GROUP_KEY.
     */
    private void showOldNotify(Intent intent, String title, String message) {
        String appname = this.getString(R.string.app_name);
        // Keeps the low 28 bits of the clock so the value is a positive int and each notification
        // gets its own PendingIntent, e.g. 0x123456789 ms gives 0x3456789.
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
        long when = System.currentTimeMillis();
        final String CHANNEL_ID = this.getString(R.string.notification_channel_id);
        final String CHANNEL_NAME = this.getString(R.string.app_name);

        // Marks the launch with notification=true before the intent is wrapped.
        intent.putExtra("notification", "true");
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Channel Make
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        String packName = this.getPackageName();
        // On Android 8 and later the channel's own sound setting applies, so this builder sound
        // takes effect only on older versions.
        Uri sound = Uri.parse("android.resource://" + packName + "/raw/notification_one");

        NotificationCompat.Builder notificationStyle = new NotificationCompat.Builder(this, CHANNEL_ID);

        notificationStyle.setContentTitle(title).setChannelId(CHANNEL_ID).
                setContentText(message).setTicker(appname).setWhen(when)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent).setSmallIcon(R.drawable.logo)
                .setSound(sound, AudioManager.STREAM_NOTIFICATION)
                .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setGroup(GROUP_KEY).
                setAutoCancel(true);

        notificationManager.notify(title, 0, notificationStyle.build());


    }

    /**
     * Wraps text, time and sender into one MessagingStyle message entry.
     */
    public NotificationCompat.MessagingStyle.Message getMessage(final String message, final Long date, final Person sender) {
        return new NotificationCompat.MessagingStyle.Message(message, date, sender);
    }

    /**
     * Handles the decline button of the incoming call notification. It clears this app's
     * notifications, stops the ringtone and reports the call as ended over the socket, with this
     * user as sender and the caller's token as receiver.
     */
    public static class CancelCallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancelAll();
            }
            context.stopService(new Intent(context, CallSoundService.class));
            try {
                final SocketConnection connection = SocketConnection.getInstance(context);
                // created_at is in whole seconds, e.g. 123,456,789 ms becomes "123456".
                long unixTime = System.currentTimeMillis() / 1000L;
                final String timeStamp = String.valueOf(unixTime);

                JSONObject chat = new JSONObject();
                chat.put("call_id", intent.getStringExtra("callId"));
                // The three id fields all hold this user's PATIENTID; the caller is addressed only
                // by the device token taken from the userToken extra.
                chat.put("user_id", SharedPref.read("PATIENTID", ""));
                chat.put("caller_id", SharedPref.read("PATIENTID", ""));
                chat.put("sender_id", SharedPref.read("PATIENTID", ""));
                chat.put(Constants.TAG_USER_DEVICE_TOKEN, SharedPref.read("token_key", ""));
                chat.put(Constants.TAG_RECEIVER_DEVICE_TOKEN, intent.getStringExtra("userToken"));
                chat.put("type", intent.getStringExtra("type"));
                chat.put("call_status", "outgoing");
                chat.put("created_at", timeStamp);
                chat.put("call_type", "ended");
                chat.put("room_id", intent.getStringExtra("room_id"));
                chat.put(Constants.TAG_CHAT_TYPE, Constants.TAG_CALL);
                chat.put("platform", "android");
                chat.put(Constants.TAG_DEVICE_TYPE, 1);
                connection.createCall(chat);
            } catch (JSONException e) {
                // A failed put drops the report, but the notifications and ringtone are already
                // cleared by then.
                e.printStackTrace();
                Log.wtf("reportMsg", e.getMessage());
            }
        }
    }

    /**
     * Resolves a string in the stored language regardless of the device locale. The configuration
     * is copied so the application's own resources keep their locale.
     */
    public String getLocaleString(int res) {
        Resources resources = getApplicationContext().getResources();
        Configuration conf = new Configuration(resources.getConfiguration());
        // The app's chosen language ("Language", as the screens keep it; SharedPref.init runs in
        // onMessageReceived). The language defaults to "en".
        conf.setLocale(new Locale(SharedPref.read("Language", "en")));
        // A separate context carries the chosen locale, and resources fetched from it follow that
        // language.
        Context localizedContext = getApplicationContext().createConfigurationContext(conf);
        return localizedContext.getResources().getString(res);
    }

    /**
     * Whether the system ranks this app's process as foreground (a screen of it is in front). An
     * app in the background keeps its task in recents, so the running tasks, which list only the
     * app's own, cannot tell.
     */
    public static boolean isForeground(Context myContext) {
        // getMyMemoryState fills in the importance of the calling process.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

}
