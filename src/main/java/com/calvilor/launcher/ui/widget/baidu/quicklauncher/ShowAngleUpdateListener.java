/*
 * Overlay fade-in step driven by the animator that ShowLayerAnimationListener starts when the show
 * animation begins.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.animation.ValueAnimator;

/**
 * Maps the animator's 0..1 value onto layer.overlayAlpha in 0..180 degrees and redraws on every frame.
 */
final class ShowAngleUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	private final ShowLayerAnimationListener showListener;

	ShowAngleUpdateListener(ShowLayerAnimationListener showListener) {
		this.showListener = showListener;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float floatValue = ((Float) valueAnimator.getAnimatedValue())
				.floatValue();
		// The cast truncates, so 0.5 gives 90 and 0.999 gives 179; only a value of exactly 1
		// reaches 180.
		this.showListener.layer.overlayAlpha = (int) (floatValue * 180.0f);
		this.showListener.layer.invalidate();
	}
}
