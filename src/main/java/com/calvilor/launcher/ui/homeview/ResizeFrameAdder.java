/*
 * Deferred call asking the workspace's drag layer to put a resize frame around a widget host view,
 * using its item info and the cell layout holding it, as captured at construction.
 */
package com.calvilor.launcher.ui.homeview;

import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.ui.widget.system.LauncherAppWidgetHostView;

final class ResizeFrameAdder implements Runnable {
    final Workspace workspace;
    final HomeItemInfo info;
    final LauncherAppWidgetHostView hostView;
    final CellLayout layout;

    ResizeFrameAdder(Workspace w, HomeItemInfo i, LauncherAppWidgetHostView h, CellLayout c) {
        workspace = w;
        info = i;
        hostView = h;
        layout = c;
    }

    @Override
    public final void run() {
        workspace.viewManager.getDragLayer().addResizeFrame(info, hostView, layout);
    }
}
