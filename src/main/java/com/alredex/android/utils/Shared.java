/*
 * Reads and writes single settings in one private SharedPreferences file, each under its own key.
 * Writes use apply: they reach memory at once and the disk later, so a read right after a save
 * already sees the new value. The string getters return null for a setting never saved.
 */
package com.alredex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alredex.android.constants.Constants;

/**
 * The app's settings, kept in the SharedPreferences named Constants.SHARED_PREF.
 */
public class Shared {
    /**
     * These are the key names in the file; renaming one loses any value saved under the old name.
     */
    private static final String FCM_ID = "fcmid";
    private static final String DEVICE_NAME = "devicename";
    private static final String COUNTRY = "country";
    private static final String LAST_TIMESTAMP = "lasttimestamp";

    /**
     * The preferences are looked up on each call and Shared holds no state, so any new Shared()
     * sees the same values.
     */
    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE);
    }

    public String getFcmId(Context context) {
        return preferences(context).getString(FCM_ID, null);
    }

    public void saveFcmId(Context context, String fcmId) {
        preferences(context).edit().putString(FCM_ID, fcmId).apply();
    }

    public String getdevicename(Context context) {
        return preferences(context).getString(DEVICE_NAME, null);
    }

    public void saveDevicename(Context context, String name) {
        preferences(context).edit().putString(DEVICE_NAME, name).apply();
    }

    public String getContry(Context context) {
        return preferences(context).getString(COUNTRY, null);
    }

    public void saveCountry(Context context, String countryCode) {
        preferences(context).edit().putString(COUNTRY, countryCode).apply();
    }

    /**
     * Epoch seconds of the last fetch, 0 until one is saved.
     */
    public int getLastTimestamp(Context context) {
        // As an int of seconds it holds values up to 2147483647.
        return preferences(context).getInt(LAST_TIMESTAMP, 0);
    }

    public void saveLastTimestamp(Context context, int timestamp) {
        preferences(context).edit().putInt(LAST_TIMESTAMP, timestamp).apply();
    }
}
