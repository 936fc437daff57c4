/*
 * Background job that downloads one TTF through its manager and sends message 1010 to the
 * manager's handler only when a non-empty file results.
 */
package com.calvilor.launcher.operation.font;

import java.io.File;

final class FontDownloadRunnable implements Runnable
{
    final String path;
    final TitleFontManager manager;
    
    FontDownloadRunnable(TitleFontManager m, String p)
    {
        this.manager = m;
        this.path = p;
    }
    
    @Override
    public final void run()
    {
        File file = this.manager.getNetTTF(this.path);
        if ((file != null) && (file.length() > 0L))
            this.manager.handler.sendEmptyMessage(1010);
    }
}
