/*
 * Dispatches the popup's messages: finish signals from the cleaning and list-loading tasks, a
 * request to show percentage tips, and a self-repeating animation tick. It reads the optimizer's
 * results (free and total memory, the app list) and writes them into PopupActivity's fields and
 * grid. cleanState decides whether the grid is rebuilt or stripped down to locked items.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Iterator;

final class PopupMessageHandler extends Handler {
    final PopupActivity activity;

    PopupMessageHandler(PopupActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case Constants.SHOW_PERCENT_TIPS:
            PopupActivity.setPercentVisible(activity, true);
            activity.refreshMemoryInfo();
            return;
        // CLEAN_ALL_APPS_FINISH is posted from CleanAllAppsRunnable's finally block, so it arrives even when
        // cleaning threw. Used memory is total minus free, e.g. 1024 total and 300 free give 724.
        case Constants.CLEAN_ALL_APPS_FINISH:
            LogEx.d("PopupActivity", "CLEAN_ALL_APPS_FINISH msg arrivied");
            PopupActivity.setPendingClean(activity, true);
            activity.freeMemory = (int) activity.optimizer.getMemFreeSize();
            activity.usedMemory = (int) (activity.optimizer.getMemTotalSize() - activity.freeMemory);
            // The list is reloaded only when cleanState is 0; in other states only the pending
            // flag and memory figures change.
            if (activity.cleanState == 0) {
                activity.refreshAppList();
                return;
            }
            return;
        case Constants.CLEAN_ONE_APP_FINISH:
            activity.refreshMemoryInfo();
            return;
        // GET_ALL_APPS_LIST_FINISH comes from GetAllAppsListRunnable. When cleanState is 0 the grid is rebuilt; a
        // null list leaves the current items untouched.
        case Constants.GET_ALL_APPS_LIST_FINISH:
            if (activity.cleanState == 0) {
                ArrayList<WrapperConvenientOptimization.MergedItemWrapper> appsList = activity.optimizer.getAppsList();
                if (appsList != null) {
                    activity.appItems.clear();
                    Iterator<WrapperConvenientOptimization.MergedItemWrapper> it = appsList.iterator();
                    while (it.hasNext()) {
                        // A new AppItem is built for each wrapper, so items from the previous list
                        // are dropped.
                        AppItem appItem = new AppItem(it.next().getMergedItem(), activity.getApplicationContext());
                        activity.appItems.add(appItem);
                    }
                    // The container is swapped for the grid only once there is data to show.
                    activity.container.setVisibility(View.GONE);
                    activity.appGrid.setVisibility(View.VISIBLE);
                    activity.adapter.setList(activity.appItems);
                    activity.appGrid.setAdapter(activity.adapter);
                    return;
                }
                return;
            }
            // When cleanState is not 0, unlocked items are removed through the iterator, which
            // avoids a ConcurrentModificationException and leaves only locked apps shown.
            Iterator it2 = activity.appItems.iterator();
            while (it2.hasNext()) {
                if (!((AppItem) it2.next()).isLocked()) {
                    it2.remove();
                }
            }
            activity.adapter.setList(activity.appItems);
            activity.appGrid.setAdapter(activity.adapter);
            return;
        case Constants.UPDATE_ANIMATION:
            // The tick reposts itself every 40 ms while cleanState is not 0. Once cleanState is 0,
            // the next tick posts nothing and the loop ends.
            if (activity.cleanState != 0) {
                PopupActivity.stepCleanAnimation(activity);
                Message message = activity.handler.obtainMessage();
                message.what = Constants.UPDATE_ANIMATION;
                activity.handler.sendMessageDelayed(message, 40);
                return;
            }
            return;
        default:
            return;
        }
    }
}
