/*
 * HttpTask subclass that turns the final request state into one of three empty hooks, onFinished,
 * onFailed or onCancelled, for subclasses to override. Its constructors can preset post data,
 * method and host on the inherited request.
 */
package com.calvilor.launcher.business.network;

import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.network.http.HttpTask;
import com.calvilor.launcher.utils.LogEx;

public class BusinessHttpTask extends HttpTask {

    public BusinessHttpTask() {
        super();
    }

    /**
     * The super call is implicit here; Java still runs HttpTask's no-argument constructor first.
     */
    public BusinessHttpTask(String postData) {
        mPostData = postData;
    }

    public BusinessHttpTask(HttpParam.Method method, String host) {
        super();
        mRequest.method = method;
        mRequest.host = host;
    }

    public BusinessHttpTask(String postData, HttpParam.Method method, String host) {
        super();
        mRequest.method = method;
        mRequest.host = host;
        mPostData = postData;
    }

    protected void onFinished() {

    }

    protected void onFailed() {

    }

    protected void onCancelled() {

    }
    /*
     * 根据请求状态分发回调
     */
    @Override
    protected void onProcessed() {
        // super.onProcessed runs before the state is checked; any state other than these three
        // triggers no hook.
        super.onProcessed();
        if (HttpTask.State.Finished == mProgress.mState) {
            onFinished();
        }else if (HttpTask.State.Failed == mProgress.mState) {
            onFailed();
            LogEx.d("BusinessHttpTask", "onFailed : json");
        }else if (HttpTask.State.Cancelled == mProgress.mState) {
            onCancelled();
            LogEx.d("BusinessHttpTask", "Cancelled : json");
        }
    }
}
