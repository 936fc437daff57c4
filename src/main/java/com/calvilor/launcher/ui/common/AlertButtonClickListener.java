package com.calvilor.launcher.ui.common;

import android.os.Message;
import android.view.View;

/**
 * Sends the message of the clicked dialog button, then asks the dialog handler to dismiss the
 * dialog.
 */
final class AlertButtonClickListener implements View.OnClickListener {
    final AlertController controller;

    AlertButtonClickListener(AlertController alertController) {
        this.controller = alertController;
    }

    @Override
    public final void onClick(View view) {
        Message message = null;
        if (view == controller.positiveButton && controller.positiveMessage != null) {
            message = Message.obtain(controller.positiveMessage);
        } else if (view == controller.negativeButton && controller.negativeMessage != null) {
            message = Message.obtain(controller.negativeMessage);
        } else if (view == controller.neutralButton && controller.neutralMessage != null) {
            message = Message.obtain(controller.neutralMessage);
        }
        if (message != null) {
            message.sendToTarget();
        }
        controller.handler.obtainMessage(DialogHandler.MSG_DISMISS_DIALOG, controller.dialogInterface)
                .sendToTarget();
    }
}
