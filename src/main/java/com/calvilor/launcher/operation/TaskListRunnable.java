/*
 * Loads the task list off the main thread. The database is read only when the manager's in-memory
 * list is null or empty, and then the manager updates the list and reports through the activity's
 * uiHandler.
 */
package com.calvilor.launcher.operation;

import com.calvilor.launcher.operation.appdownload.DownloadTask;

import java.util.ArrayList;

/*
 * 更新任务列表
 * 
 */
final class TaskListRunnable implements Runnable {
    final DownloadManagerActivity activity;

    TaskListRunnable(DownloadManagerActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
        ArrayList<DownloadTask> taskList = activity.downloadManager.getTaskList();
        if (taskList == null || taskList.isEmpty()) {
            activity.downloadManager.getTaskListFromDB();
        }
        activity.downloadManager.updateTaskList(activity.uiHandler);
    }
}
