package com.calvilor.launcher.network.http;

/**
 * One HTTP request and its outcome. send() hands the task to HttpScheduler; a pool thread runs
 * the request, stores the body and the final state in mProgress, then calls onProcessed, which
 * subclasses override to read the result.
 */
public class HttpTask {

    /**
     * Final state of a task, read in onProcessed.
     */
    public enum State {
        Finished, Failed, Cancelled
    }

    /**
     * Where the task stands. mState is null until the task has been processed.
     */
    public static class Progress {

        public State mState;
    }

    public HttpParam.Request mRequest;

    public Progress mProgress;

    /**
     * Body sent with a POST request; null or empty sends no body.
     */
    protected String mPostData;

    /**
     * The connection this task belongs to, so HttpConnection.cancelAll can find it; null for none.
     */
    HttpConnection mConnection;

    private String mResult;

    public HttpTask() {
        mRequest = new HttpParam.Request();
        mProgress = new Progress();
    }

    /**
     * Queues the request as set in mRequest. A request without a host fails at once.
     */
    public void send() {
        HttpScheduler.getInstance().enqueue(this);
    }

    public void send(HttpParam.Method method, String url) {
        mRequest.set(method, url);
        send();
    }

    /**
     * The response body as text, or null when none was read.
     */
    public String getHttpResult() {
        return mResult;
    }

    void setHttpResult(String result) {
        mResult = result;
    }

    public boolean belongsTo(HttpConnection connection) {
        return mConnection != null && mConnection == connection;
    }

    /**
     * Called once the state is final, on the thread that ran the request (or on the caller's
     * thread when the scheduler refuses the task).
     */
    protected void onProcessed() {
    }
}
