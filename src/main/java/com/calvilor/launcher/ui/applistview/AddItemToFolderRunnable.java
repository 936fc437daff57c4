/*
 * Puts a list item into the grid folder whose id matches the item's container. When the container
 * is -1000, it makes the given view visible instead.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.View;

import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;

import java.util.Iterator;

final class AddItemToFolderRunnable implements Runnable
{
    final AppListView listView;
    final ListItemInfo item;
    final View view;

    AddItemToFolderRunnable(AppListView appListView, ListItemInfo item, View view)
    {
        this.listView = appListView;
        this.item = item;
        this.view = view;
    }

    public final void run()
    {
        if (item.container != -1000L){
            Iterator iterator = listView.appsPagedView.getFolders().iterator();
            // Linear search over the grid's folders. If no folder id equals the container, the run
            // returns with no change. Only the first match receives the item and triggers a
            // visibility refresh.
            do{
                if (!iterator.hasNext())
                {
                    return;
                }
                ListFolderInfo folder = (ListFolderInfo) iterator.next();
                if (item.container != folder.id){
                    continue;
                }
                folder.add(item);
                listView.updateAppsVisibility();
                return;
            } while (true);
        }
        else{
            view.setVisibility(View.VISIBLE);
        }
    }
}
