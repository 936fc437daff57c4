/*
 * When its animator ends, makes the layer's current drop view visible and then calls setDropView
 * with null.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DragLayerShowAnimatorListener extends AnimatorListenerAdapter {
    final DragLayer layer;

    DragLayerShowAnimatorListener(DragLayer dragLayer) {
        layer = dragLayer;
    }

    public void onAnimationEnd(Animator animator) {
        layer.dropView.setVisibility(View.VISIBLE);
        DragLayer.setDropView(layer, null);
    }
}
