/*
 * Decides the next step for banner items while UpdateAppDownloadList rebuilds the banner list in
 * AppsListFragment.loadBannerList. A getUrlFunction() of 2 or 3 maps to 1, and any other value
 * maps to 3, so value 3 is handled differently than in AppListUpdater.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.tools.UpdateAppDownloadList;

final class BannerListUpdater extends UpdateAppDownloadList {
    final AppsListFragment fragment;

    BannerListUpdater(AppsListFragment appslistfragment) {
        this.fragment = appslistfragment;
    }

    @Override
    protected final int nextStep(AppDownloadItem appdownloaditem) {
        return appdownloaditem.getUrlFunction() == 2 || appdownloaditem.getUrlFunction() ==3 ?
        1 : 3;
    }
}
