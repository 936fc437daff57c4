/*
 * Forwards a long click on the icon to the item's ScreenListener and returns its result; with no
 * listener it returns true, which consumes the long press.
 */
package com.calvilor.launcher.ui.preview;

import android.view.View;

final class PreviewItemLongClickListener implements View.OnLongClickListener
{
    final PreviewItem item;

    PreviewItemLongClickListener(PreviewItem item)
    {
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        if (item.screenListener == null)
        {
            return true;
        }

        return item.screenListener.onScreenLongClicked(item);
    }
}
