/*
 * Animation listener that makes the given image view visible when an animation starts and hides it
 * with GONE when it ends, so the view shows only while animating; repeats change nothing.
 */
package com.calvilor.launcher.operation.font;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class AnimationEndListener implements Animation.AnimationListener
{
    final DownloadButtonListener listener;
    final ImageView view;
    
    AnimationEndListener(DownloadButtonListener buttonListener, ImageView v)
    {
        listener = buttonListener;
        view = v;
    }
    
    @Override
    public final void onAnimationEnd(Animation arg0)
    {
        view.setVisibility(View.GONE);
    }
    
    @Override
    public final void onAnimationRepeat(Animation arg0)
    {
    }
    
    @Override
    public final void onAnimationStart(Animation arg0)
    {
        view.setVisibility(View.VISIBLE);
    }
}
