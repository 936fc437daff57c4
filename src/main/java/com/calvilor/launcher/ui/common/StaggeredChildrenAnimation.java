/*
 * Enlarged, faded children of the cell layout are brought to scale 1 and full alpha on each frame,
 * and children are grouped by position modulo 4. The class holds no progress of its own; every
 * frame is computed from the interpolated time f alone, so positions 0, 4, 8 and so on always move
 * together.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class StaggeredChildrenAnimation extends Animation {
    final PagedViewCellLayoutChildren children;

    StaggeredChildrenAnimation(PagedViewCellLayoutChildren layoutChildren) {
        this.children = layoutChildren;
    }

    // Each child in a group of four shrinks to full size and fades in a little later than the one before
    @Override
    protected final void applyTransformation(float f, Transformation transformation) {
        super.applyTransformation(f, transformation);
        int n = 0;
        while (n < this.children.getChildCount()) {
            View view = this.children.getChildAt(n);
            if (n % 4 == 0) {
                // For the first of each four, scale starts at 1.5 and reaches the floor of 1 at f
                // = 0.25, while alpha rises from 0.2 to 1 over the whole run.
                float scale = -2.0f * f + 1.5f;
                if (scale < 1.0f) {
                    scale = 1.0f;
                }
                view.setScaleX(scale);
                view.setScaleY(scale);
                float alpha = 0.8f * f + 0.2f;
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                view.setAlpha(alpha);
            }
            if (n % 4 == 1) {
                // For the second, scale goes from 2 to 1 by f = 0.5, and alpha crosses 0 near f =
                // 0.06 and nears 1 at f = 1.
                float scale = -2.0f * f + 2.0f;
                if (scale < 1.0f) {
                    scale = 1.0f;
                }
                view.setScaleX(scale);
                view.setScaleY(scale);
                float alpha = 1.0666f * f - 0.0667f;
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                view.setAlpha(alpha);
            }
            if (n % 4 == 2) {
                // For the third, scale goes from 2.5 to 1 by f = 0.75, and alpha starts rising
                // from 0 at f = 0.375.
                float scale = -2.0f * f + 2.5f;
                if (scale < 1.0f) {
                    scale = 1.0f;
                }
                view.setScaleX(scale);
                view.setScaleY(scale);
                float alpha = 1.6f * f - 0.6f;
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                view.setAlpha(alpha);
            }
            if (n % 4 == 3) {
                // For the fourth, scale 3 only reaches 1 at f = 1, and alpha is 0 at f = 0.6875
                // and 1 at the end.
                float scale = -2.0f * f + 3.0f;
                if (scale < 1.0f) {
                    scale = 1.0f;
                }
                view.setScaleX(scale);
                view.setScaleY(scale);
                float alpha = 3.2f * f - 2.2f;
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                view.setAlpha(alpha);
            }
            ++n;
        }
    }
}
