/*
 * Last step of hiding the quick launcher: once the source widget's fade-in ends, the layer is
 * marked not expanded and the widget is made visible again.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.view.View;
import android.view.animation.Animation;

final class HideLayerEndListener implements Animation.AnimationListener {
	private final HideLayerAnimationListener hideListener;

	HideLayerEndListener(HideLayerAnimationListener hideListener) {
		this.hideListener = hideListener;
	}

	public final void onAnimationEnd(Animation animation) {
		this.hideListener.layer.setExpanded(false);
		this.hideListener.layer.sourceWidget.setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
