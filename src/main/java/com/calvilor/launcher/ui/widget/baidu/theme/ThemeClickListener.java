/*
 * Handles the second fan icon: reports the click through UBC, opens a theme screen, then starts
 * the dismiss animation.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.thememanager.ui.BaiduThemeActivity;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.ubc.UBC;

final class ThemeClickListener implements View.OnClickListener {


    final Popupview popupView;
    final Dialog dialog;

    ThemeClickListener(Popupview view, Dialog d) {
        popupView = view;
        dialog = d;
    }

    @Override
    public final void onClick(final View onClickView) {
        UBC.reportBaiduWidgetGlorifyTheme(popupView.context);
        // Both checks must pass for the external theme activity to open, addressed by explicit
        // package and class name; otherwise the in-app BaiduThemeActivity opens.
        if (Utils.isBaiduSystem(popupView.context) && Utils.isBaiduThemeExists(popupView.context)) {
            Intent intent = new Intent();
            intent.setClassName("com.baidu.thememanager.ui", "com.baidu.thememanager.ui.BaiduThemeActivity");
            popupView.startActivitySafely(intent, null);
        } else {
            Intent intent = new Intent();
            intent.setClass(popupView.context, BaiduThemeActivity.class);
            popupView.startActivitySafely(intent, null);
        }

        // Runs after the launch attempt whichever branch was taken, even if the launch failed.
        popupView.setChildViewAnimation(Popupview.DISMISS, dialog);
    }

}
