/*
 * Applies one animated fraction to the decorate action, the top compound drawable and the text
 * colour of an ActionTextView, so all three fade together. FolderItemClickListener attaches it to
 * its show/hide ValueAnimator.
 */
package com.calvilor.launcher.ui.applistview;

import android.graphics.Color;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import com.calvilor.launcher.ui.common.ActionTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;

final class AlphaUpdateListener implements AnimatorUpdateListener
{
    final FolderItemClickListener owner;
    
    final ActionTextView view;
    final FastBitmapDrawable drawable;
    
    int alpha = 255;

    AlphaUpdateListener(FolderItemClickListener owner, ActionTextView view, FastBitmapDrawable drawable)
    {
        this.owner = owner;
        
        this.view = view;
        this.drawable = drawable;
    }

    public final void onAnimationUpdate(ValueAnimator animator)
    {
        // The animated float is scaled to 0..255. For example, 0.3 gives 76.5, which is truncated
        // to 76.
        alpha = (int)(255F * ((Float)animator.getAnimatedValue()).floatValue());
        view.getDecorateAction().setAlpha(alpha);
        drawable.setDrawbleAlpha(alpha);
        view.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        view.setTextColor(Color.argb(alpha, 255, 255, 255));
    }
}
