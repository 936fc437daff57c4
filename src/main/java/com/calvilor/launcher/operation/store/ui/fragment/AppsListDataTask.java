/*
 * Fetches the app list over HTTP and reports the outcome to the fragment's handler: a reply with a
 * nonzero status is cached to a file, appItems is rebuilt from that file, and 100 (show list) or
 * 104 (load banners first) is sent; a failed request, a zero status or an empty list sends 102.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.text.TextUtils;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.utils.OperationUtils;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.utils.LogEx;

final class AppsListDataTask extends BusinessHttpTask {

    final AppsListFragment fragment;

    AppsListDataTask(final AppsListFragment appsListFragment, final String url,
            final HttpParam.Method method, final String param) {
        super(url, method, param);
        fragment = appsListFragment;
    }

    @Override
    protected final void onFailed() {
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
                    fragment.listCacheName);
            // appItems is read back from the cache file just written, not parsed from result.
            fragment.appItems = fragment.appListUpdater.updateListFromConfig(fragment.getActivity(),
                    fragment.listCacheName, fragment.listId);
            if (fragment.appItems == null || fragment.appItems.size() == 0) {
                fragment.uiHandler.sendEmptyMessage(102);
            } else {
                // Banners are loaded only when both a cache name and a URL are set; otherwise the
                // list is shown at once.
                if (TextUtils.isEmpty(fragment.bannerCacheName)
                        || TextUtils.isEmpty(fragment.bannerUrl)) {
                    fragment.uiHandler.sendEmptyMessage(100);
                } else {
                    fragment.uiHandler.sendEmptyMessage(104);
                }
            }
            // Only a successful cache write advances the stored request time for listId.
            if (downloadSuc) {
                SharedPreferencesUtils.updateListRequestTime(fragment.getActivity(), fragment.listId);
                LogEx.i(AppsListFragment.class.getSimpleName(), "new list data " + fragment.listId);
            }
        } else {
            fragment.uiHandler.sendEmptyMessage(102);
        }
    }

}
