package com.android.ops.stub.activity;

import android.content.DialogInterface;

/**
 * Finishes the activity on a dialog click when its exit mode is 0.
 */
final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final RecommendActivity activity;

    ExitDialogClickListener(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any other exit mode keeps the activity open after the dialog is dismissed.
        if (activity.exitMode == 0) {
            activity.finish();
        }
    }
}
