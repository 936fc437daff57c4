/*
 * Handles the third fan icon: starts the dismiss animation, reports the entry through UBC and
 * opens FontActivity, in that order.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.operation.font.FontActivity;
import com.calvilor.launcher.ubc.UBC;

final class FontClickListener implements View.OnClickListener {


    final Popupview popupView;
    final Dialog dialog;

    FontClickListener(Popupview v, Dialog d) {
        popupView = v;
        dialog = d;
    }


    @Override
    public final void onClick(final View onClickView) {
        popupView.setChildViewAnimation(Popupview.DISMISS, dialog);
        Intent intent = new Intent();
        intent.setClass(popupView.context, FontActivity.class);
        UBC.reportFontEnterFromGlorify(popupView.context);
        // A launch failure is caught and shown as a toast; the dismiss animation runs either way.
        popupView.startActivitySafely(intent, null);
    }

}
