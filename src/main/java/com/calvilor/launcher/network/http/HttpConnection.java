/*
 * Cancels every queued or running HttpScheduler task belonging to this connection.
 */
package com.calvilor.launcher.network.http;

public class HttpConnection {

    public void cancelAll() {
        HttpScheduler.getInstance().cancelByConnection(this);
    }
}
