/*
 * Restores the widget when the popup closes: it makes the tap target visible and enabled again,
 * which lets the next tap open a new popup.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.content.DialogInterface;
import android.view.View;

/**
 * dismiss listener. bundle themeIcon
 */
final class ThemeIconDismissListener implements DialogInterface.OnDismissListener {

    final ThemeIcon themeIcon;

    ThemeIconDismissListener(ThemeIcon t) {
        themeIcon = t;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        themeIcon.target.setVisibility(View.VISIBLE);
        themeIcon.target.setEnabled(true);
    }
}
