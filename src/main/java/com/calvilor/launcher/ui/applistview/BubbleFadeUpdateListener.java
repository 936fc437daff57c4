/*
 * Fades an icon bubble while a ValueAnimator runs, applying one alpha value on each frame to its
 * decoration, its icon drawable and its white label text.
 */
package com.calvilor.launcher.ui.applistview;

import android.graphics.Color;

import android.animation.ValueAnimator;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;

final class BubbleFadeUpdateListener
    implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Maps the animated fraction onto 0 to 255; for example, 0.5 gives 127 after truncation.
        alpha = (int)(255F * ((Float) animator.getAnimatedValue()).floatValue());
        bubble.getDecorateAction().setAlpha(alpha);
        iconDrawable.setDrawbleAlpha(alpha);
        // Sets the icon again as the top compound drawable after its alpha has changed.
        bubble.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
        bubble.setTextColor(Color.argb(alpha, 255, 255, 255));
    }

    BubbleFadeUpdateListener(AppsCustomizePagedView appscustomizepagedview, BubbleTextView bubbletextview, FastBitmapDrawable fastbitmapdrawable) {
        pagedView = appscustomizepagedview;
        bubble = bubbletextview;
        iconDrawable = fastbitmapdrawable;
        alpha = 255;
    }

    final BubbleTextView bubble;
    int alpha;
    final FastBitmapDrawable iconDrawable;
    final AppsCustomizePagedView pagedView;
}
