/*
 * Rebuilds the preset items while holding the manager's lock. It clears the preset folder flags
 * and notifies type 1 with a null list, reloads the presets, then notifies type 0 with a copy of
 * presetItems.
 */
package com.calvilor.launcher.data;

import java.util.ArrayList;

final class ReloadAppsTask implements Runnable {
    final AppsDataManager manager;

    ReloadAppsTask(AppsDataManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        synchronized(AppsDataManager.lock) {
            AppsDataManager.clearPresetFolderFlags(this.manager);
            AppsDataManager.notifyAppListDataChanged(this.manager, null, 1);
            this.manager.loadPresetItems();
            // A shallow clone is sent, so later changes to presetItems don't alter the list that
            // listeners receive.
            AppsDataManager.notifyAppListDataChanged(this.manager, ((ArrayList)this.manager.presetItems.clone()), 0);
        }
    }
}
