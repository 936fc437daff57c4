/*
 * Runnable that refreshes whichever page is current at the moment it runs, not when it was posted.
 */
package com.calvilor.launcher.ui.applistview;

final class PageCurrentRefreshRunnable
    implements Runnable {

    @Override
    public final void run() {
        pagedView.refreshPage(pagedView.getCurrentPage());
    }

    PageCurrentRefreshRunnable(AppsCustomizePagedView appscustomizepagedview) {
        pagedView = appscustomizepagedview;
    }

    final AppsCustomizePagedView pagedView;
}
