/*
 * Tells every registered listener that a single folder item changed, wrapping it in a one-element
 * list and passing change type 2.
 */
package com.calvilor.launcher.data;

import com.calvilor.launcher.data.item.ListItemInfo;

import java.util.ArrayList;

final class NotifyFolderChangedTask implements Runnable {
    final AppsDataManager manager;
    final ListItemInfo item;

    NotifyFolderChangedTask(AppsDataManager manager, ListItemInfo item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void run() {
        ArrayList changed = new ArrayList();
        changed.add(this.item);
        // All listeners get the same list instance, so a change one listener makes is seen by
        // those after it.
        for(Object listener: this.manager.listeners) {
            ((AppsDataManager.AppChangeListener)listener).onFolderChanged(changed, 2);
        }
    }
}
