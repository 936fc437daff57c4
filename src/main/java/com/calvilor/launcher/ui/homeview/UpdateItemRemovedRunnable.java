package com.calvilor.launcher.ui.homeview;

import android.view.View;

import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.ui.dragdrop.DropTarget;
import com.calvilor.launcher.utils.EventNumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes off one page the views of items that were removed from the home data.
 */
final class UpdateItemRemovedRunnable implements Runnable {
    final Workspace workspace;
    final CellLayout layout;
    final List items;

    UpdateItemRemovedRunnable(Workspace workspace, CellLayout layout, List items) {
        this.workspace = workspace;
        this.layout = layout;
        this.items = items;
    }

    @Override
    public void run() {
        ArrayList<View> removed = new ArrayList<View>();
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layout.getChildAt(i);
            Object tag = view.getTag();
            if (!(tag instanceof HomeItemInfo)) {
                continue;
            }
            long id = ((HomeItemInfo) tag).id;
            for (Object item : items) {
                if (item instanceof HomeItemInfo && ((HomeItemInfo) item).id == id) {
                    removed.add(view);
                    break;
                }
            }
        }
        EventNumberUtil eventNumberUtil = EventNumberUtil.getInstance();
        for (View view : removed) {
            layout.removeViewInLayout(view);
            if (view instanceof DropTarget) {
                workspace.removeDropTarget((DropTarget) view);
            }
            eventNumberUtil.unregisterView(view);
        }
        if (!removed.isEmpty()) {
            layout.requestLayout();
            layout.invalidate();
        }
    }
}
