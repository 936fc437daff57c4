/*
 * Clears the layer's transitioning flag when the 300 ms rotation of the show sequence ends, while
 * the 600 ms fade started with it may still run.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.view.animation.Animation;

final class ShowRotateEndListener implements Animation.AnimationListener {
	private final ShowLayerAnimationListener showListener;

	ShowRotateEndListener(ShowLayerAnimationListener showListener) {
		this.showListener = showListener;
	}

	public final void onAnimationEnd(Animation animation) {
		this.showListener.layer.transitioning = false;
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
