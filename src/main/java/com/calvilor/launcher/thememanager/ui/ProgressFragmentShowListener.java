/*
 * Tells the progress fragment's dialogCallback when its dialog appears, passing the fragment's
 * dialogType and its host activity.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;

final class ProgressFragmentShowListener implements DialogInterface.OnShowListener {

    final ProgressFragment progressFragment;

    private ProgressFragmentShowListener(final ProgressFragment progressFragment) {
        this.progressFragment = progressFragment;
    }

    ProgressFragmentShowListener(final ProgressFragment progressFragment, byte ignored) {
        this(progressFragment);
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The callback is read at show time, so a callback set after this listener was attached is
        // still used. Without one, the show event is ignored.
        if (this.progressFragment.dialogCallback != null) {
            this.progressFragment.dialogCallback.onShowDialog(progressFragment.dialogType,
                    this.progressFragment.getActivity());
        }
    }
}
