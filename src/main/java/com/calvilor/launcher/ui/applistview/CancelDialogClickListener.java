/*
 * Dialog click handler that does nothing itself; it only keeps a reference to the AppStoreList it
 * was built for.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.DialogInterface;

final class CancelDialogClickListener
    implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // Nothing to do; the dialog closes by itself.
    }

    CancelDialogClickListener(AppStoreList appstorelist) {
        appStoreList = appstorelist;
    }

    final AppStoreList appStoreList;
}
