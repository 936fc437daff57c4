/*
 * Passes a cancelled dialog on to the keyguard manager's state fetcher, if one is set, so
 * cancelling reports back just as the dismiss button does.
 */
package com.calvilor.launcher.app;

import android.content.DialogInterface;

final class BaiduKeyguardCancelListener implements DialogInterface.OnCancelListener {
    final BaiduKeyguardManager keyguardManager;

    BaiduKeyguardCancelListener(BaiduKeyguardManager paramBaiduKeyguardManager) {
        this.keyguardManager = paramBaiduKeyguardManager;
    }

    public final void onCancel(DialogInterface paramDialogInterface) {
        // The fetcher may be unset, and then cancelling has no further effect.
        if (this.keyguardManager.mKeyguardStateFetcher != null) {
            this.keyguardManager.mKeyguardStateFetcher
                    .onKeyguardStateFetched();
        }
    }
}
