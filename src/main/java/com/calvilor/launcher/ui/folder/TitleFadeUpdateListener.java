/*
 * Per-frame listener that fades a folder item's title text, decorate action and top icon together,
 * turning the animated fraction into a 0 to 255 alpha.
 */
package com.calvilor.launcher.ui.folder;

import android.graphics.Color;

import android.animation.ValueAnimator;
import com.calvilor.launcher.ui.common.ActionTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;

final class TitleFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    int alpha = 255;
    final Folder folder;
    final ActionTextView view;
    final FastBitmapDrawable drawable;

    TitleFadeUpdateListener(Folder paramFolder, ActionTextView paramActionTextView, FastBitmapDrawable paramFastBitmapDrawable) {
        this.folder = paramFolder;
        this.view = paramActionTextView;
        this.drawable = paramFastBitmapDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        // The animated value must be a Float; 0.5 gives 127, because the cast truncates 127.5.
        this.alpha = (int)(255.0F * ((Float)paramValueAnimator.getAnimatedValue()).floatValue());
        this.view.getDecorateAction().setAlpha(this.alpha);
        this.drawable.setDrawbleAlpha(this.alpha);
        // The drawable is set again as the top compound drawable so the new alpha shows; the text
        // stays white at the same alpha.
        this.view.setCompoundDrawablesWithIntrinsicBounds(null, this.drawable, null, null);
        this.view.setTextColor(Color.argb(this.alpha, 255, 255, 255));
    }
}
