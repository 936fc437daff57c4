/*
 * Deferred call that has the edit view take a thumbnail snapshot of the given screen index.
 */
package com.calvilor.launcher.ui.homeview;

final class ThumbnailSnapper implements Runnable {
    final HomeView homeView;
    final int screen;

    ThumbnailSnapper(HomeView h, int s) {
        homeView = h;
        screen = s;
    }

    @Override
    public final void run() {
        homeView.mViewManager.getEditView().snapThumbmail(screen);
    }
}
