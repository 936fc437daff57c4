package com.calvilor.launcher.ui.animation;

import android.view.animation.Animation;

import com.calvilor.launcher.app.Launcher;

/**
 * Once the blurred background has faded out, it is removed and endAction runs.
 */
final class BlurRemoveRunListener implements Animation.AnimationListener {
    final Launcher launcher;
    final Runnable endAction;

    BlurRemoveRunListener(Launcher launcher, Runnable endAction) {
        this.launcher = launcher;
        this.endAction = endAction;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Choreographer.removeBlurView(launcher);
        if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
