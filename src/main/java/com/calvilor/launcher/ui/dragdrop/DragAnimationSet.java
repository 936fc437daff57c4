/*
 * Animation set whose children keep their own interpolators, reporting a matrix change but no
 * bounds change.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.view.animation.AnimationSet;

final class DragAnimationSet extends AnimationSet {
    DragAnimationSet() {
        super(false);
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    @Override
    public boolean willChangeTransformationMatrix() {
        return true;
    }
}
