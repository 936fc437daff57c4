/*
 * Deletes the all-apps row of each given app, one delete per app, addressed by the app's id.
 */
package com.calvilor.launcher.data;

import com.calvilor.launcher.data.item.ListAppInfo;

import java.util.ArrayList;

final class DeleteAppsTask implements Runnable {
    final AppsDataManager manager;
    final ArrayList apps;

    DeleteAppsTask(AppsDataManager manager, ArrayList apps) {
        this.manager = manager;
        this.apps = apps;
    }

    @Override
    public final void run() {
        for(Object app: this.apps) {
            // Every element must be a ListAppInfo, or the cast throws partway and the earlier
            // deletes stay done.
            AppsDataManager.context.getContentResolver().delete(LauncherSettings.AllAppList.getContentUri(((ListAppInfo)app).id, false), null, null);
        }
    }
}
