/*
 * Keywords filter that adds every item whose url function is 2, 3 or 4 and keeps scanning. It
 * applies no blacklist or install check, and skips all other functions.
 */
package com.calvilor.launcher.operation.tools;

import com.calvilor.launcher.operation.appdownload.AppDownloadItem;

final class KeywordsListUpdater extends UpdateAppDownloadList {
    final OperationGetKeywordsListManager keywordsListManager;

    KeywordsListUpdater(OperationGetKeywordsListManager keywordsListManager) {
        this.keywordsListManager = keywordsListManager;
    }

    protected final int nextStep(AppDownloadItem item) {
        if (item.getUrlFunction() == 2 || item.getUrlFunction() == 3 || item.getUrlFunction() == 4) {
            return 1;
        }
        return 3;
    }
}
