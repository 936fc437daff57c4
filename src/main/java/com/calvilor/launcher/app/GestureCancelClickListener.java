/*
 * Dialog button listener whose only action is to dismiss the dialog, for any button index.
 */
package com.calvilor.launcher.app;

import android.content.DialogInterface;

final class GestureCancelClickListener implements DialogInterface.OnClickListener {
    final GesturePreference preference;

    GestureCancelClickListener(GesturePreference paramGesturePreference) {
        this.preference = paramGesturePreference;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
