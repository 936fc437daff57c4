/*
 * Dialog click handler that applies the held download item's font, using the held activity as
 * context, whichever button reports the click.
 */
package com.calvilor.launcher.operation.font;

import android.content.DialogInterface;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;

final class ApplyFontDialogListener implements DialogInterface.OnClickListener 
{
    final FontApplyActivity activity;
    final AppDownloadItem item;
    
    ApplyFontDialogListener(FontApplyActivity a, AppDownloadItem i)
    {
        this.activity = a;
        this.item = i;
    }
    
    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        FontUtil.applyFont(this.activity, this.item);
    }
}
