/*
 * Dialog click handler that does nothing itself; it only holds the AppsCustomizePagedView passed
 * to it.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.DialogInterface;

final class DismissDialogClickListener
    implements android.content.DialogInterface.OnClickListener {
    
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Nothing to do; the dialog closes by itself.
    }
    
    DismissDialogClickListener(AppsCustomizePagedView appscustomizepagedview) {
        pagedView = appscustomizepagedview;
    }

    final AppsCustomizePagedView pagedView;
}
