/*
 * Cancel handler that only dismisses the dialog being cancelled, so a back press or an outside
 * touch closes it.
 */
package com.calvilor.launcher.ui.editview;

import android.content.DialogInterface;

final class DialogDismissCancelListener implements DialogInterface.OnCancelListener {
    final EditView editView;

    DialogDismissCancelListener(EditView editview) {
        editView = editview;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        dialoginterface.dismiss();
    }
}
