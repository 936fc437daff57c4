/*
 * Finishes the download manager screen on click, and its onDestroy then unregisters it as a
 * download observer.
 */
package com.calvilor.launcher.operation;

import android.view.View;

/*
 * 关闭按钮点击事件
 * 
 */
final class CloseClickListener implements View.OnClickListener {
    final DownloadManagerActivity activity;

    CloseClickListener(final DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        activity.finish();
    }
}
