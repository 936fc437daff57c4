/*
 * Best-item filter that picks at most one item: the first url-function-1 entry that is not
 * blacklisted in shared preferences. That item is returned alone. The manager's items entry under
 * listId is set to it when the app is not installed, or removed when the app is installed and
 * isItemInstallFromUs is true.
 */
package com.calvilor.launcher.operation.tools;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.utils.PackageUtil;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;

final class BestItemListUpdater extends UpdateAppDownloadList {
    final OperationGetBestItemManager bestItemManager;
    final int listId;

    BestItemListUpdater(OperationGetBestItemManager yunyingGetBestItemListManager, int i) {
        this.bestItemManager = yunyingGetBestItemListManager;
        this.listId = i;
    }

    protected final int nextStep(AppDownloadItem item) {
        if (item.getUrlFunction() == 1) {
            if (!SharedPreferencesUtils.isItemInBlackList(this.bestItemManager.context, item.getPackagename())) {
                if (!PackageUtil.isAppInstallAlready(this.bestItemManager.context, item.getPackagename())) {
                    this.bestItemManager.items.put(this.listId, item);
                    return 2;
                } else if (SharedPreferencesUtils.isItemInstallFromUs(this.bestItemManager.context, item.getPackagename())) {
                    this.bestItemManager.items.remove(Integer.valueOf(this.listId));
                    return 2;
                }
            }
        }
        return 3;
    }
}
