package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.animation.ValueAnimator;

/**
 * Maps the animator's 1..0 value onto layer.overlayAlpha in 180..0 degrees and redraws on every frame.
 */
final class HideAngleUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	private final HideLayerAnimationListener hideListener;

	HideAngleUpdateListener(HideLayerAnimationListener hideListener) {
		this.hideListener = hideListener;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.hideListener.layer.overlayAlpha = (int) (180.0f * ((Float) valueAnimator
				.getAnimatedValue()).floatValue());
		this.hideListener.layer.invalidate();
	}
}
