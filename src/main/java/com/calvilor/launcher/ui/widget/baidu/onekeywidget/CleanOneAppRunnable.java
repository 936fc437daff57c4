/*
 * Makes one cleanApp call on the shared process manager for the app given at construction, then
 * signals the handler and logs the elapsed time. Unlike the all-apps task, it neither reads nor
 * changes releasedSize.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.os.Handler;
import android.os.Message;

import com.calvilor.launcher.utils.LogEx;

/**
 * Cleans a single app and then posts CLEAN_ONE_APP_FINISH, whether cleaning succeeded or threw.
 */
final class CleanOneAppRunnable implements Runnable {
    private CleanableAppInfo appInfo = null;
    private Handler handler = null;
    final WrapperConvenientOptimization optimization;

    CleanOneAppRunnable(WrapperConvenientOptimization optimization, Handler handler2, CleanableAppInfo appInfo2) {
        this.optimization = optimization;
        handler = handler2;
        appInfo = appInfo2;
    }

    public final void run() {
        LogEx.d(WrapperConvenientOptimization.TAG, "cleanOneAppRunnable run");
        long currentTimeMillis = System.currentTimeMillis();
        try {
            optimization.processManager.cleanApp(appInfo);
            // The reference is cleared only on success; after an exception the app stays held by
            // this runnable.
            appInfo = null;
        } catch (Exception e) {
            LogEx.e(WrapperConvenientOptimization.TAG, "mYiProcessManager.cleanOneAppRunnable exception " + e.toString());
        } finally {
            // Because this is in finally, the handler gets CLEAN_ONE_APP_FINISH on both paths. The
            // message carries no result, so the receiver re-reads memory itself.
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = Constants.CLEAN_ONE_APP_FINISH;
            handler.sendMessage(obtainMessage);
        }
        LogEx.d(WrapperConvenientOptimization.TAG, "cleanOneAppRunnalbe over spend time : " + (System.currentTimeMillis() - currentTimeMillis));
    }
}
