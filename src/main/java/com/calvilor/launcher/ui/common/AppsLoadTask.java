/*
 * Fetches every app from AppsDataManager on a background thread. Back on the main thread, it
 * removes the loading bar and tells the paged view to refresh with its own apps and selectedApps
 * fields.
 */
package com.calvilor.launcher.ui.common;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.AppsDataManager;

import java.util.ArrayList;

final class AppsLoadTask extends AsyncTask {
    final SelectAppPagedView view;

    private AppsLoadTask(SelectAppPagedView appsPageView) {
        this.view = appsPageView;
    }

    AppsLoadTask(SelectAppPagedView appsPageView, byte b) {
        this(appsPageView);
    }

    @Override
    protected final Object doInBackground(Object[] objectArray) {
        return AppsDataManager.getInstance(this.view.getContext()).getAllApps();
    }

    @Override
    protected final void onPostExecute(Object object) {
        super.onPostExecute((ArrayList) object);
        // The loading bar is searched for two levels above the paged view; if it is not found,
        // nothing is removed and the refresh still runs.
        ViewGroup parent = (ViewGroup)this.view.getParent().getParent();
        View loadingBar = parent.findViewById(R.id.loading_bar);
        if (loadingBar != null) {
            parent.removeView(loadingBar);
        }
        this.view.updateApps(this.view.apps, this.view.selectedApps, true);
    }
}
