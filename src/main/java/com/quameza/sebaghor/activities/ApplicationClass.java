/*
 * Holds process-wide state and helpers for the app's screens. onCreate runs before any screen
 * starts. It records the instance for getInstance, initialises SharedPref, and opens the
 * "SavedPref" preferences with one shared editor. It also counts started activities to keep
 * onAppForegrounded current. The remaining static methods need no instance: sign-in and sign-out
 * dialogs, keyboard, locale and click helpers, and date, address and spinner lookups that return a
 * fallback value instead of throwing on input they cannot use.
 */
package com.quameza.sebaghor.activities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityOptionsCompat;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.Constants;
import com.quameza.sebaghor.utils.SharedPref;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * The application: keeps itself for code without a Context (AppConfig), tracks whether a screen of
 * the app is started, and holds helpers shared by many screens.
 */
public class ApplicationClass extends Application {

    /**
     * Opened once in onCreate; every caller shares this editor, so values put by one caller are
     * written by whichever apply or commit comes next.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    // true while at least one activity of the app is started
    public static boolean onAppForegrounded;

    private static ApplicationClass instance;
    /**
     * Number of activities between onStart and onStop; changed only in the lifecycle callbacks,
     * which run on the main thread.
     */
    private int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object for the rest of startup.
        instance = this;
        SharedPref.init(this);
        pref = getSharedPreferences("SavedPref", MODE_PRIVATE);
        editor = pref.edit();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When one screen opens another, the new one starts before the old one stops, so
                // the count goes 1, 2, 1 and the flag never drops to false in between.
                startedActivities++;
                onAppForegrounded = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // The flag turns false only when the last started screen stops, e.g. the count
                // going from 1 to 0 when the app moves to the background.
                onAppForegrounded = startedActivities > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static ApplicationClass getInstance() {
        return instance;
    }

    /**
     * Chat payloads (messages, attachments, locations, contacts) pass through here before they are
     * shown. No code in this tree encodes them and the backend sends plain text, so the text is
     * returned as it is (null stays null).
     */
    public static String decryptMessage(String message) {
        return message;
    }

    public static boolean isStringNotNull(String value) {
        // Null and "" both give false; a string of spaces gives true.
        return value != null && !value.isEmpty();
    }

