/*
 * Loads the cleanable apps from the process manager into allApps, then builds the sorted display
 * list appsList from them. The launcher's own package and every package starting with com.android
 * are passed to lockApp and left out of appsList. The launcher's entry is also kept in selfApp.
 * The finish message is sent whether or not loading worked.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.os.Handler;
import android.os.Message;

import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class GetAllAppsListRunnable implements Runnable {
    private Handler handler = null;
    final WrapperConvenientOptimization optimization;

    GetAllAppsListRunnable(WrapperConvenientOptimization optimization, Handler handler2) {
        this.optimization = optimization;
        handler = handler2;
    }

    public final void run() {
        LogEx.d(WrapperConvenientOptimization.TAG, "getAllAppsListRunnable run");
        long currentTimeMillis = System.currentTimeMillis();
        // If getCleanableApps throws, allApps keeps whatever it held before. The block below then
        // works on that older list, or is skipped when it is null.
        try {
            optimization.allApps = optimization.processManager.getCleanableApps();
        } catch (Exception e) {
            LogEx.e(WrapperConvenientOptimization.TAG, "YiProcessManager.getCleanableApps exception:" + e.toString());
        }
        if (optimization.allApps != null) {
            LogEx.d(WrapperConvenientOptimization.TAG, "mAllAppsList size : " + optimization.allApps.size());
            ArrayList<WrapperConvenientOptimization.MergedItemWrapper> itemWrapperList = new ArrayList<>();
            Iterator<CleanableAppInfo> it = optimization.allApps.iterator();
            while (it.hasNext()) {
                CleanableAppInfo next = it.next();
                LogEx.d(WrapperConvenientOptimization.TAG, "app packege name : " + next.packageInfo.packageName + " app lock state : " + next.isLocked);
                // This is an exact match that ignores case, while the com.android test below is a
                // case-sensitive prefix.
                if (next.packageInfo.packageName.equalsIgnoreCase("com.calvilor.launcher")) {
                    optimization.lockApp(next);
                    optimization.selfApp = next;
                } else if (next.packageInfo.packageName.startsWith("com.android")) {
                    optimization.lockApp(next);
                } else {
                    itemWrapperList.add(new WrapperConvenientOptimization.MergedItemWrapper(optimization, next));
                }
            }
            LogEx.d(WrapperConvenientOptimization.TAG, "itemWrapperList size:" + itemWrapperList.size());
            // The order comes from MergedItemWrapper's natural ordering.
            Collections.sort(itemWrapperList);
            // appsList is replaced only when allApps is non-null; otherwise the earlier list
            // stays.
            optimization.appsList = itemWrapperList;
        }
        // This is sent even after a failed load, so the receiver must cope with a null or stale
        // list.
        handler.sendMessage(handler.obtainMessage(Constants.GET_ALL_APPS_LIST_FINISH));
        LogEx.d(WrapperConvenientOptimization.TAG, "getAllAppsListRunnable spend time : " + (System.currentTimeMillis() - currentTimeMillis));
    }
}
