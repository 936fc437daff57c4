/*
 * Runs one Request off the main thread. doInBackground sends it through TransportHttpClient and
 * parses the reply with Response.parse, then onPostExecute reports success or failure to a
 * TaskListener. The listener is held through a WeakReference, so each callback first checks that
 * it still exists and does nothing once it is gone. Tasks are Comparable by the creation time set
 * in the constructor.
 */
package com.calvilor.launcher.thememanager.network;

import android.os.AsyncTask;

import com.calvilor.launcher.thememanager.util.Logger;

import java.lang.ref.WeakReference;

public class HttpTask extends AsyncTask<Request, Progress, Response> implements Comparable<HttpTask> {
    protected boolean m_isCanceled;
    protected boolean m_isRunning;

    protected WeakReference mListener = null;
    public Request mRequest;
    protected long timeStamp;
    public String req_tag = "";

    public HttpTask(TaskListener taskListener) {
        this(taskListener, true);
    }

    public HttpTask(TaskListener taskListener, boolean flag) {
        this.mListener = new WeakReference(taskListener);
        timeStamp = System.currentTimeMillis();
        m_isRunning = false;
        m_isCanceled = false;
    }

    /**
     * Returns -1 when other is null or older, 0 when the timestamps are equal and 1 when other is
     * newer; for example, this task at 2000 and other at 1000 gives -1.
     */
    public int compareTo(HttpTask other) {
        int ret = -1;
        long leftTM;
        long rightTM;
        // newer tasks sort first
        if (other != null && (rightTM = other.getTimeStamp()) >= (leftTM = timeStamp)) {
            ret = leftTM < rightTM ? 1 : 0;
        }
        return ret;
    }

    /**
     * Only the first argument is used. A version 1 request is sent as method, URL and POST body
     * separately; any other version hands the whole Request to the client. Any exception leaves
     * the result null, which onPostExecute reports as taskFailed.
     */
    protected Response doInBackground(Request... arg) {
        Response ret = null;
        mRequest = arg[0];
        TransportHttpClient transportHttpClient = new TransportHttpClient();
        try {
            Request req = mRequest;
            if (req != null) {
                if (mRequest.getVer() == 1) {
                    String res = transportHttpClient.sendHttpRequest(mRequest.getMethodType(), mRequest.getURL(), mRequest.mPostBody);
                    ret = Response.parse(res, mRequest);
                } else {
                    String res = transportHttpClient.sendHttpRequest(mRequest);
                    ret = Response.parse(res, mRequest);
                }

            }
        } catch (Exception ex) {

        }
        return ret;
    }


    public Request getRequest() {
        return mRequest;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public TaskListener getListener() {
        return (TaskListener) mListener.get();
    }

    protected void onCancelled() {
        if (mListener.get() != null) {
            ((TaskListener) mListener.get()).taskCancelled(this);
        }
    }

    /**
     * A null response, or a response without a parsed result, is reported as a failure with a null
     * second argument.
     */
    protected void onPostExecute(Response data) {
        try {
            if (mListener.get() != null) {
                if (data == null || data.mResult == null) {
                    ((TaskListener) mListener.get()).taskFailed(this, null);
                } else {
                    // A nonzero ret calls taskFailed; otherwise taskCompleted is called, so the
                    // listener receives only one of the two calls.
                    if (data.mResult.ret != 0) {
                        Logger.e("HttpTask", "result failed " + data.getRawContent());
                        ((TaskListener) mListener.get()).taskFailed(this, null);
                    } else {
                        ((TaskListener) mListener.get()).taskCompleted(this, data);
                    }
                }
            }
        } finally {
            ;
        }
    }

    /**
     * Only the first Progress of each publish call is forwarded; publishing with no values would
     * fail on the array index.
     */
    protected void onProgressUpdate(Progress... progresses) {
        if (mListener.get() != null) {
            ((TaskListener) mListener.get()).taskProgress(this, progresses[0]);
        }
    }

    /**
     * Replaces the weak reference, so later callbacks go only to the new listener.
     */
    public void setListener(TaskListener taskListener) {
        mListener = new WeakReference(taskListener);
    }
}
