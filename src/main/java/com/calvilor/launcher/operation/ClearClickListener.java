/*
 * Removes the download manager's error and completed tasks on click, then refreshes the list only
 * if DownloadHandler has already built the adapter.
 */
package com.calvilor.launcher.operation;

import android.view.View;

/*
 * 清除按钮点击事件
 * 
 */
final class ClearClickListener implements View.OnClickListener {
    final DownloadManagerActivity activity;

    ClearClickListener(final DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.downloadManager.clearAllErrorAndCompleteTask();
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
