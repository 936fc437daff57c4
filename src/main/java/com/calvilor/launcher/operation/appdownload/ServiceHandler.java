/*
 * Dispatches service messages on the supplied looper by their what code. 1104 shows the pending
 * toast, and 1101 and 1106 process or restart the task list. 1107 reloads tasks from the database
 * and refreshes app info, and 1102 and 1103 notify the UI with 100 or 101 and then refresh the
 * notification.
 */
package com.calvilor.launcher.operation.appdownload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/***
 * handler class for message process;
 */
final class ServiceHandler extends Handler {
    final AppDownloadService mService;
    
    ServiceHandler(AppDownloadService service, Looper looper) {
        super(looper);
        mService = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        
            // DownloadTask removes queued 1104 messages before sending a new one, so repeated
            // space shortages leave one toast request waiting.
            case 1104:
                mService.showPendingToast();
                break;

            case 1101:
                AppDownloadService
                .processTaskList();
                break;

            case 1106:
                AppDownloadService
                .restartTaskList();
                break;

            case 1107:
                AppDownloadService.sDownloadManager
                .getTaskListFromDB();
                AppDownloadService.sDownloadManager
                .updateNewAppInfo();
                break;

            case 1102:
                AppDownloadService.sDownloadManager
                .notifyUI(100);
                mService.updateNotification();
                break;
            case 1103:
                AppDownloadService.sDownloadManager
                .notifyUI(101);
                mService.updateNotification();
                break;
            // Codes not listed here are ignored.
            default:
                return;
        }

    }
}
