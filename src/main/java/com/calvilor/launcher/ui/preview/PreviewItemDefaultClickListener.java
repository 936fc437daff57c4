/*
 * Forwards a click on the indicator as onDefaultScreenChanged, using the screen's current index
 * read from the item's tag.
 */
package com.calvilor.launcher.ui.preview;

import android.view.View;

final class PreviewItemDefaultClickListener implements View.OnClickListener
{
    final PreviewItem item;

    PreviewItemDefaultClickListener(PreviewItem item)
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

        // The tag is expected to hold a Preview.PreviewInfo.
        Preview.PreviewInfo info = (Preview.PreviewInfo) item.getTag();
        item.screenListener.onDefaultScreenChanged(info.currentIndex);
    }
}
