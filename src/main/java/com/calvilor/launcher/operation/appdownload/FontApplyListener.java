/*
 * Dialog button listener that applies the item's font through FontUtil. It uses
 * AppDownloadManager's static context rather than the dialog.
 */
package com.calvilor.launcher.operation.appdownload;

import android.content.DialogInterface;

import com.calvilor.launcher.operation.font.FontUtil;

final class FontApplyListener implements DialogInterface.OnClickListener {
    final AppDownloadManager mManager;
    final AppDownloadItem mItem;
    
    FontApplyListener(AppDownloadManager manager, AppDownloadItem item) {
        mManager = manager;
        mItem = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        FontUtil.applyFont(AppDownloadManager.sContext, mItem);
    }
}
