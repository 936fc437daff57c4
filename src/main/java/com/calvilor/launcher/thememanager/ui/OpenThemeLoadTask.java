/*
 * Background task that does nothing until the activity's dataLoaded flag is set; then it looks up
 * the theme key for the Integer passed as the first parameter and opens the detail screen with the
 * intent the activity builds.
 */
package com.calvilor.launcher.thememanager.ui;

import android.os.AsyncTask;

final class OpenThemeLoadTask extends AsyncTask
{
    final OpenThemeActivity activity;

    OpenThemeLoadTask(OpenThemeActivity openthemeactivity)
    {
        super();
        activity = openthemeactivity;
    }

    protected final Object doInBackground(Object params[])
    {
        if(activity.dataLoaded)
        {
            OpenThemeActivity.queryThemeKey(activity, activity.appContext, (Integer)params[0]);
            activity.openThemeDetail(OpenThemeActivity.buildDetailIntent(activity));
        }
        return null;
    }
}
