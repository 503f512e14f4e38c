/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging), not the
 * real library: one push message, its data payload and the time the push service sent it.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final long sentTime;

    public RemoteMessage(Map<String, String> data, long sentTime) {
        this.data = Collections.unmodifiableMap(data);
        this.sentTime = sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Milliseconds since the epoch. */
    public long getSentTime() {
        return sentTime;
    }
}
