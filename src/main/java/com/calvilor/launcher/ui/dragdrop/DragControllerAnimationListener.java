/*
 * Connects a view Animation to the drag controller: when the animation ends, the stored controller
 * and point go to DragController.onFlingAnimationEnd. The start and repeat callbacks do nothing.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.graphics.PointF;
import android.util.Log;
import android.view.animation.Animation;

final class DragControllerAnimationListener implements Animation.AnimationListener {

    final DragController controller;
    final PointF point;

    DragControllerAnimationListener(DragController controller, PointF pointF) {
        this.controller = controller;
        this.point = pointF;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        Log.v("DragController", "android 2.3:onAnimationEnd");
        DragController.onFlingAnimationEnd(controller, point);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
