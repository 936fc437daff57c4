/*
 * Runs when the third fade-out animation ends, about 100 ms into the dismiss, and hides thirdIcon
 * so it stays invisible once the alpha animation no longer applies.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.view.View;
import android.view.animation.Animation;

/**
 *  bundle popupView
 */
final class HideSecondIconListener implements Animation.AnimationListener {

    final Popupview popupView;

    HideSecondIconListener(Popupview v) {
        popupView = v;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        popupView.thirdIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
