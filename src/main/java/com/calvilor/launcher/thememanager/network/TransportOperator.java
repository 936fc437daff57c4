package com.calvilor.launcher.thememanager.network;

/**
 * Sends theme server requests, each on its own HttpTask.
 */
public class TransportOperator {
    private static TransportOperator instance;

    public static synchronized TransportOperator getInstance() {
        if (instance == null) {
            instance = new TransportOperator();
        }
        return instance;
    }

    public HttpTask sendRequest(Request request, TaskListener listener) {
        HttpTask task = new HttpTask(listener);
        task.execute(request);
        return task;
    }
}