    /**
     * The login prompt: yes opens phone verification and closes the screens of this task, no only
     * dismisses the dialog.
     */
    public static void showLoginDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.loginmsg));
        builder.setPositiveButton(context.getResources().getString(R.string.yes), (dialog, which) -> {
            context.startActivity(new Intent(context, PhoneVerificationActivity.class));
            // With a context that is not an activity, nothing is finished. With an activity,
            // finishAffinity closes it and the screens below it in the task, so back does not
            // return to them.
            if (context instanceof Activity) {
                ((Activity) context).finishAffinity();
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.no), (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The logout prompt: yes empties the local notes table, clears NAME, PATIENTID,
     * PATIENTINFO and every patient key sign-in writes, and starts phone verification in a fresh task.
     */
    public static void showLogOutDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(R.string.log_out_msg));
        builder.setPositiveButton(activity.getResources().getString(R.string.yes), (dialog, which) -> {
            // The local data is cleared before the next screen starts, so verification opens with
            // nothing left from the old session.
            new DatabaseHelper(activity).deleteTable();
            Intent intent = new Intent(activity, PhoneVerificationActivity.class);
            SharedPref.write("NAME", "");
            SharedPref.write("PATIENTID", null);
            SharedPref.write("PATIENTINFO", null);
            PhoneVerificationActivity.forgetPatient();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TASK together with NEW_TASK empties the task before PhoneVerificationActivity
            // starts, so back cannot reach a signed-in screen; finish closes this screen as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.finish();
        });
        builder.setNegativeButton(activity.getResources().getString(R.string.no), (dialog, which) -> {
            dialog.cancel();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the image at url full screen, growing out of the tapped view. The type (single chat or
     * none) does not change how the image is shown.
     */
    public static void openImage(Activity activity, String url, String type, ImageView imageView) {
        Intent intent = new Intent(activity, ImageOpenActivity.class);
        intent.putExtra(Constants.TAG_USER_IMAGE, url);
        // The animation starts from the view's own bounds: offset 0,0 with its current width and
        // height. A view not yet laid out has size 0, so the image grows from a point.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(imageView, 0, 0,
                imageView.getWidth(), imageView.getHeight());
        activity.startActivity(intent, options.toBundle());
    }

    /**
     * The same as HomeActivity.setAppLocale, for the given screen: the code is lowercased and
     * applied to the screen's resources.
     */
    public static void setAppLocale(String localeCode, Activity activity) {
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        // setLocale exists from API 17; older versions set the public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(new Locale(localeCode.toLowerCase()));
        } else {
            configuration.locale = new Locale(localeCode.toLowerCase());
        }
        // Only resource lookups made after this call use the new locale; text already on screen
        // keeps its language until the views are built again.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Disables the view for one second so a double tap acts once.
     */
    public static void preventMultiClick(View view) {
        view.setEnabled(false);
        // Runs on the view's message queue after 1000 ms; taps in that second are not delivered
        // because the view is disabled.
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the EditText's window token, so the keyboard of that whole window is hidden;
            // flag 0 hides it however it was opened.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * An offline emergency doctor's timestamp (Unix seconds) is the time until which the doctor
     * stays listed. Returns true when it is earlier than the server time, that is when the doctor
     * has expired.
     */
    public static boolean checkDoctorTimeStamp(int serverTimeStamp, long doctorTimeStamp) {
        // The int server time is widened to long before the comparison; e.g. server 1000 and
        // doctor 999 gives true (expired), while equal values give false.
        return doctorTimeStamp < serverTimeStamp;
    }

    /**
     * Returns true when the date (yyyy-MM-dd, optionally followed by a time) lies before today. A
     * date that does not parse counts as not outdated.
     */
    public static boolean checkOutdatedDate(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Only the first ten characters are parsed, so "yyyy-MM-dd HH:mm:ss" is cut to its
            // date; a null date throws here and ends in the catch as false.
            Date givenDate = format.parse(date.substring(0, Math.min(10, date.length())));
            // Formatting now and parsing it back gives today's midnight in the same time zone as
            // givenDate, so a date equal to today is not before it.
            Date today = format.parse(format.format(Calendar.getInstance().getTime()));
            return givenDate.before(today);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Number of days from startDate to endDate (both yyyy-MM-dd), counting both ends: the same day
     * gives "1". Dates that do not parse give "0".
     */
    public static String getDaysFromDates(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Both dates are parsed in UTC, where every day is exactly 24 hours, so toDays never loses
        // a day to a daylight-saving shift; e.g. dates two days apart give 2 + 1 = "3", and an end
        // one day before the start gives -1 + 1 = "0".
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long start = format.parse(startDate).getTime();
            long end = format.parse(endDate).getTime();
            return String.valueOf(TimeUnit.MILLISECONDS.toDays(end - start) + 1);
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * The address lines of the place at the coordinates, one per line, or "" when none is found.
     */
    public static String getCompleteAddressString(Context context, double latitude, double longitude) {
        String address = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result; the call waits for the geocoder, and an IOException
            // leaves the result as "".
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address returnedAddress = addresses.get(0);
                StringBuilder builder = new StringBuilder();
                // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and
                // "" results; trim drops the trailing newline.
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    builder.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                address = builder.toString().trim();
            }
        } catch (IOException e) {
            Log.w("ApplicationClass", "getCompleteAddressString: " + e.getMessage());
        }
        return address;
    }

    /**
     * Position of the first item whose text equals value (ignoring case), or 0 when none does.
     */
    public static int getSpinnerIndex(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getCount(); i++) {
            // A null value never matches. Because 0 is returned both for a match at position 0 and
            // for no match, the first item is selected when the value is not found.
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                return i;
            }
        }
        return 0;
    }
}
