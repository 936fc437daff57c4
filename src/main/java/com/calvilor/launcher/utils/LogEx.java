package com.calvilor.launcher.utils;

import android.os.Build;
import android.util.Log;

/**
 * The launcher's log front. Messages go to android.util.Log; enter(), leave() and method() trace
 * the method that calls them, logged under that method's class name.
 */
public class LogEx {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * Logs at the given priority (Log.VERBOSE .. Log.ASSERT), with the throwable's stack trace
     * after the message when there is one.
     */
    public static void log(int priority, String tag, String msg, Throwable tr) {
        Log.println(priority, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }

    /**
     * Logs "enter" for the calling method.
     */
    public static void enter() {
        trace("enter");
    }

    /**
     * Logs "leave" for the calling method.
     */
    public static void leave() {
        trace("leave");
    }

    /**
     * Logs that the calling method runs.
     */
    public static void method() {
        trace("method");
    }

    /**
     * Describes the process for a crash record, e.g.
     * "pid 1234, thread main, Android 15 (API 35), Google Pixel 8".
     */
    public static String getAppInfo() {
        return "pid " + android.os.Process.myPid() + ", thread " + Thread.currentThread().getName()
                + ", Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + "), "
                + Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Writes out what the standard streams still buffer, so the last records are not lost when the
     * process ends right after.
     */
    public static void flush() {
        System.out.flush();
        System.err.flush();
    }

    /**
     * Index 0 is this method, 1 enter/leave/method, 2 their caller.
     */
    private static void trace(String what) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 2) {
            StackTraceElement caller = stack[2];
            String className = caller.getClassName();
            Log.v(className.substring(className.lastIndexOf('.') + 1),
                    what + " " + caller.getMethodName() + ":" + caller.getLineNumber());
        }
    }
}
