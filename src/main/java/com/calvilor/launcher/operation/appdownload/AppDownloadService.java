package com.calvilor.launcher.operation.appdownload;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.network.http.VersionedNotification;
import com.calvilor.launcher.operation.DownloadManagerActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the store's download tasks. AppDownloadManager talks to it through mServiceHandler, whose
 * messages run on the service's own thread: 1101 start waiting tasks and installs, 1102/1103 tell
 * the observers (state / progress), 1104 show the pending toast, 1106 resume the tasks kept in
 * the database, 1107 reload the task list. Downloads themselves run on a small pool.
 */
public class AppDownloadService extends Service {

    private static final int NOTIFICATION_ID = 1100;

    static AppDownloadManager sDownloadManager;

    static ServiceHandler mServiceHandler;

    /**
     * Task counts by kind, as last worked out by AppDownloadManager.calculateTheNumOfSpecificTask.
     */
    static int mNumCompletedTasks;
    static int mNumDownloadingTasks;
    static int mNumFailedTasks;
    static int mNumTaskSum;
    static int mNumWaitingTasks;

    private static volatile boolean sIsStarted = false;

    private static volatile boolean sIsInstalling = false;

    private static volatile String sPendingToast;

    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3);

    private HandlerThread thread;

    public static boolean isServiceStart() {
        return sIsStarted;
    }

    public static boolean isServiceInstalling() {
        return sIsInstalling;
    }

    public static void setIsServiceInstalling(boolean installing) {
        sIsInstalling = installing;
    }

    /**
     * Keeps msg for the next 1104 message, which shows it.
     */
    public static void showToast(String msg) {
        sPendingToast = msg;
    }

    static void processTaskList() {
        sDownloadManager.processWaitingTask(sExecutor);
    }

    static void restartTaskList() {
        sDownloadManager.restartWaitingTask(sExecutor);
    }

    void showPendingToast() {
        String msg = sPendingToast;
        sPendingToast = null;
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows how many downloads run, in an ongoing notification that opens the download manager;
     * removes it when none does.
     */
    void updateNotification() {
        sDownloadManager.calculateTheNumOfSpecificTask();
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNumDownloadingTasks <= 0) {
            nm.cancel(NOTIFICATION_ID);
            return;
        }
        Intent intent = new Intent(this, DownloadManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VersionedNotification n = VersionedNotification.getInstance(this);
        n.setSmallIcon(android.R.drawable.stat_sys_download);
        n.setContentTitle(getString(R.string.download_manager));
        n.setContentText(getString(R.string.downloading_notification, mNumDownloadingTasks));
        n.setOngoing(true);
        n.setOnlyAlertOnce(true);
        n.setContentIntent(PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify(NOTIFICATION_ID, n.getNotification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sDownloadManager = AppDownloadManager.getInstance(getApplicationContext());
        thread = new HandlerThread("AppDownloadService");
        thread.start();
        mServiceHandler = new ServiceHandler(this, thread.getLooper());
        sIsStarted = true;
    }

    /**
     * A start comes from a message sent while the service was not running: start what waits,
     * resuming the database's tasks when the list is still empty.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mServiceHandler.removeMessages(1106);
        mServiceHandler.sendEmptyMessage(1106);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        sIsStarted = false;
        mServiceHandler.removeCallbacksAndMessages(null);
        thread.quit();
        super.onDestroy();
    }
}
