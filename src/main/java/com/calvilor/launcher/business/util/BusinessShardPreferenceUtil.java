/*
 * Reads and writes boolean and long values in the application's default SharedPreferences, under
 * the public string keys declared here; every accessor fetches the preferences afresh from the
 * given Context.
 */
package com.calvilor.launcher.business.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * This class is a utility to read/write from shared preference.
 */
public class BusinessShardPreferenceUtil {
    // preference
    public static String PREFERENCE_STRATEGY_ID = "strategyid";
    public static String PREFERENCE_STRATEGY_SYNC_TIMIE = "synctime";
    public static String PREFERENCE_BUSINESS_SYNC_INTERVAL = "sync_interval";
    public static String PREFERENCE_BUSINESS_START_SYNC = "startsynctime";
    public static long DEFAULT_BUSINESS_STRATEGY_ID = -1;


    public static String PREFERENCE_BIND_USERINFO = "bind";
    public static String PREFERENCE_BIND_USERINFO_TIME = "bindtime";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was never written yields defValue; a key stored with another type makes
        // getBoolean throw ClassCastException.
        return sp.getBoolean(key, defValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(key, defaultValue);
    }

    public static boolean setBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // commit() writes to storage synchronously on the calling thread and its result is passed
        // back, so a caller can tell whether the value was saved.
        return sp.edit().putBoolean(key, value).commit();
    }

    public static boolean setLong(Context context, String key, long value) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.edit().putLong(key, value).commit();
    }
}
