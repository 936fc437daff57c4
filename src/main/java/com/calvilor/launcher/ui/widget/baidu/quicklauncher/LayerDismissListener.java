package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the manager's widget when the dismiss animation ends. It uses INVISIBLE, so
 * the widget keeps its layout space.
 */
final class LayerDismissListener implements Animation.AnimationListener {
	private final QuickLauncherMananger manager;

	LayerDismissListener(QuickLauncherMananger manager) {
		this.manager = manager;
	}

	public final void onAnimationEnd(Animation animation) {
		this.manager.widget.setVisibility(View.INVISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
