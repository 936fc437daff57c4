/*
 * Forwards a long press on a SwitchCell to its user action listener and returns that listener's
 * answer on whether the press is consumed; without a listener, the press is reported as consumed.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.view.View;

final class SwitchCellLongClickListener implements View.OnLongClickListener {
    final SwitchCell cell;

    SwitchCellLongClickListener(SwitchCell widgetcell) {
        cell = widgetcell;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (cell.userActionListener != null) {
            return cell.userActionListener.onLongClicked(cell);
        } else {
            return true;
        }
    }
}
