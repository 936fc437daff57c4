/*
 * Debounces keyword refreshes through the manager's handler. Message 1 clears pending 1 and 2
 * messages and schedules a 2 after 15000 ms; message 2 calls requestList. Example: 1 sent at 0 s
 * and again at 10 s gives one request at 25 s.
 */
package com.calvilor.launcher.operation.tools;

import android.os.Handler;
import android.os.Message;

final class KeywordsRefreshHandler extends Handler {
    final OperationGetKeywordsListManager keywordsListManager;

    KeywordsRefreshHandler(OperationGetKeywordsListManager yunyingGetKeywordsListManager) {
        this.keywordsListManager = yunyingGetKeywordsListManager;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.keywordsListManager.handler.removeMessages(2);
                this.keywordsListManager.handler.removeMessages(1);
                this.keywordsListManager.handler.sendEmptyMessageDelayed(2, 15000);
                return;
            case 2:
                this.keywordsListManager.requestList();
            default:
        }
    }
}
