/*
 * Handles the first fan icon: reports the click through UBC, opens BaiduWallpaperActivity, then
 * starts the dismiss animation.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.thememanager.ui.BaiduWallpaperActivity;
import com.calvilor.launcher.ubc.UBC;

final class WallpaperClickListener implements View.OnClickListener {


    final Popupview popupView;
    final Dialog dialog;

    WallpaperClickListener(Popupview view, Dialog d) {
        popupView = view;
        dialog = d;
    }

    @Override
    public final void onClick(final View onClickView) {
        UBC.reportBaiduWidgetGlorifyWallpaper(popupView.context);
        Intent intent = new Intent();
        intent.setClass(popupView.context, BaiduWallpaperActivity.class);
        popupView.startActivitySafely(intent, null);
        // Dismissal starts after the launch attempt, whether or not it succeeded; the dialog
        // closes when the first icon's fade-out ends about 300 ms later.
        popupView.setChildViewAnimation(Popupview.DISMISS, dialog);
    }

}
