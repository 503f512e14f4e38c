/*
 * Helpers that the health-service screen tests share. signIn writes patient 1001 into SharedPref
 * as sign-in would. dragUp sends one upward fling gesture so that a list scrolls to its end and
 * pages. nextScreen and nextWithAction wait for an intent the activity started and take it off
 * Robolectric's queue of started activities, so that the next call sees the one after.
 */
package com.quameza.sebaghor.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quameza.sebaghor.AppTestSupport;
import com.quameza.sebaghor.utils.SharedPref;

/** What the health-service tests share: a signed-in patient, a user's drag, the next screen. */
public abstract class HealthTestSupport extends AppTestSupport {

    protected static final String PATIENT_ID = "1001";
    protected static final String PHONE = "01711111111";

    /** The seed's patient 1001, as sign-in leaves it. */
    protected void signIn() {
        SharedPref.write("PATIENT_ID", PATIENT_ID);
        SharedPref.write("PATIENT_NUMBER", PHONE);
        SharedPref.write("PATIENT_NAME", "Rahim");
        SharedPref.write("PATIENT_INFO", "{\"patient_id\":\"1001\",\"patient_name\":\"Rahim\",\"patient_phone\":\""
                + PHONE + "\",\"blood_group\":\"B+\",\"blood_donor\":\"0\"}");
    }

    /** A finger dragging the list upwards, as a user scrolls to its end. */
    protected static void dragUp(View list) {
        // Every event shares the down time start, so the view treats them as one gesture.
        long start = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // Starting 5 px above the bottom edge keeps the down event inside the list.
        float y = list.getHeight() - 5;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 16 ms apart, each 200 px higher, reach y minus 4000 by 320 ms; lifting
        // there at 400 ms makes a fast fling past the end.
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16L, MotionEvent.ACTION_MOVE, x, y - i * 200, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 400, MotionEvent.ACTION_UP, x, y - 4000, 0));
    }

    /** The next screen the activity started, which must be of the expected class. */
    protected static Intent nextScreen(Activity from, Class<?> expected) {
        // peek leaves the intent queued so the condition can be checked again; get then removes it
        // so later calls see the next intent.
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails, showing both class names, when a different screen was started.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The next started intent with the action, passing over others (such as Dexter's screen). */
    protected static Intent nextWithAction(Activity from, String action) {
        // Intents with other actions are removed while polling and are lost for good; the loop
        // stops at the first match and leaves it for the get below.
        waitFor(action, () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            while (next != null && !action.equals(next.getAction())) {
                shadowOf(from).getNextStartedActivity();
                next = shadowOf(from).peekNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }
}
