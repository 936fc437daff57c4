/*
 * Per-frame update for the container's rotation animator: it copies the animated angle into the
 * container, refreshes item alpha and icon scale, then moves the center tabs' oval by the
 * animation fraction and redraws them.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.animation.ValueAnimator;

final class ContainerAngleUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {

	private final QuickLauncherLayoutContainer container;

	ContainerAngleUpdateListener(
			QuickLauncherLayoutContainer container) {
		this.container = container;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float currentValue = (Float)valueAnimator.getAnimatedValue();
		float deltaAngle = currentValue - this.container.mCurAngle;

        float fraction = valueAnimator.getAnimatedFraction();

        // Adding the difference makes mCurAngle equal the animated value; for example an animated
        // value of 370 becomes 10 after the wrap below.
        this.container.mCurAngle += deltaAngle;
        // keep the angle within [0, 360]
        if (this.container.mCurAngle > 360) {
            this.container.mCurAngle -= 360;
        } else if (this.container.mCurAngle < 0) {
            this.container.mCurAngle += 360;
        }
        this.container.changeCurViewAlpha();
        this.container.updateIconScale();

        // Linear step from startAngle across angleDelta: startAngle 30, angleDelta 90 and fraction
        // 0.5 give 75.
        float angle = this.container.startAngle + fraction * this.container.angleDelta;
        this.container.centerTabs.setOvalStartAngle(angle);
        this.container.centerTabs.setAlpha(this.container.mAlpha);
        this.container.centerTabs.invalidate(0, 0, this.container.centerTabs.getRight(),
                this.container.centerTabs.getBottom());
	}
}
