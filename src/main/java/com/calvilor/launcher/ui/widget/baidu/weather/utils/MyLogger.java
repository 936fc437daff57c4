package com.calvilor.launcher.ui.widget.baidu.weather.utils;

import android.util.Log;

/**
 * Per-class logger of the weather widget: getLogger takes the class name, and each message goes
 * to android.util.Log under the class's simple name as tag.
 */
public class MyLogger {

    private final String tag;

    private MyLogger(String tag) {
        this.tag = tag;
    }

    /**
     * "a.b.ForecastProvider" logs under the tag "ForecastProvider".
     */
    public static MyLogger getLogger(String className) {
        return new MyLogger(className.substring(className.lastIndexOf('.') + 1));
    }

    public void d(String msg) {
        Log.d(tag, msg);
    }

    public void i(String msg) {
        Log.i(tag, msg);
    }

    public void w(String msg) {
        Log.w(tag, msg);
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }
}
