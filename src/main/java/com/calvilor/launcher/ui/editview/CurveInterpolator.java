/*
 * Ease-out curve with tension fixed at 0.5: f(x) = (1 - t/(t+x)) / (1 - t/(t+1)), scaled so f(0)=0
 * and f(1)=1. For example, f(0.5) = 0.5 / (2/3) = 0.75.
 */
package com.calvilor.launcher.ui.editview;

import android.view.animation.Interpolator;

final class CurveInterpolator implements Interpolator {
	private float tension;

	public CurveInterpolator(float ignoredTension) {
		tension = 0.5F;
	}

	public final float getInterpolation(float x) {
		return (1.0F - tension / (tension + x)) / (1.0F - tension / (tension + 1.0F));
	}
}
