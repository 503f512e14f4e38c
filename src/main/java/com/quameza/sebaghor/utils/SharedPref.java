package com.quameza.sebaghor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide String preferences. init must run once before read or write; the preferences are those
 * of the application context. A null value removes the key,
 * so a later read returns the given default.
 */
public class SharedPref {

    private static SharedPreferences mSharedPref;

    private SharedPref() {
    }

    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        mSharedPref = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String read(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }

    public static void write(String key, String value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    /**
     * The signed-in patient's phone number, written under PATIENT_NUMBER at sign-in.
     */
    public static String getPhoneNumber() {
        return read("PATIENT_NUMBER", "");
    }
}
