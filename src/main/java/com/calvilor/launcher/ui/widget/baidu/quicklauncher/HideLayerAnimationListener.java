/*
 * Listener for the layer's hide animation: at its start it marks the layer as transitioning and
 * fades the overlay out over 300 ms through HideAngleUpdateListener; at its end it hides and
 * resets the layer, then fades the source widget back from half to full opacity, and
 * HideLayerEndListener finishes the sequence.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import android.animation.ValueAnimator;

final class HideLayerAnimationListener implements Animation.AnimationListener {
	/**
	 * Package-visible so the follow-up listeners can reach the same layer.
	 */
	final QuickLauncherLayer layer;

	HideLayerAnimationListener(QuickLauncherLayer layer) {
		this.layer = layer;
	}

	public final void onAnimationEnd(Animation animation) {
		this.layer.transitioning = false;
		// The layer is reset after hiding so its state is cleared off screen.
		this.layer.setVisibility(View.GONE);
		this.layer.exitNow();
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
		alphaAnimation.setDuration(300L);
		alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		alphaAnimation.setAnimationListener(new HideLayerEndListener(this));
		this.layer.sourceWidget.startAnimation(alphaAnimation);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
		this.layer.transitioning = true;
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setFloatValues(1.0f, 0.0f);
		valueAnimator.setDuration(300L);
		valueAnimator
				.addUpdateListener(new HideAngleUpdateListener(this));
		valueAnimator.start();
	}

}
