/*
 * Runnable that invalidates the data of the page that is current when it runs in the paged view.
 */
package com.calvilor.launcher.ui.applistview;

final class PageInvalidateRunnable
    implements Runnable {

    @Override
    public final void run() {
        pagedView.invalidatePageData(pagedView.getCurrentPage());
    }

    PageInvalidateRunnable(AppsCustomizePagedView appscustomizepagedview) {
        pagedView = appscustomizepagedview;
    }

    final AppsCustomizePagedView pagedView;
}
