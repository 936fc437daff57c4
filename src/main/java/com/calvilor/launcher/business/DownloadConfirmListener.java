/*
 * Positive-button handler for the download dialog built in BusinessManager.businessIconClick. It
 * queues a download of the item's URL to the precomputed APK path, then registers and at once
 * shows a progress notification for the returned task id. It then sets the item's business state
 * to 1 on whichever data manager owns it. The fields hold everything the click needs, because the
 * dialog callback receives only the dialog and the button index.
 */
package com.calvilor.launcher.business;

import android.content.Context;
import android.content.DialogInterface;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.network.http.DownloadFileManager;
import com.calvilor.launcher.network.http.DownloadNotifManager;
import com.calvilor.launcher.utils.LogEx;

final class DownloadConfirmListener implements DialogInterface.OnClickListener
{
    final BusinessManager manager;
    final Context context;
    final BaseItemInfo info;
    final String apkPath;


    DownloadConfirmListener(BusinessManager businessManager, Context context, BaseItemInfo info, String apkPath)
    {
        manager = businessManager;
        this.context = context;
        this.info = info;
        this.apkPath = apkPath;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        LogEx.i("BusinessManager", "start download");
        // The returned id links the download task to its notification; the title and description
        // come from the item.
        long l = DownloadFileManager.getInstance().insertTask(context, info.businessURL, apkPath, "application", info.title.toString(), info.businessDescription, false, true, 1, false);
        DownloadNotifManager.getInstance(context.getApplicationContext()).addNotification(l, true, null, true, null, true, null);
        DownloadNotifManager.getInstance(context.getApplicationContext()).showProgressNotifAtOnce(l);
        // An item that is neither HomeItemInfo nor ListAppInfo is downloaded without any state
        // change.
        if(info instanceof HomeItemInfo)
            HomeDataManager.getInstance(context.getApplicationContext()).onBusinessAppStateChange((HomeItemInfo)info, 1);
        else
        if(info instanceof ListAppInfo)
            AppsDataManager.getInstance(context.getApplicationContext()).onBusinessAppStateChange((ListAppInfo)info, 1);
    }
}
