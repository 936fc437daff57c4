/*
 * Dialog button listener whose click handler does nothing, for buttons that need a listener but no
 * action of their own.
 */
package com.calvilor.launcher.operation.appdownload;

import android.content.DialogInterface;

// define a empty click listener;
final class NoOpClickListener implements DialogInterface.OnClickListener {
    final AppDownloadManager mManager;
    
    NoOpClickListener(AppDownloadManager manager) {
        mManager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
      // do nothing here
    }
}
