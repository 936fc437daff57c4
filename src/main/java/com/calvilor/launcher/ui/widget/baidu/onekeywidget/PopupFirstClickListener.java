package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.view.View;

/**
 * Forwards clicks to PopupActivity.toggleMode and holds no state of its own.
 */
final class PopupFirstClickListener implements View.OnClickListener {
    final PopupActivity activity;

    PopupFirstClickListener(PopupActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        PopupActivity.toggleMode(activity);
    }
}
