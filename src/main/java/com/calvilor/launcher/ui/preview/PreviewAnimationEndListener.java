/*
 * Runs the preview's settleMovingViews whenever its animation stops, so the same cleanup follows
 * an animation that finishes and one that is cancelled.
 */
package com.calvilor.launcher.ui.preview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PreviewAnimationEndListener extends AnimatorListenerAdapter
{
    final Preview preview;

    PreviewAnimationEndListener(Preview preview)
    {
        this.preview = preview;
    }

    @Override
    public final void onAnimationCancel(Animator animation)
    {
        preview.settleMovingViews();
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        preview.settleMovingViews();
    }
}
