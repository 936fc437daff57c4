/*
 * Redisplays the thumbnail group, refreshes the drop targets and saves the grid's items, in that
 * order, as one posted step.
 */
package com.calvilor.launcher.ui.applistview;

final class RefreshRunnable implements Runnable
{
    final AppListView listView;

    RefreshRunnable(AppListView appListView)
    {
        this.listView = appListView;
    }

    public final void run()
    {
        listView.displayThumbnailGroup();
        listView.updateDropTargets();
        listView.appsPagedView.updateItemToDB();
    }
}
