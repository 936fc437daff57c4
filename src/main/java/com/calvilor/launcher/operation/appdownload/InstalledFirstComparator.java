/*
 * Orders download items only by whether their package is already installed, checking this through
 * PackageUtil on every comparison.
 */
package com.calvilor.launcher.operation.appdownload;

import com.calvilor.launcher.operation.utils.PackageUtil;

import java.text.Collator;
import java.util.Comparator;

final class InstalledFirstComparator implements Comparator {
    final AppDownloadManager mManager;
    private final Collator mCollator;
    
    InstalledFirstComparator(AppDownloadManager manager) {
        mManager = manager;
        mCollator = Collator.getInstance();
    }

    @Override
    public final int compare(Object o1, Object o2) {
        AppDownloadItem download = (AppDownloadItem) o1;
        AppDownloadItem other = (AppDownloadItem) o2;
        boolean isDownloadInstalled = PackageUtil.isAppInstallAlready(AppDownloadManager.sContext,
                download.getPackagename());
        boolean isOtherInstalled = PackageUtil.isAppInstallAlready(AppDownloadManager.sContext,
                        other.getPackagename());

        // Items with the same install status compare equal. An installed item compares greater, so
        // (installed, not installed) returns 1, and an ascending sort places items not yet
        // installed before installed ones.
        if (isDownloadInstalled == isOtherInstalled) {
            return 0;
        } else if (isDownloadInstalled && !isOtherInstalled) {
            return 1;
        } else {
            return -1;
        }
    }
}
