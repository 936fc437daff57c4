/*
 * Handles taps on a row's remove button by passing the item stored in the button's tag to the
 * shared AppDownloadManager, which removes it from its task list.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.view.View;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;

final class RemoveButtonListener implements View.OnClickListener {

	final AppsListAdapter adapter;
	RemoveButtonListener( AppsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		AppDownloadItem item = (AppDownloadItem) v.getTag();
		adapter.downloadManager.remoteItemInTaskList(item);
	}
}
