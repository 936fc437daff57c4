/*
 * Drives the layer's show sequence: while the show animation runs, the overlay fades in over 300
 * ms; when it ends, the overlay is fixed at full strength and the current list layout swings in
 * from -60 degrees while fading in. ShowRotateEndListener clears the transitioning flag when the
 * rotation finishes.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

import android.animation.ValueAnimator;

final class ShowLayerAnimationListener implements Animation.AnimationListener {
	final QuickLauncherLayer layer;

	ShowLayerAnimationListener(QuickLauncherLayer layer) {
		this.layer = layer;
	}

	public final void onAnimationEnd(Animation animation) {
		// Set directly so the overlay ends at 180 even if the value animator has not delivered its
		// last frame.
		layer.overlayAlpha = 180;
		layer.transitioning = false;
		layer.invalidate();
		int width = layer.container.getWidth();
		int height = layer.container.getHeight();
		// The pivot is the container center in pixels, for example 720 by 1280 gives 360, 640;
		// integer division drops odd halves.
		RotateAnimation rotateAnimation = new RotateAnimation(-60.0f, 0.0f,
				width / 2, height / 2);
		rotateAnimation.setDuration(300L);
		rotateAnimation.setAnimationListener(new ShowRotateEndListener(this));
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(rotateAnimation);
		animationSet.addAnimation(alphaAnimation);
		alphaAnimation.setDuration(600L);
		animationSet.setInterpolator(new AccelerateInterpolator());
		QuickLauncherLayoutContainer container = this.layer.container;
		container.getCurShowLayout().startAnimation(animationSet);
		layer.container.getCurShowLayout().setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		this.layer.transitioning = true;
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setFloatValues(0.0f, 1.0f);
		valueAnimator.setDuration(300L);
		valueAnimator
				.addUpdateListener(new ShowAngleUpdateListener(this));
		valueAnimator.start();
	}
}
