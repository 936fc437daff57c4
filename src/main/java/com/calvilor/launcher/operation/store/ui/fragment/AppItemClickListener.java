/*
 * Opens the detail screen for a tapped store list entry and reports the tap, using the fragment's
 * appItems list as the source of the entry.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.store.AppSpecificActivity;
import com.calvilor.launcher.ubc.UBC;

import java.io.Serializable;

final class AppItemClickListener implements AdapterView.OnItemClickListener {

    final AppsListFragment fragment;

    AppItemClickListener(final AppsListFragment appsListFragment) {
        fragment = appsListFragment;
    }

    @Override
    public final void onItemClick(final AdapterView parent,
            final View view, final int position, final long id) {
        final Intent intent = new Intent(fragment.getActivity(),
                AppSpecificActivity.class);
        // The adapter position indexes appItems directly, so the list must be in the same order as
        // the rows shown; the same element goes into the intent and into the report.
        intent.putExtra("app_download_item",
                (Serializable) fragment.appItems.get(position));
        fragment.startActivity(intent);
        UBC.reportStoreListClick(fragment.getActivity(),
                (AppDownloadItem) fragment.appItems.get(position));
    }

}
