/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging),
 * not the real library. As with the real one, the system starts the app's service (declared with
 * the action com.google.firebase.MESSAGING_EVENT) with an Intent for each event: a new token
 * (extra "token") or a message (the data payload as String extras, google.sent_time as its send
 * time). FirebaseMessaging.pushIntent builds such an Intent.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_SENT_TIME = "google.sent_time";

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            } else if (ACTION_MESSAGE.equals(intent.getAction())) {
                Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
                Map<String, String> data = new HashMap<>();
                for (String key : extras.keySet()) {
                    if (!key.startsWith("google.")) {
                        data.put(key, extras.getString(key));
                    }
                }
                onMessageReceived(new RemoteMessage(data, extras.getLong(EXTRA_SENT_TIME, System.currentTimeMillis())));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
