/*
 * Handles taps on the fan's center button by playing the dismiss animation; the dialog itself
 * closes only when that animation finishes.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.app.Dialog;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {


    final Popupview popupView;
    final Dialog dialog;

    CloseClickListener(Popupview v, Dialog d) {
        popupView = v;
        dialog = d;
    }


    @Override
    public final void onClick(final View onClickView) {
        popupView.setChildViewAnimation(Popupview.DISMISS, dialog);
    }

}
