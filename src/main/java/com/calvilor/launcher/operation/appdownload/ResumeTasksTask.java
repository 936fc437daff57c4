/*
 * Reloads the manager's task list from the database and resubmits to the executor each task whose
 * item has operation 1 and state 0. Each chosen item is set to state 10 before execute, and all
 * other tasks are left as they are.
 */
package com.calvilor.launcher.operation.appdownload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

/***
 * thread for restarting the download tasks reloaded from the database;
 */
final class ResumeTasksTask implements Runnable {
    final AppDownloadManager mManager;
    final ExecutorService mExecutor;
    
    ResumeTasksTask(AppDownloadManager manager,  ExecutorService executor) {
        mManager = manager;
        mExecutor = executor;
    }

    @Override
    public final void run() {
        mManager.restartTaskListFromDB();
        // taskList is cast to ArrayList, so it must hold one once restartTaskListFromDB returns.
        Iterator localIterator = ((ArrayList) mManager.taskList).iterator();
              
        while (true) {
            
            if (!localIterator.hasNext()) {
                return;
            }
            DownloadTask localDownloadTask = (DownloadTask) localIterator.next();
            
            if ((localDownloadTask.getItem().getItemOperation() == 1) 
                    && (localDownloadTask.getItem().getItemState() == 0)) {
                localDownloadTask.getItem().setItemState(10);
                mExecutor.execute(localDownloadTask);
            }
        }
    }
}
