/*
 * Records a launch of a folder shortcut. It finds each installed app whose component matches the
 * shortcut intent's component, bumps that app's stored click count and saves the entry.
 */
package com.calvilor.launcher.ui.folder;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.ListAppInfo;

import java.util.Iterator;

final class ClickCountUpdater implements Runnable {
    final Folder folder;
    final BaseItemInfo info;

    ClickCountUpdater(Folder paramFolder, BaseItemInfo paramBaseItemInfo) {
        this.folder = paramFolder;
        this.info = paramBaseItemInfo;
    }

    @Override
    public final void run() {
        Iterator localIterator = AppsDataManager.getInstance(this.folder.getContext()).getAllApps().iterator();
        while (localIterator.hasNext())
        {
            ListAppInfo localListAppInfo = (ListAppInfo)localIterator.next();

            // The info is cast to HomeShortcutInfo, so it must be one; every matching entry is
            // updated, not only the first.
            if (localListAppInfo.componentName.equals(((HomeShortcutInfo)this.info).intent.getComponent()))
            {
                localListAppInfo.clickCount = (1L + localListAppInfo.clickCount);
                // An entry at status 3 moves to 4 when clicked, and the status and new count are
                // written back in one update.
                if (localListAppInfo.status == 3) {
                    localListAppInfo.status = 4;
                }
                AppsDataManager.getInstance(this.folder.getContext()).updateItemInDatabase(localListAppInfo);
            }
        }
    }
}
