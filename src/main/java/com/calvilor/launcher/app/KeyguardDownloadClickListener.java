/*
 * Starts the keyguard APK download when its dialog button is pressed. It marks the download as
 * begun, queues a task with the download manager, attaches and shows a progress notification for
 * that task, and then reports to the state fetcher.
 */
package com.calvilor.launcher.app;

import android.content.Context;
import android.content.DialogInterface;

import com.calvilor.launcher.R;
import com.calvilor.launcher.network.http.DownloadFileManager;
import com.calvilor.launcher.network.http.DownloadNotifManager;

final class KeyguardDownloadClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final BaiduKeyguardManager keyguardManager;

    KeyguardDownloadClickListener(BaiduKeyguardManager paramBaiduKeyguardManager, Context paramContext) {
        this.keyguardManager = paramBaiduKeyguardManager;
        this.context = paramContext;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.keyguardManager.downloadStarted = true;
        String str1 = BaiduKeyguardManager.getKeyguardApkFileDir();
        String str2 = this.context.getResources().getString(
                R.string.preference_baidu_keyguard);
        String str3 = this.context.getResources().getString(
                R.string.baidu_keyguard_description);
        // The returned task id ties the two notification calls below to this download. Title and
        // description come from string resources, and the target directory comes from the keyguard
        // manager.
        long l = DownloadFileManager.getInstance().insertTask(this.context,
                "https://download.example/1000466x/d/Lock_1000466x.apk",
                str1, "application", str2,
                str3, false, true, 1, false);
        DownloadNotifManager.getInstance(this.context).addNotification(l,
                true, null, true, null, true, null);
        DownloadNotifManager.getInstance(this.context).showProgressNotifAtOnce(
                l);
        // This is the same callback the dismiss and cancel paths use, so the fetcher is told
        // whichever way the dialog closes.
        if (this.keyguardManager.mKeyguardStateFetcher != null) {
            this.keyguardManager.mKeyguardStateFetcher
                    .onKeyguardStateFetched();
        }
    }
}
