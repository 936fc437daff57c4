/*
 * Dialog button listener that only reports back to the keyguard manager's state fetcher, if one is
 * set.
 */
package com.calvilor.launcher.app;

import android.content.DialogInterface;

final class KeyguardDismissClickListener implements DialogInterface.OnClickListener {
    final BaiduKeyguardManager keyguardManager;

    KeyguardDismissClickListener(BaiduKeyguardManager paramBaiduKeyguardManager) {
        this.keyguardManager = paramBaiduKeyguardManager;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (this.keyguardManager.mKeyguardStateFetcher != null) {
            this.keyguardManager.mKeyguardStateFetcher
                    .onKeyguardStateFetched();
        }
    }
}
