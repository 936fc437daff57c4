package com.baidu.yi.sdk.ubc.util;

import android.util.Log;

/**
 * Log front of the UBC SDK; each call goes to android.util.Log with the given tag.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
