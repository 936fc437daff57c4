/*
 * Runs the fragment's UI steps by message code on the handler's thread: list display, loading,
 * error, banner auto-advance and download-state refresh.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class AppsListHandler extends Handler {

    final AppsListFragment fragment;

    AppsListHandler(final AppsListFragment appsListFragment) {
        fragment = appsListFragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 100:
                // Setting loading and dropping any queued 102 keeps a later failure message from
                // replacing a list that is already shown.
                fragment.loading = true;
                fragment.uiHandler.removeMessages(102);
                fragment.showAppList();
                break;
            case 101:
                fragment.loadAppList();
                break;
            case 102:
                if (!fragment.loading) {
                    fragment.showOnly(fragment.errorLayout);
                }
                break;
            case 103:
                removeMessages(103);
                fragment.bannerPager.setCurrentItem(msg.arg1, true);
                // With the adapter's 1000 virtual pages, a position of 1000 or more is wound back
                // to 500 before it is stored and the next advance scheduled; e.g. arg1 1000
                // schedules 501.
                if (msg.arg1 >= 1000) {
                    msg.arg1 = 500;
                }
                fragment.bannerDelay = msg.arg1;
                fragment.scheduleRefresh(msg.arg1 + 1);
                break;
            case 104:
                fragment.loadBannerList();
                break;
            case 1010:
                if (fragment.adapter != null) {
                    fragment.loadTaskList();
                }
                break;
            case 1050:
                fragment.refreshItemStates();
                // falls through
            case 1051:
                // Both 1050 and 1051 count down visibleBannerCount, and the download manager is
                // asked to post another update only while it stays above zero.
                fragment.visibleBannerCount--;
                if (fragment.visibleBannerCount > 0) {
                    fragment.downloadManager
                            .updateTaskList(fragment.uiHandler);
                }
                break;
            default:
                break;
        }
    }
}
