/*
 * When the dialog button is pressed, asks the workspace, reached through the preview's
 * viewManager, to remove the screen identified by the info's current and original indexes. The
 * button index is not checked.
 */
package com.calvilor.launcher.ui.preview;

import android.content.DialogInterface;

final class PreviewRemoveClickListener implements DialogInterface.OnClickListener
{
    final Preview.PreviewInfo info;
    final Preview preview;

    PreviewRemoveClickListener(Preview preview, Preview.PreviewInfo info)
    {
        this.preview = preview;
        this.info = info;
    }

    @Override
    public final void onClick(
            final DialogInterface dialog,
            final int which)
    {
        preview.viewManager
                .getWorkspace()
                .removeViewFromPreview(
                        info.currentIndex,
                        info.originalIndex);
    }
}
