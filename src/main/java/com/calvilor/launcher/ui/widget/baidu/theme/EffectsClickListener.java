/*
 * Handles the fourth fan icon: reports the click through UBC, starts the dismiss animation, then
 * opens the Launcher activity with two boolean extras.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.ubc.UBC;

final class EffectsClickListener implements View.OnClickListener {

    final Popupview popupView;
    final Dialog dialog;

    EffectsClickListener(Popupview v, Dialog d) {
        popupView = v;
        dialog = d;
    }


    @Override
    public final void onClick(final View onClickView) {
        UBC.reportBaiduWidgetGlorifyEffects(popupView.context);
        popupView.setChildViewAnimation(Popupview.DISMISS, dialog);
        Intent intent = new Intent();
        intent.setClass(popupView.context, Launcher.class);
        intent.putExtra("AddFreeHome", true);
        intent.putExtra("Animation", false);
        // A failed launch is caught inside startActivitySafely and shown as a toast, so the
        // dismiss that has already started still completes.
        popupView.startActivitySafely(intent, null);
    }

}
