/*
 * Removes a drag view from its drag layer when run, and does nothing if the view already has no
 * parent.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.view.View;

import com.calvilor.launcher.app.LauncherApplication;

final class RemoveDragViewRunnable implements Runnable {
    final DragView view;

    RemoveDragViewRunnable(DragView dragView) {
        view = dragView;
    }

    @Override
    public void run() {
        if (view.getParent() != null) {
            // When isAboveICS is true, the layer type is reset to none before removal.
            if (LauncherApplication.isAboveICS())
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            view.dragLayer.removeView(view);
        }

    }
}
