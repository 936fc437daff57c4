package com.calvilor.launcher.ui.dragdrop;

import com.calvilor.launcher.ui.animation.Animator;
import com.calvilor.launcher.ui.animation.AnimatorListenerAdapter;

final class DragLayerShowAnimatorListener extends AnimatorListenerAdapter {
    final DragLayer layer;

    DragLayerShowAnimatorListener(DragLayer dragLayer) {
        layer = dragLayer;
    }

    /**
     * 0 is View.VISIBLE. The real view is shown before the layer's drop view is dropped.
     */
    public void onAnimationEnd(Animator animator) {
        layer.dropView.setVisibility(0);
        DragLayer.setDropView(layer, null);
    }
}
