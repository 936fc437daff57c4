/*
 * Handles a tap on a row of a multi-choice dialog list. It copies the row's checked state, read
 * back from the list, into the shared params array, then passes the position and that state to the
 * checkbox listener along with the controller's dialog interface.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;
import android.widget.AdapterView;

final class AlertCheckboxClickListener implements AdapterView.OnItemClickListener {
    final AlertController.AlertParams params;
    final AlertController.RecycleListView listView;
    final AlertController controller;

    AlertCheckboxClickListener(AlertController.AlertParams alertParams, AlertController.RecycleListView recycleListView, AlertController alertController) {
        this.params = alertParams;
        this.listView = recycleListView;
        this.controller = alertController;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // When there is no array the state is not stored, but the listener below is still told of
        // the click.
        if (this.params.mCheckedItems != null) {
            this.params.mCheckedItems[n] = this.listView.isItemChecked(n);
        }
        this.params.mOnCheckboxClickListener.onClick(this.controller.dialogInterface, n, this.listView.isItemChecked(n));
    }
}
