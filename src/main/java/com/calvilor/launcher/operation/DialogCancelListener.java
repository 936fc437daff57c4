/*
 * Closes the recommendation dialog and reports the cancel with its application context and item,
 * the same report that pressing back sends.
 */
package com.calvilor.launcher.operation;

import android.view.View;

import com.calvilor.launcher.ubc.UBC;

/**
 * 推荐对话框的取消按钮事件
 * 
 */
final class DialogCancelListener implements View.OnClickListener {
    final RecommandDialogActivity dialog;

    DialogCancelListener(RecommandDialogActivity dialog2) {
        dialog = dialog2;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.finish();
        UBC.reportOperationDialogCancel(dialog.context, dialog.downloadItem);
    }
}
