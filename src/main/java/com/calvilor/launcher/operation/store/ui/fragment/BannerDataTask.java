/*
 * Fetches the banner list, caches the reply body to a file, rebuilds bannerItems from that cache
 * and then tells the handler to show the list with message 100.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.utils.OperationUtils;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.utils.LogEx;

final class BannerDataTask extends BusinessHttpTask {

    final AppsListFragment fragment;

    BannerDataTask(final AppsListFragment appsListFragment, final String url,
            final HttpParam.Method method, final String param) {
        super(url, method, param);
        fragment = appsListFragment;
    }

    @Override
    protected final void onFailed() {
        // A failed request sends 102, which the handler acts on only while loading is still false.
        super.onFailed();
        fragment.uiHandler.sendEmptyMessage(102);
    }

    @Override
    protected final void onFinished() {
        super.onFinished();
        final String result = getHttpResult().trim();
        final int statusCode = AppsListFragment.parseStatusCode(result);
        if (statusCode != 0) {
            final boolean downloadSuc = OperationUtils.writeFile(fragment.getActivity(), result,
                    fragment.bannerCacheName);
            fragment.bannerItems = fragment.bannerListUpdater.updateListFromConfig(fragment.getActivity(),
                    fragment.bannerCacheName, fragment.bannerId);
            // Message 100 is sent whether or not bannerItems is empty; a zero status code sends no
            // message at all.
            fragment.uiHandler.sendEmptyMessage(100);
            // The request time for bannerId advances only after a successful cache write.
            if (downloadSuc) {
                SharedPreferencesUtils.updateListRequestTime(fragment.getActivity(), fragment.bannerId);
                LogEx.i(AppsListFragment.class.getSimpleName(), "new banner data "
                        + fragment.bannerId);
            }
        }
    }

}
