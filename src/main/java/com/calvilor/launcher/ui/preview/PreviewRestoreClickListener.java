/*
 * When the dialog button is pressed, calls showDraggedView with the info and true, which is the
 * same action taken when the dialog is cancelled, so both paths end the same way.
 */
package com.calvilor.launcher.ui.preview;

import android.content.DialogInterface;

final class PreviewRestoreClickListener implements DialogInterface.OnClickListener
{
    final Preview.PreviewInfo info;
    final Preview preview;

    PreviewRestoreClickListener(Preview preview, Preview.PreviewInfo info)
    {
        this.preview = preview;
        this.info = info;
    }

    @Override
    public final void onClick(
            final DialogInterface dialog,
            final int which)
    {
        preview.showDraggedView(info, true);
    }
}
