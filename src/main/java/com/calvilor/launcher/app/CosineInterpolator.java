package com.calvilor.launcher.app;

import android.view.animation.Interpolator;

/**
 * Interpolator used by ShowViewAnimationTask for the views it reveals.
 */
final class CosineInterpolator implements Interpolator
{
    final ShowViewAnimationTask task;

    CosineInterpolator(ShowViewAnimationTask showViewAnimationTask)
    {
        task = showViewAnimationTask;
    }

    @Override
    public final float getInterpolation(float input)
    {
        // Cosine curve running from -0.2 at the start to 1.0 at the end
        return (float)(Math.cos((input + 1.0F) * 3.1415926535897931D) * 0.6D) + 0.4F;
    }
}
