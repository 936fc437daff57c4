package com.calvilor.launcher.network.http;

import java.util.Iterator;

/**
 * Callback that removes a finished download from the manager's task list.
 */
final class FinishedTaskRemover implements DownloadFileTask.Callback {
    FinishedTaskRemover(DownloadFileManager manager) {
        this.manager = manager;
    }

    /**
     * Scans the whole list and removes every entry with this id, so duplicate ids all go. An
     * unknown id changes nothing.
     */
    public final void onFinish(long taskId) {
        Iterator<DownloadFileTask> iterator = manager.downloadTasks.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().id == taskId) {
                iterator.remove();
            }
        }
    }

    private final DownloadFileManager manager;
}
