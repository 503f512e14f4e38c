/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging), not the
 * real library: a push service stand-in that contacts nothing. Topic changes complete at once and
 * are recorded, as the push service would hold them; pushIntent and tokenIntent build the Intents
 * with which the system hands a push or a new token to the app's FirebaseMessagingService.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        return Tasks.forResult(null);
    }

    /** The topics this device is subscribed to. */
    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(topics);
    }

    /** A push with this data payload, sent at sentTime (ms), for the app's messaging service. */
    public static Intent pushIntent(Context context, Map<String, String> data, long sentTime) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(context.getPackageName());
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent.putExtra(FirebaseMessagingService.EXTRA_SENT_TIME, sentTime);
    }

    /** A new registration token for the app's messaging service. */
    public static Intent tokenIntent(Context context, String token) {
        return new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).setPackage(context.getPackageName())
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, token);
    }
}
