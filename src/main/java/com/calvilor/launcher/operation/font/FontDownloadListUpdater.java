/*
 * Download list updater for the font fragment whose next step is 1 for items with URL function 2
 * and 3 for any other value.
 */
package com.calvilor.launcher.operation.font;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.tools.UpdateAppDownloadList;

final class FontDownloadListUpdater extends UpdateAppDownloadList
{
    final FontListFragment fragment;
    
    private FontDownloadListUpdater(FontListFragment f)
    {
        this.fragment = f;
    }
    
    FontDownloadListUpdater(FontListFragment f, byte b)
    {
        this(f);
    }
    
    @Override
    protected final int nextStep(AppDownloadItem item)
    {
        if(item.getUrlFunction() != 2)
            return 3;
        else
            return 1;
    }
}
