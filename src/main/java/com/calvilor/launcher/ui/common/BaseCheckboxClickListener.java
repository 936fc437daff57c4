/*
 * Handles a tap on a BaseAlertController multi-choice list row. It stores the row's checked state,
 * read back from the list, into the shared params array, then passes the position and that state
 * to the checkbox listener along with the dialog interface.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;
import android.widget.AdapterView;

final class BaseCheckboxClickListener implements AdapterView.OnItemClickListener {
    final BaseAlertController.AlertParams params;
    final BaseAlertController.RecycleListView listView;
    final BaseAlertController controller;

    BaseCheckboxClickListener(BaseAlertController.AlertParams alertParams, BaseAlertController.RecycleListView recycleListView, BaseAlertController baseAlertController) {
        this.params = alertParams;
        this.listView = recycleListView;
        this.controller = baseAlertController;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        // When there is no array the state is not stored, but the listener below still hears of
        // the click.
        if (this.params.mCheckedItems != null) {
            this.params.mCheckedItems[n] = this.listView.isItemChecked(n);
        }
        this.params.mOnCheckboxClickListener.onClick(this.controller.dialogInterface, n, this.listView.isItemChecked(n));
    }
}
