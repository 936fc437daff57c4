/*
 * Counts a home shortcut launch against matching list apps, on the thread FolderItemClickListener
 * starts for it. It scans every app from AppsDataManager. Each app whose componentName equals the
 * shortcut intent's component gets its clickCount incremented and is saved.
 */
package com.calvilor.launcher.ui.applistview;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.ListAppInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class UpdateClickCountRunnable implements Runnable
{
    final FolderItemClickListener owner;
    
    final BaseItemInfo info;

    UpdateClickCountRunnable(FolderItemClickListener owner, BaseItemInfo info)
    {
        this.owner = owner;
        
        this.info = info;
    }

    public final void run()
    {
        ArrayList allApps = AppsDataManager.getInstance(owner.listView.getContext()).getAllApps();
        for (Iterator iterator = allApps.iterator(); iterator.hasNext();)
        {
            ListAppInfo appInfo = (ListAppInfo) iterator.next();
            // info is cast to HomeShortcutInfo, so only shortcut items can be passed in.
            if (appInfo.componentName.equals(((HomeShortcutInfo)info).intent.getComponent()))
            {
                appInfo.clickCount = appInfo.clickCount + 1;
                
                // A status of 3 moves to 4 when a launch is counted.
                if(appInfo.status == 3){
                    appInfo.status = 4;
                }
                
                AppsDataManager.getInstance(owner.listView.getContext()).updateItemInDatabase(appInfo);
            }
        }
    }
}
