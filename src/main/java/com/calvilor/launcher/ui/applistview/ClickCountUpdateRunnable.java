/*
 * Increments the stored click count of the app whose component matches a launched intent, then
 * writes that app back to the database.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.Intent;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListAppInfo;

import java.util.Iterator;

final class ClickCountUpdateRunnable
    implements Runnable {

    @Override
    public final void run() {
        for(Iterator iterator = AppsDataManager.getInstance(appStoreList.context).getAllApps().iterator(); iterator.hasNext();){
            ListAppInfo listappinfo = (ListAppInfo) iterator.next();
            // Only the first matching app is updated; if no app has this component, nothing is
            // written.
            if(listappinfo.componentName.equals(intent.getComponent())){
                listappinfo.clickCount++;
                // Saves the changed item immediately, with one database update per run.
                AppsDataManager.getInstance(appStoreList.context).updateItemInDatabase(listappinfo);
                break;
            }
        }
    }

    ClickCountUpdateRunnable(AppStoreList appstorelist, Intent intent1) {
        appStoreList = appstorelist;
        intent = intent1;
    }

    final AppStoreList appStoreList;
    final Intent intent;
}
