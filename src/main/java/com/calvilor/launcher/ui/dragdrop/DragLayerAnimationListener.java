/*
 * Finishes a view Animation on the drag layer. On end it runs the optional end action, then either
 * fades out the drop view or clears it. Last, it clears the view's tag stored under the layer's
 * id.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.view.View;
import android.view.animation.Animation;

final class DragLayerAnimationListener implements Animation.AnimationListener {
    final DragLayer layer;
    final Runnable endAction;
    final boolean restoreState;
    final View view;

    DragLayerAnimationListener(DragLayer dragLayer, Runnable runnable, boolean restoreState, View view) {
        layer = dragLayer;
        endAction = runnable;
        this.restoreState = restoreState;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (endAction != null) {
            endAction.run();
        }
        // With restoreState the drop view goes through fadeOutDropView; otherwise it is set to
        // null at once.
        if (restoreState)
            DragLayer.fadeOutDropView(layer);
        else
            DragLayer.setDropView(layer, null);
        // The tag is cleared last, so it is still set while the end action runs.
        view.setTag(layer.getId(), null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
