/*
 * Dialog click handler that keeps an activity reference but does nothing when clicked, whichever
 * button is pressed.
 */
package com.calvilor.launcher.operation.font;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
    final FontApplyActivity activity;
    
    CancelDialogListener(FontApplyActivity a)
    {
        this.activity = a;
    }
    
    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
    }
}
