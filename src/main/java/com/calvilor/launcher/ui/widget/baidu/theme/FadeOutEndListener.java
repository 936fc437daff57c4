/*
 * Final step of the fan's dismiss sequence. It runs when the first icon's fade-out ends, which is
 * the last of the four to finish, then hides the remaining icons and closes the dialog.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;

/**
 * fade out end listener. bundle popupView/dialog
 */
final class FadeOutEndListener implements Animation.AnimationListener {

    final Popupview popupView;
    final Dialog dialog;

    FadeOutEndListener(Popupview v, Dialog d) {
        popupView = v;
        dialog = d;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Re-enables the close button, which setChildViewAnimation disabled when the dismiss
        // began.
        popupView.centerIcon.setEnabled(true);
        popupView.centerIcon.setVisibility(View.INVISIBLE);
        popupView.firstIcon.setVisibility(View.INVISIBLE);
        dialog.dismiss();
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
