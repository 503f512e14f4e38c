/*
 * Stand-in for the absent video-call feature's crash handler (the AppRTC call screen's
 * UnhandledExceptionHandler): an uncaught exception while the call screen is open is logged, the
 * screen is closed and the exception goes on to the handler that was there before.
 */
package com.quameza.sebaghor.apprtc;

import android.app.Activity;
import android.util.Log;

public class UnhandledExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "AppRTCMobileActivity";
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previous;

    public UnhandledExceptionHandler(Activity activity) {
        this.activity = activity;
        // Saves the default handler in place at construction, so the crash is passed on to it
        // after this handler has run.
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(TAG, "Uncaught exception in the call screen", e);
        if (activity != null) {
            // finish is posted to the main thread, because the crash may come from any thread.
            activity.runOnUiThread(activity::finish);
        }
        // Skipped when there was no earlier handler or when it is this object, which would
        // otherwise call itself without end.
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, e);
        }
    }
}
