package com.calvilor.launcher.ui.applistview;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.ui.dragdrop.DragSource;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.ui.homeview.CellLayout;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.ui.logic.ViewManager;

/**
 * The bar shown in the app list's edit modes: an app or folder dropped on it is placed on the
 * current home screen, in the first free cell.
 */
public class BackHomeImage extends TextView implements DropTarget {

    private ViewManager viewManager;

    public BackHomeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewManager(ViewManager viewManager) {
        this.viewManager = viewManager;
    }

    @Override
    public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        return dragInfo instanceof ListItemInfo;
    }

    @Override
    public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        setPressed(false);
        Workspace workspace = viewManager.getWorkspace();
        int screen = workspace.getCurrentScreen();
        CellLayout layout = (CellLayout) workspace.getChildAt(screen);
        int[] cell = new int[2];
        if (layout != null && layout.getSlotForSpan(cell, 1, 1)) {
            viewManager.processAddItem(dragInfo, screen, cell[0], cell[1]);
        } else {
            Toast.makeText(getContext(), R.string.screen_full, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        setPressed(true);
    }

    @Override
    public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
    }

    @Override
    public void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo) {
        setPressed(false);
    }

    @Override
    public Rect estimateDropLocation(DragSource source, int x, int y, int xOffset, int yOffset,
            DragView dragView, Object dragInfo, Rect recycle) {
        return null;
    }

    @Override
    public void onFlingToDelete(DragSource source, Object dragInfo, int x, int y, PointF velocity) {
    }

    @Override
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }
}
