/*
 * Stand-in for the absent video-call feature: connectToRoom only builds the Intent that opens the
 * CallActivity stand-in; no room is joined.
 */
package com.quameza.sebaghor.apprtc.util;

import android.content.Context;
import android.content.Intent;

import com.quameza.sebaghor.activities.CallActivity;
import com.quameza.sebaghor.utils.Constants;

public class AppRTCUtils {

    /**
     * Used only to name the component the Intent targets.
     */
    private final Context context;

    public AppRTCUtils(Context context) {
        this.context = context;
    }

    /**
     * from is "receive" for an incoming call; callAnswer is "yes" when the call was accepted from
     * the notification. CallActivity keeps roomId as its userid.
     */
    public Intent connectToRoom(String roomId, String from, String type, String userName,
                                String userImage, String userToken, String callAnswer) {
        // Only builds the Intent; the caller starts it and adds any flags it needs, such as
        // FLAG_ACTIVITY_NEW_TASK when context is not an Activity.
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("user_id", roomId);
        intent.putExtra("from", from);
        // Three keys are plain strings and the rest come from Constants; the reading side must use
        // exactly the same keys.
        intent.putExtra(Constants.TAG_TYPE, type);
        intent.putExtra(Constants.TAG_USER_NAME, userName);
        intent.putExtra(Constants.TAG_USER_IMAGE, userImage);
        intent.putExtra(Constants.TAG_USER_DEVICE_TOKEN, userToken);
        intent.putExtra("call_answer", callAnswer);
        return intent;
    }
}
