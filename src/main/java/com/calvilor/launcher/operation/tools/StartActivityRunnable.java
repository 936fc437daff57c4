/*
 * Runnable that starts the held intent from the best-item manager's context when run; a
 * non-Activity context needs FLAG_ACTIVITY_NEW_TASK on the intent.
 */
package com.calvilor.launcher.operation.tools;

import android.content.Intent;

final class StartActivityRunnable implements Runnable {
    final Intent intent;
    final OperationGetBestItemManager bestItemManager;

    StartActivityRunnable(OperationGetBestItemManager yunyingGetBestItemListManager, Intent intent) {
        this.bestItemManager = yunyingGetBestItemListManager;
        this.intent = intent;
    }

    public final void run() {
        this.bestItemManager.context.startActivity(this.intent);
    }
}
