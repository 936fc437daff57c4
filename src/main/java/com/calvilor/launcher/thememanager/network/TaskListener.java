package com.calvilor.launcher.thememanager.network;

/**
 * Receives the outcome of an HttpTask on the UI thread.
 */
public interface TaskListener {
    void taskCompleted(HttpTask task, Response result);

    void taskFailed(HttpTask task, Throwable errorMsg);

    void taskCancelled(HttpTask task);

    void taskProgress(HttpTask task, Progress progress);
}
