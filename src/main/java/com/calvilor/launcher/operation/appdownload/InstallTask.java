package com.calvilor.launcher.operation.appdownload;

/***
 * a Runnable Class which responsible for install a downloaded application;
 */
final class InstallTask implements Runnable {
    final AppDownloadManager mManager;
    final DownloadTask mTask;
    
    InstallTask(AppDownloadManager manager,  DownloadTask task) {
        mManager = manager;
        mTask = task;
    }

    /**
     * Sets state 7 on the item before handing it and the manager to installAPK.
     */
    @Override
    public final void run() {
        mTask.getItem().setItemState(7);
        AppDownloadManager.installAPK(mTask.getItem(), mManager);
    }
}
