/*
 * Starts a download when the dialog is confirmed. It queues a task for the given URL into a
 * per-app APK directory, then attaches a progress notification for the returned task id and shows
 * it at once. Finally it records the target path in the AppStoreList under that id.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.DialogInterface;

import com.calvilor.launcher.network.http.DownloadFileManager;
import com.calvilor.launcher.network.http.DownloadNotifManager;
import com.calvilor.launcher.utils.StorageUtil;

final class DownloadConfirmClickListener
    implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        String path = StorageUtil.getBusinessApkFileDir(appName, appId);
        long aid = DownloadFileManager.getInstance().insertTask(appStoreList.context, downloadUrl, path, "mime", appName, "dest", false, true, -1, false);

        DownloadNotifManager.getInstance(appStoreList.context).addNotification(aid, true, null, true, null, true, null);
        DownloadNotifManager.getInstance(appStoreList.context).showProgressNotifAtOnce(aid);
        // The key is the id converted to a string, so later lookups must convert the id the same
        // way.
        appStoreList.downloadPaths.put(String.valueOf(aid), path);
    }
    final String appName;
    final String downloadUrl;

    DownloadConfirmClickListener(AppStoreList appstorelist, String s, long l, String s1) {
        appStoreList = appstorelist;
        appName = s;
        appId = l;
        downloadUrl = s1;
    }

    final AppStoreList appStoreList;
    final long appId;
}
