/*
 * Holds the cleaning pass over the shared WrapperConvenientOptimization state. It reads allApps,
 * uses processManager for each app, and writes the running total into releasedSize. The total is
 * converted before the message is posted, so whoever handles CLEAN_ALL_APPS_FINISH can read the
 * final figure from the optimization. It logs memory state before and after, and the elapsed time.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import com.calvilor.launcher.utils.LogEx;

import java.util.Iterator;

/**
 * Cleans every app in allApps except the default input method and locked apps, adds up the freed
 * sizes, then posts CLEAN_ALL_APPS_FINISH.
 */
final class CleanAllAppsRunnable implements Runnable {
    /**
     * This is where the finish message goes; finally uses it on every path, so it must be
     * non-null.
     */
    private Handler handler = null;
    final WrapperConvenientOptimization optimization;

    CleanAllAppsRunnable(WrapperConvenientOptimization optimization, Handler handler2) {
        this.optimization = optimization;
        handler = handler2;
    }

    public final void run() {
        LogEx.d(WrapperConvenientOptimization.TAG, "cleanAllAppsRunnable run");
        long currentTimeMillis = System.currentTimeMillis();
        WrapperConvenientOptimization.logMemoryState(optimization);
        // The outer try also covers the input-method lookup. If the setting is absent, getString
        // returns null and split throws, so no app is cleaned and the total stays 0.
        try {
            // The total is reset first, so a second run does not add onto the previous total.
            optimization.releasedSize = 0;
            // package part of the default input method id ("package/class")
            String defaultInputMethod = Settings.Secure.getString(optimization.context.getContentResolver(), "default_input_method").split("/")[0];
            LogEx.d(WrapperConvenientOptimization.TAG, "system's default ime:" + defaultInputMethod);
            Iterator<CleanableAppInfo> it = optimization.allApps.iterator();
            while (it.hasNext()) {
                CleanableAppInfo next = it.next();
                if (!next.packageInfo.packageName.equalsIgnoreCase(defaultInputMethod) && !next.isLocked) {
                    // The per-app try means a failing cleanApp skips only that app: its size is
                    // not added and the loop goes on with the rest.
                    try {
                        optimization.processManager.cleanApp(next);
                        if (0 != next.size) {
                            // The sum keeps the raw unit of size until the shift in finally.
                            optimization.releasedSize = next.size + optimization.releasedSize;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e2) {
            LogEx.e(WrapperConvenientOptimization.TAG, "mYiProcessManager.cleanAllAppsRunnable exception " + e2.toString());
        } finally {
            // Shifting by 20 divides by 1048576, e.g. 3145728 becomes 3. This sits in finally, so
            // the handler always receives CLEAN_ALL_APPS_FINISH, even after an exception.
            optimization.releasedSize = optimization.releasedSize >>> 20;
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = Constants.CLEAN_ALL_APPS_FINISH;
            handler.sendMessage(obtainMessage);
        }
        // This runs after the finish message is already queued, so these logs can trail the
        // handler's reaction.
        WrapperConvenientOptimization.logMemoryState(optimization);
        LogEx.d(WrapperConvenientOptimization.TAG, "cleanAllAppsRunnable over time : " + (System.currentTimeMillis() - currentTimeMillis));
    }
}
