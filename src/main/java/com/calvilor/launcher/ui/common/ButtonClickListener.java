/*
 * Handles taps on the three dialog buttons. It sends a copy of the Message stored for the tapped
 * button, if one is set, and then always posts what 1 with the dialog interface to the
 * controller's handler.
 */
package com.calvilor.launcher.ui.common;

import android.os.Message;
import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    final BaseAlertController controller;

    ButtonClickListener(BaseAlertController baseAlertController) {
        this.controller = baseAlertController;
    }

    @Override
    public final void onClick(View view) {
        Message message = null;
        if (view == this.controller.positiveButton && this.controller.positiveButtonMessage != null) {
            // Message.obtain makes a copy, so the stored message stays reusable for later taps; a
            // Message that has been sent is recycled and cannot be sent again.
            message = Message.obtain(this.controller.positiveButtonMessage);
        } else if (view == this.controller.negativeButton && this.controller.negativeButtonMessage != null) {
            message = Message.obtain(this.controller.negativeButtonMessage);
        } else if (view == this.controller.neutralButton && this.controller.neutralButtonMessage != null) {
            message = Message.obtain(this.controller.neutralButtonMessage);
        }
        if (message != null) {
            message.sendToTarget();
        }
        this.controller.handler.obtainMessage(1, this.controller.dialogInterface).sendToTarget();
    }
}
