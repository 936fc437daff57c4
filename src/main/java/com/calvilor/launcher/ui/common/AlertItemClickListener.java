/*
 * Forwards a tapped dialog list position to the click listener with the dialog interface. It then
 * dismisses the dialog unless the list is single-choice, in which case the dialog stays open after
 * the selection.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;
import android.widget.AdapterView;

final class AlertItemClickListener implements AdapterView.OnItemClickListener {
    final AlertController.AlertParams params;
    final AlertController controller;

    AlertItemClickListener(AlertController.AlertParams alertParams, AlertController alertController) {
        this.params = alertParams;
        this.controller = alertController;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        this.params.mOnClickListener.onClick(this.controller.dialogInterface, n);
        if (!this.params.mIsSingleChoice) {
            this.controller.dialogInterface.dismiss();
        }
    }
}
