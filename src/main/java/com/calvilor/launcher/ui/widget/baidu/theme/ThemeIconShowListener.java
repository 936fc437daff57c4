/*
 * Once the dialog shows, attaches a 300 ms fade-out to the widget's tap target and asks
 * PopupManger to play the show animation on the popup it created last.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.content.DialogInterface;

/**
 *  bundle ThemeIcon
 */
final class ThemeIconShowListener implements DialogInterface.OnShowListener {

    final ThemeIcon themeIcon;

    ThemeIconShowListener(ThemeIcon t) {
        themeIcon = t;
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        themeIcon.target.setAnimation(PopupManger.getInstance().getCenterIconFadeOutAnimation());
        PopupManger.getInstance().setPopupviewShowAniamtion();
    }
}
