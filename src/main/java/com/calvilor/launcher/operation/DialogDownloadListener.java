/*
 * Starts downloading the dialog's item through DownloadUtils with the application context,
 * skipping the start when no item is set, and closes the dialog in either case.
 */
package com.calvilor.launcher.operation;

import android.view.View;

import com.calvilor.launcher.operation.utils.DownloadUtils;

/**
 * 推荐对话框的下载按钮事件
 * 
 */
final class DialogDownloadListener implements View.OnClickListener {
    final RecommandDialogActivity dialog;

    DialogDownloadListener(RecommandDialogActivity dialog2) {
        dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        if(dialog.downloadItem != null){
            DownloadUtils.startDownload(dialog.getApplicationContext(),
                    dialog.downloadItem);
        }
        dialog.finish();
    }
}
