package com.calvilor.launcher.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.network.http.DownloadFileManager;
import com.calvilor.launcher.network.http.DownloadNotifManager;
import com.calvilor.launcher.protocol.Agent;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;
import com.calvilor.launcher.utils.StorageUtil;

import java.io.File;

/**
 * Asks the server whether a newer launcher exists. A newer one is offered in a notification whose
 * tap broadcasts ACTION_UPDATE_CONFIRM; this receiver then downloads the package (download task
 * type 2, which DownloadFinishTask installs). A check started by a click also tells the user when
 * there is nothing new or the check failed.
 */
public class UpdateManager extends BroadcastReceiver {

    private static final String TAG = "UpdateManager";

    private static final int NOTIFICATION_ID = 2;

    private static UpdateManager instance;

    private final Context context;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * True while the update package is downloading.
     */
    public boolean mUpdateing;

    /**
     * UpdateConstant.AUTO_CHECK_TYPE or CLICK_CHECK_TYPE of the last check.
     */
    private int checkType;

    private UpdateManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UpdateManager getInastance(Context context) {
        if (instance == null) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    public void checkUpdate(int type) {
        checkType = type;
        if (mUpdateing) {
            if (type == UpdateConstant.CLICK_CHECK_TYPE) {
                Toast.makeText(context, R.string.new_version_updateing, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        CheckUpdatePostInfo postInfo = new CheckUpdatePostInfo();
        postInfo.setVersion(PhoneInfoStateManager.getVersionCode(context));
        postInfo.setChannelid(PhoneInfoStateManager.getChannelID(context));
        Agent.postCheckUpdate(postInfo, callback);
    }

    /**
     * Called on the network thread; the answer is shown on the main thread.
     */
    private final UpdateManagerCallback callback = new UpdateManagerCallback() {
        public void onCheckFinish(final UpdateResponceInfo info) {
            handler.post(new Runnable() {
                public void run() {
                    if (info != null && info.getUrl() != null) {
                        showUpdateNotification(info);
                    } else if (checkType == UpdateConstant.CLICK_CHECK_TYPE) {
                        Toast.makeText(context, R.string.no_new_version, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        public void onCheckFailured() {
            handler.post(new Runnable() {
                public void run() {
                    if (checkType == UpdateConstant.CLICK_CHECK_TYPE) {
                        Toast.makeText(context, R.string.check_update_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    private void showUpdateNotification(UpdateResponceInfo info) {
        LogEx.d(TAG, "new version " + info.getVersion() + " at " + info.getUrl());
        Intent confirm = new Intent(UpdateConstant.ACTION_UPDATE_CONFIRM);
        confirm.setPackage(context.getPackageName());
        confirm.putExtra(UpdateConstant.UPDATE_URL, info.getUrl());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, confirm,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(TAG,
                context.getString(R.string.update_notify), NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, TAG)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.update_notify))
                .setContentText(context.getString(R.string.new_version_tip, info.getVersion()))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * The user confirmed the update: download the package from the url the notification carries.
     */
    @Override
    public void onReceive(Context ctx, Intent intent) {
        String url = intent.getStringExtra(UpdateConstant.UPDATE_URL);
        if (!UpdateConstant.ACTION_UPDATE_CONFIRM.equals(intent.getAction()) || url == null
                || mUpdateing) {
            return;
        }
        mUpdateing = true;
        String apkPath = new File(StorageUtil.getApkDir(context), "launcher_update.apk").getPath();
        String title = context.getString(R.string.update_notify);
        long id = DownloadFileManager.getInstance().insertTask(context, url, apkPath,
                "application", title, url, false, true, 2, false);
        DownloadNotifManager.getInstance(context).addNotification(id, true, null, true, null,
                true, null);
    }

    /**
     * Result of one update check.
     */
    public interface UpdateManagerCallback {
        void onCheckFailured();

        void onCheckFinish(UpdateResponceInfo info);
    }
}
