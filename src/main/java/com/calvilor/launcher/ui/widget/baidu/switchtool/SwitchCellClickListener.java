/*
 * Forwards a click on a SwitchCell to the cell's user action listener; with no listener set, the
 * click is ignored.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.view.View;

final class SwitchCellClickListener implements View.OnClickListener {
    final SwitchCell cell;

    SwitchCellClickListener(SwitchCell switchcell) {
        cell = switchcell;
    }

    @Override
    public final void onClick(View view) {
        if (cell.userActionListener != null)
            cell.userActionListener.onClicked(cell);
    }
}
