/*
 * Forwards each click to PopupActivity.startClean for the activity given at construction, and
 * keeps no state of its own.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.view.View;

final class PopupSecondClickListener implements View.OnClickListener {
    final PopupActivity activity;

    PopupSecondClickListener(PopupActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        PopupActivity.startClean(activity);
    }
}
