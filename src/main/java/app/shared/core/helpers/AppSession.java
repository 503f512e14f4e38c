/*
 * Holds a single process-wide AppSession: the first getInstance call builds it, and every later
 * call returns that same object.
 */
package app.shared.core.helpers;

import android.content.Context;

/**
 * The app's session for a screen: one per process, holding the application context.
 */
public class AppSession {

    private static AppSession instance;

    private final Context context;

    private AppSession(Context context) {
        // Only the application context is kept, so no screen is held past its own life.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppSession getInstance(Context context) {
        if (instance == null) {
            instance = new AppSession(context);
        }
        return instance;
    }
}
