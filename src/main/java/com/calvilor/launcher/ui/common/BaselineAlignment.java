/*
 * Aligns grid cells on each view's text baseline, using MaxBaselineBounds to measure them. A null
 * view, or one reporting -1 for no baseline, gets Integer.MIN_VALUE instead.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;

final class BaselineAlignment extends GridLayout.Alignment {
    BaselineAlignment() {
    }

    @Override
    public final int getAlignmentValue(View view, int n) {
        int value = Integer.MIN_VALUE;
        if (view != null) {
            int baseline = view.getBaseline();
            if (baseline != -1) {
                value = baseline;
            }
        }
        return value;
    }

    @Override
    public final AlignmentBounds getBounds() {
        return new MaxBaselineBounds(this);
    }
}
