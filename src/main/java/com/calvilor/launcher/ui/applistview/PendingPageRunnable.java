/*
 * Runnable that, when the paged view holds a pending item, sets the pending state to 1, handles
 * the item and then clears it.
 */
package com.calvilor.launcher.ui.applistview;

final class PendingPageRunnable
    implements Runnable {

    @Override
    public final void run() {
        if (pagedView.pendingItem != null) {
            pagedView.setPendingState(1);
            pagedView.handlePendingItem(pagedView.pendingItem);
            // The item is cleared after handling, so a later run does nothing until a new pending
            // item is set.
            pagedView.setPendingItem(null);
        }
    }

    PendingPageRunnable(AppsCustomizePagedView appscustomizepagedview) {
        pagedView = appscustomizepagedview;
    }

    final AppsCustomizePagedView pagedView;
}
