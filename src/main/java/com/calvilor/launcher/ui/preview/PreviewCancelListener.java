/*
 * When the dialog is cancelled instead of answered, calls showDraggedView with the same info and
 * true, which matches the restore button's action.
 */
package com.calvilor.launcher.ui.preview;

import android.content.DialogInterface;

final class PreviewCancelListener implements DialogInterface.OnCancelListener
{
    final Preview.PreviewInfo info;
    final Preview preview;

    PreviewCancelListener(Preview preview, Preview.PreviewInfo info)
    {
        this.preview = preview;
        this.info = info;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        preview.showDraggedView(info, true);
    }
}
