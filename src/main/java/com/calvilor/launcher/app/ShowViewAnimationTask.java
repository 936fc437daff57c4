/*
 * Makes a stored view visible and plays the animation resource with the given id on it, replacing
 * the animation's interpolator with a CosineInterpolator.
 */
package com.calvilor.launcher.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ShowViewAnimationTask implements Runnable
{
    final Launcher launcher;
    final int animResId;
    final View view;

    ShowViewAnimationTask(Launcher launcher, View view, int animResId)
    {
        this.launcher = launcher;
        this.view = view;
        this.animResId = animResId;
    }

    @Override
    public final void run()
    {
        // Visibility is set before the animation starts so the view is shown from the first frame.
        view.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(launcher, animResId);
        // This overrides any interpolator set in the resource; the cosine curve starts at -0.2, so
        // motion first moves slightly backwards before reaching 1.0.
        anim.setInterpolator(new CosineInterpolator(this));
        view.startAnimation(anim);
    }
}
