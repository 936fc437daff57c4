/*
 * Fills the AppListView with the given apps plus every stored folder and preset item, in whichever
 * mode is active. Grid mode fills the paged view's app and folder lists. List mode fills the
 * header list adapter and empties the paged view. Afterwards it refreshes visibility, rebuilds
 * when a reload is flagged, clears isLoading and updates the paged view.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.View;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Iterator;

final class BindItemsRunnable implements Runnable
{
    final AppListView listView;
    final ArrayList items;

    BindItemsRunnable(AppListView appListView, ArrayList items)
    {
        this.listView = appListView;
        this.items = items;
    }

    public final void run()
    {
        boolean isGrid = listView.isGridMode();
        
        LogEx.i("AppListView", "bind items, is grid " + isGrid);
        if (isGrid)
        {
            // Clearing first makes the bind replace old data rather than append to it, so a rebind
            // leaves no duplicates.
            listView.appsPagedView.clearData();
            listView.appsPagedView.getApps().addAll(items);
            listView.appsPagedView.getFolders().addAll(
                    AppsDataManager.getInstance(listView.getContext()).getAllFolders());
            listView.appsPagedView.setVisibility(View.VISIBLE);
            listView.headerListView.setVisibility(View.GONE);
            listView.imageTextView.setVisibility(View.GONE);
        }
        else
        {
            listView.headerListAdapter.clear();
            listView.headerListAdapter.addData(items);
            listView.headerListAdapter.addData(AppsDataManager.getInstance(
                    listView.getContext()).getAllFolders());
            // The grid is hidden, and both its pages and its data are emptied, while the list is
            // shown.
            listView.appsPagedView.setVisibility(View.GONE);
            listView.appsPagedView.clearAllPages();
            listView.appsPagedView.clearData();
            listView.headerListView.setVisibility(View.VISIBLE);
            listView.imageTextView.setVisibility(View.GONE);
        }

        // Presets are routed by type. Apps join the app list or the adapter data, folders join the
        // folder list or are added as preset folders, and any other item type is skipped.
        ArrayList presetItems = AppsDataManager.getInstance(listView.mContext).getAllPresetItems();
        Iterator iterator = presetItems.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            ListItemInfo item = (ListItemInfo) iterator.next();
            if (item instanceof ListAppInfo)
            {
                if (isGrid)
                {
                    listView.appsPagedView.getApps().add((ListAppInfo) item);
                }
                else
                {
                    listView.headerListAdapter.addData(item);
                }
                continue;
            }
            if (!(item instanceof ListFolderInfo))
            {
                continue;
            }
            if (isGrid)
            {
                listView.appsPagedView.getFolders().add((ListFolderInfo) item);
            }
            else
            {
                listView.headerListAdapter.addPresetFolder((ListFolderInfo) item);
            }
        } while (true);


        // The visibility refresh and the zoom back to scale 1.0 happen only when the view itself
        // is visible.
        if(listView.getVisibility() == View.VISIBLE ){
            listView.updateAppsVisibility();
            listView.zoom(1.0f, false);
        }
       
        // reloading is read but not cleared here. It decides whether the grid rebuilds its pages
        // or the list adapter is told its data changed.
        if (listView.reloading)
        {
            if (isGrid)
            {
                listView.appsPagedView.clearAllPages();
                listView.appsPagedView.updateApps(true, false);
            }
            else
            {
                listView.headerListAdapter.notifyDataSetChanged();
            }
        }
        
        // isLoading drops to false only after all data is bound.
        listView.isLoading = false;
        
        listView.resetMenuAfterDelay(true);
        listView.appsPagedView.updateApps(listView.isVisible(), false);
    }
}
