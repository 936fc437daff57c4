/*
 * Removes the row's item from the download manager's task list, taking the item from the delete
 * button's tag that TaskListAdapter.getView sets. It does not notify the adapter itself.
 */
package com.calvilor.launcher.operation;

import android.view.View;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;

/**
 * 下载管理列表中的单项移除事件
 * 
 */
final class ItemRemoveListener implements View.OnClickListener {
    final DownloadManagerActivity activity;

    ItemRemoveListener(DownloadManagerActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View arg0) {
        AppDownloadItem downloadItem = (AppDownloadItem) arg0.getTag();
		activity.downloadManager
				.remoteItemInTaskList(downloadItem);
    }
}
