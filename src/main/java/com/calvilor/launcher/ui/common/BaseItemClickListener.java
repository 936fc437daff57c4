/*
 * Passes a tapped BaseAlertController list position to the click listener with the dialog
 * interface. It then dismisses the dialog unless the list is single-choice, where the dialog stays
 * open after the selection.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;
import android.widget.AdapterView;

final class BaseItemClickListener implements AdapterView.OnItemClickListener {
    final BaseAlertController.AlertParams params;
    final BaseAlertController controller;

    BaseItemClickListener(BaseAlertController.AlertParams alertParams, BaseAlertController baseAlertController) {
        this.params = alertParams;
        this.controller = baseAlertController;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        this.params.mOnClickListener.onClick(this.controller.dialogInterface, n);
        if (!this.params.mIsSingleChoice) {
            this.controller.dialogInterface.dismiss();
        }
    }
}
