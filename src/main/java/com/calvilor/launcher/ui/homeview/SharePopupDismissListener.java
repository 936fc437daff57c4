/*
 * Forwards the share popup's dismiss event to the manager so its dismiss cleanup runs however the
 * popup was closed.
 */
package com.calvilor.launcher.ui.homeview;

import android.widget.PopupWindow;

final class SharePopupDismissListener implements PopupWindow.OnDismissListener {
    final ShareHomeViewManager manager;

    SharePopupDismissListener(ShareHomeViewManager shvm) {
        manager = shvm;
    }

    @Override
    public final void onDismiss() {
        manager.dismissSharePupoWindow();
    }
}
