/*
 * Forwards a click on the icon to the item's ScreenListener, passing the item rather than the
 * clicked view, and does nothing when no listener is set.
 */
package com.calvilor.launcher.ui.preview;

import android.view.View;

final class PreviewItemClickListener implements View.OnClickListener
{
    final PreviewItem item;

    PreviewItemClickListener(PreviewItem item)
    {
        this.item = item;
    }

    @Override
    public final void onClick(View v)
    {
        if (item.screenListener == null)
        {
            return;
        }

        item.screenListener.onScreenClicked(item);
    }
}
