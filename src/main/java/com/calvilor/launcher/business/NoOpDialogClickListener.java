/*
 * Negative-button handler for the download dialog: clicking runs no code, so the dialog just
 * closes and nothing is downloaded.
 */
package com.calvilor.launcher.business;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
    final BusinessManager manager;

    NoOpDialogClickListener(BusinessManager businessManager)
    {
        manager = businessManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
