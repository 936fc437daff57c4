/*
 * Animator counterpart of the Animation-based fling listener: on end it passes the stored
 * controller and point to DragController.onFlingAnimationEnd. Its start, cancel and repeat
 * callbacks do nothing themselves.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.animation.Animator;
import android.graphics.PointF;
import android.util.Log;

final class DragControllerAnimatorListener implements Animator.AnimatorListener {
    final DragController controller;
    final PointF point;

    DragControllerAnimatorListener(DragController controller, PointF pointF) {
        this.controller = controller;
        this.point = pointF;
    }

    public void onAnimationStart(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        Log.v("DragController", "android 4.0:onAnimationEnd");
        DragController.onFlingAnimationEnd(controller, point);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }
}
