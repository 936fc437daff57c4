/*
 * Bridges an animation's end to the launcher: when the watched animation finishes, it posts a
 * DismissDialogTask to the launcher's handler, while start and repeat events are ignored.
 */
package com.calvilor.launcher.app;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener
{
    final LauncherAnimationRunnable host;

    AnimationEndListener(LauncherAnimationRunnable launcherMenuAnimationRunnable)
    {
        host = launcherMenuAnimationRunnable;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        host.launcher.handler.post(new DismissDialogTask(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
