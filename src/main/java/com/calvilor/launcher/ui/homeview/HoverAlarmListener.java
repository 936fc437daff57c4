package com.calvilor.launcher.ui.homeview;

import com.calvilor.launcher.ui.animation.Alarm;

/**
 * Fires while a dragged shortcut hovers close over another item: that item is offered as the
 * target of a new folder, and the workspace enters the folder-creation state.
 */
final class HoverAlarmListener implements Alarm.OnAlarmListener {
    final Workspace workspace;
    final CellLayout layout;
    final int cellX;
    final int cellY;

    HoverAlarmListener(Workspace workspace, CellLayout layout, int cellX, int cellY) {
        this.workspace = workspace;
        this.layout = layout;
        this.cellX = cellX;
        this.cellY = cellY;
    }

    @Override
    public void onAlarm(Alarm alarm) {
        // The drag may have moved to another page before the alarm fired.
        if (layout != workspace.dropLayout) {
            return;
        }
        layout.showFolderAccept(cellX, cellY);
        workspace.setDragState(1);
    }
}
