/*
 * Tracks a fling animation in the container's mFlinging flag and, only when the animation finishes
 * without being cancelled, snaps the center tabs to mCenterTargetAngle and redraws them.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.animation.Animator;

final class FlingAnimatorListener implements
		Animator.AnimatorListener {
	private final QuickLauncherLayoutContainer container;

	FlingAnimatorListener(
			QuickLauncherLayoutContainer container) {
		this.container = container;
	}

	public final void onAnimationCancel(Animator animator) {
		this.container.mFlinging = false;
	}

	/**
	 * Android calls onAnimationCancel before onAnimationEnd on a cancel, so the cleared flag makes
	 * a cancelled fling skip the snap.
	 */
	public final void onAnimationEnd(Animator animator) {
		if (this.container.mFlinging) {
            this.container.centerTabs.setOvalStartAngle(this.container.mCenterTargetAngle);
            this.container.centerTabs.setAlpha(this.container.mAlpha);
            this.container.centerTabs.invalidate(0, 0, this.container.centerTabs.getRight(),
                    this.container.centerTabs.getBottom());
            this.container.mFlinging = false;	
		}
	}

	public final void onAnimationRepeat(Animator animator) {
	}

	public final void onAnimationStart(Animator animator) {
		this.container.mFlinging = true;
	}
}
