package com.calvilor.launcher.ui.common;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the dialog's button listeners (what is the button, obj the listener) and dismisses the
 * dialog (what 1, obj the dialog).
 */
final class DialogHandler extends Handler {
    static final int MSG_DISMISS_DIALOG = 1;

    private final DialogInterface dialog;

    DialogHandler(DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                break;
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) msg.obj).dismiss();
                break;
        }
    }
}
