package com.calvilor.launcher.ui.animation;

import android.view.animation.Animation;

import com.calvilor.launcher.app.Launcher;

/**
 * Removes the blurred background once it has faded out.
 */
final class BlurFadeOutListener implements Animation.AnimationListener {
    final Launcher launcher;

    BlurFadeOutListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Choreographer.removeBlurView(launcher);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
