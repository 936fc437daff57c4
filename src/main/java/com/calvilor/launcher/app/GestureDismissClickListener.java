package com.calvilor.launcher.app;

import android.content.DialogInterface;

/**
 * Dialog button listener that dismisses its dialog and does nothing else, whichever button index
 * it receives.
 */
final class GestureDismissClickListener implements DialogInterface.OnClickListener {
    final GesturePreference preference;

    GestureDismissClickListener(GesturePreference paramGesturePreference) {
        this.preference = paramGesturePreference;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
