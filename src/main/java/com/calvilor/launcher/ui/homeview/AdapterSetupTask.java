/*
 * Replaces the share grid's adapter with a fresh one over the manager's current thumbnails, after
 * resetting the manager's adapter state.
 */
package com.calvilor.launcher.ui.homeview;

final class AdapterSetupTask implements Runnable {
    final ShareHomeViewManager manager;

    AdapterSetupTask(ShareHomeViewManager m) {
        manager = m;
    }

    @Override
    public final void run() {
        manager.resetAdapterState();
        manager.thumbAdapter = new ShareThumbAdapter(manager, manager.context);
        manager.thumbAdapter.setBitmaps(manager.thumbs);
        manager.gridView.setAdapter(manager.thumbAdapter);
    }
}
