/*
 * Animator counterpart of the drag layer's end handling: runs the optional end action first, then
 * fades out the drop view if restoreState is set, or clears it otherwise. Unlike the
 * Animation-based listener, it leaves view tags alone.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DragLayerEndAnimatorListener extends AnimatorListenerAdapter {
    final DragLayer layer;
    final Runnable endAction;
    final boolean restoreState;

    DragLayerEndAnimatorListener(DragLayer dragLayer, Runnable endAction, boolean restoreState) {
        layer = dragLayer;
        this.endAction = endAction;
        this.restoreState = restoreState;
    }

    public final void onAnimationEnd(Animator animator) {
        if (endAction != null) {
            endAction.run();
        }
        if(restoreState)
            DragLayer.fadeOutDropView(layer);
        else
            DragLayer.setDropView(layer, null);
    }
}
