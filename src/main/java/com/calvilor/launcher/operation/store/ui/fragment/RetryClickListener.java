/*
 * Retries the app list load: shows only the loading layout, then sends 101 so the handler calls
 * loadAppList.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final AppsListFragment fragment;

    RetryClickListener(final AppsListFragment appsListFragment) {
        fragment = appsListFragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.showOnly(fragment.loadingLayout);
        fragment.uiHandler.sendEmptyMessage(101);
    }
}
