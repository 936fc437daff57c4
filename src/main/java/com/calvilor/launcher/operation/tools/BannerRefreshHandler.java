/*
 * Debounces banner refreshes through the manager's handler. Message 1 cancels pending 1 and 2
 * messages and queues a 2 for 15000 ms later; message 2 requests list 21 from the widget ads
 * config URL. A burst of message-1 sends ends in one request 15 s after the last send.
 */
package com.calvilor.launcher.operation.tools;

import android.os.Handler;
import android.os.Message;

import com.calvilor.launcher.operation.utils.StoreConstants;

final class BannerRefreshHandler extends Handler {
    final OperationGetBannerListManager bannerListManager;

    BannerRefreshHandler(OperationGetBannerListManager yunyingGetBannerListManager) {
        this.bannerListManager = yunyingGetBannerListManager;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.bannerListManager.handler.removeMessages(2);
                this.bannerListManager.handler.removeMessages(1);
                this.bannerListManager.handler.sendEmptyMessageDelayed(2, 15000);
                return;
            case 2:
                this.bannerListManager.requestList(21, StoreConstants.URL.LIST_WIDGET_ADS_CONFIG_URL);
            default:
        }
    }
}
