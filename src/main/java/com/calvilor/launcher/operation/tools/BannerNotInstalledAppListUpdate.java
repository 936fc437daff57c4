/*
 * Counterpart of BannerInstalledAppListUpdate with the same url function (1–3) and blacklist
 * checks, but it keeps items whose "is_yy" flag is anything other than 1, including 0 when the
 * field is absent.
 */
package com.calvilor.launcher.operation.tools;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;

final class BannerNotInstalledAppListUpdate extends UpdateAppDownloadList {
    final OperationGetBannerListManager bannerListManager;

    BannerNotInstalledAppListUpdate(OperationGetBannerListManager yunyingGetBannerListManager) {
        this.bannerListManager = yunyingGetBannerListManager;
    }

    protected final int nextStep(AppDownloadItem item) {
        if (item.getUrlFunction() != 1 && item.getUrlFunction() != 2 && item.getUrlFunction() != 3) {
            return 3;
        }
        if (!this.bannerListManager.isNotBlackListed(item)) {
            return 3;
        }
        if (item.getIsApp() != 1) {
            return 1;
        }
        return 3;
    }
}
