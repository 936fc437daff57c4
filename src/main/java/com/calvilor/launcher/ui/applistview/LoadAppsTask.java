/*
 * Loads all apps from AppsDataManager on a background thread. When done, it passes the list to
 * AppListView.bindItems on the UI thread.
 */
package com.calvilor.launcher.ui.applistview;

import android.os.AsyncTask;

import com.calvilor.launcher.data.AppsDataManager;

import java.util.ArrayList;

final class LoadAppsTask extends AsyncTask
{
    final AppListView listView;

    private LoadAppsTask(AppListView appListView)
    {
        this.listView = appListView;
    }

    /**
     * The byte argument is unused; it only routes to the private constructor.
     */
    LoadAppsTask(AppListView appListView, byte marker)
    {
        this(appListView);
    }

    protected final Object doInBackground(Object params[])
    {
        ArrayList apps = AppsDataManager.getInstance(listView.getContext()).getAllApps();
        return apps;
    }

    protected final void onPostExecute(Object result)
    {
        ArrayList apps = (ArrayList) result;
        super.onPostExecute(apps);
        listView.bindItems(apps);
    }
}
