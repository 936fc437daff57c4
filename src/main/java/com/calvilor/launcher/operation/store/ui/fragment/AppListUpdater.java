/*
 * Decides the next step for each app-list item while UpdateAppDownloadList rebuilds the list, for
 * example from the cached config in AppsListFragment.loadAppList. An item whose getUrlFunction()
 * is 2 maps to 1, and every other value maps to 3.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.tools.UpdateAppDownloadList;

final class AppListUpdater extends UpdateAppDownloadList {
    final AppsListFragment fragment;

    AppListUpdater(AppsListFragment appslistfragment) {
        this.fragment = appslistfragment;
    }

    /**
     * Compare BannerListUpdater: a value of 3 gives 3 here, but 1 for banners.
     */
    @Override
    protected final int nextStep(AppDownloadItem appdownloaditem) {
        return appdownloaditem.getUrlFunction() ==2 ?
         1 : 3;
    }
}
