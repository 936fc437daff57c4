/*
 * Runnable that plays the menu closing animations: the background dismiss animation on the first
 * view and the icon background down animation on the second, whose end is handled by
 * AnimationEndListener.
 */
package com.calvilor.launcher.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvilor.launcher.R;

final class LauncherAnimationRunnable implements Runnable {
    final Launcher launcher;
    final View firstView;
    final View secondView;

    LauncherAnimationRunnable(Launcher launcher, View paramView1, View paramView2) {
        this.launcher = launcher;
        this.firstView = paramView1;
        this.secondView = paramView2;
    }

    @Override
    public final void run() {
        Animation localAnimation1 = AnimationUtils.loadAnimation(this.launcher, R.anim.menu_icon_bg_down);
        Animation localAnimation2 = AnimationUtils.loadAnimation(this.launcher, R.anim.menu_bg_dismiss);
        this.firstView.startAnimation(localAnimation2);
        // The listener is attached before the animation starts, so the end callback cannot be
        // missed. It gets this runnable and through it the launcher and both views.
        localAnimation1.setAnimationListener(new AnimationEndListener(this));
        this.secondView.startAnimation(localAnimation1);
    }
}
