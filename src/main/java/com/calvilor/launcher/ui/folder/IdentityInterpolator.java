/*
 * Linear interpolator: it returns the input fraction unchanged, so an animation using it advances
 * at a constant rate.
 */
package com.calvilor.launcher.ui.folder;

import android.view.animation.Interpolator;

final class IdentityInterpolator implements Interpolator {
	
    final UserFolder folder;

    IdentityInterpolator(UserFolder userFolder) {
        this.folder = userFolder;
    }


    @Override
    public final float getInterpolation(float paramFloat) {
        return paramFloat;
    }
}
