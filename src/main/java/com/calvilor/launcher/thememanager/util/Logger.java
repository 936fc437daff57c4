package com.calvilor.launcher.thememanager.util;

import android.util.Log;

/**
 * Log front of the theme manager; each call goes to android.util.Log with the given tag.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
