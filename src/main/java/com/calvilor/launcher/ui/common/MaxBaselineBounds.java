/*
 * Bounds for baseline alignment. They track the largest before-plus-after extent seen since the
 * last reset, so the reported size is never smaller than that extent, and they clamp each view's
 * offset to zero or more.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;

final class MaxBaselineBounds extends AlignmentBounds {
    private int maxEnd;
    final BaselineAlignment baseline;

    MaxBaselineBounds(BaselineAlignment baselineAlignment) {
        super((byte)0);
        this.baseline = baselineAlignment;
    }

    @Override
    protected final int getOffset(View view, GridLayout.Alignment alignment, int n) {
        return Math.max(0, super.getOffset(view, alignment, n));
    }

    @Override
    protected final int size(boolean bl) {
        return Math.max(super.size(bl), this.maxEnd);
    }

    @Override
    protected final void reset() {
        super.reset();
        // Starting at MIN_VALUE lets the first include always set maxEnd.
        this.maxEnd = Integer.MIN_VALUE;
    }

    @Override
    protected final void include(int before, int after) {
        super.include(before, after);
        this.maxEnd = Math.max(this.maxEnd, before + after);
    }
}
