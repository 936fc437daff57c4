package com.calvilor.launcher.ui.homeview;

import android.view.View;

import com.calvilor.launcher.ui.animation.Alarm;
import com.calvilor.launcher.ui.dragdrop.DragView;

/**
 * Fires when a drag rests over an occupied area: the items there move aside for the time being
 * and the outline shows where the dragged item would land.
 */
final class ReorderAlarmListener implements Alarm.OnAlarmListener {
    final Workspace workspace;
    final float[] dragPoint;
    final int minSpanX;
    final int minSpanY;
    final int spanX;
    final int spanY;
    final DragView dragView;
    final View child;

    ReorderAlarmListener(Workspace workspace, float[] dragPoint, int minSpanX, int minSpanY,
            int spanX, int spanY, DragView dragView, View child) {
        this.workspace = workspace;
        this.dragPoint = dragPoint;
        this.minSpanX = minSpanX;
        this.minSpanY = minSpanY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.dragView = dragView;
        this.child = child;
    }

    @Override
    public void onAlarm(Alarm alarm) {
        CellLayout layout = workspace.dropLayout;
        if (layout == null) {
            return;
        }
        int[] resultSpan = new int[2];
        workspace.dropCell = layout.createArea((int) dragPoint[0], (int) dragPoint[1], minSpanX,
                minSpanY, spanX, spanY, child, workspace.dropCell, resultSpan,
                CellLayout.MODE_DRAG_OVER);
        // The same cell does not start another reorder until the drag moves on.
        workspace.lastDropCellX = workspace.dropCell[0];
        workspace.lastDropCellY = workspace.dropCell[1];
        if (workspace.dropCell[0] < 0 || workspace.dropCell[1] < 0) {
            layout.revertTempState();
        } else {
            workspace.setDragState(2);
            layout.visualizeDropLocation(child, workspace.dragBitmap, (int) dragPoint[0],
                    (int) dragPoint[1], workspace.dropCell[0], workspace.dropCell[1],
                    resultSpan[0], resultSpan[1], dragView.getDragVisualizeOffset(),
                    dragView.getDragRegion());
        }
    }
}
