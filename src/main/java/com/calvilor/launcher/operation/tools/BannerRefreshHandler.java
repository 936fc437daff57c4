package com.calvilor.launcher.operation.tools;

import android.os.Handler;
import android.os.Message;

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
                OperationGetBannerListManager.access$5100(this.bannerListManager, 21, "http://ops.example/LauncherOpsApi/yunying/resources?id=21");
            default:
        }
    }
}
