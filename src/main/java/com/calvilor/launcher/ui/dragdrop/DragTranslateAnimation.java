/*
 * Translation for drag visuals that, like the drag animation set, reports a matrix change but no
 * bounds change.
 */
package com.calvilor.launcher.ui.dragdrop;

import android.view.animation.TranslateAnimation;

final class DragTranslateAnimation extends TranslateAnimation {
    /**
     * Type 0 is Animation.ABSOLUTE and 1 is RELATIVE_TO_SELF, so X stays at 0 pixels while Y goes
     * from 0 to -1 view heights.
     */
    public DragTranslateAnimation(int fromXType, float fromXValue, int toXType,
            float toXValue, int fromYType, float fromYValue, int toYType,
            float toYValue) {
        // The arguments are ignored: always slides up by the view's own height.
        super(0, 0.0F, 0, 0.0F, 1, 0.0F, 1,
                -1.0F);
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
