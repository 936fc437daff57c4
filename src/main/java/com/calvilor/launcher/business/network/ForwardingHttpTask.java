/*
 * Package-private HttpTask that passes its outcome to an HttpClientWrapper. A finished task hands
 * the trimmed result to onSuccessed, while a failed or cancelled task calls onFailed in both
 * cases.
 */
package com.calvilor.launcher.business.network;

import com.calvilor.launcher.network.http.HttpTask;

final class ForwardingHttpTask extends HttpTask {

    final HttpClientWrapper wrapper;

    ForwardingHttpTask(HttpClientWrapper wrapper) {
        super();
        this.wrapper = wrapper;
    }

    @Override
    protected final void onProcessed() {
        super.onProcessed();
        if (HttpTask.State.Finished == mProgress.mState) {
            wrapper.onSuccessed(getHttpResult().trim());
        }else if (HttpTask.State.Failed == mProgress.mState) {
            wrapper.onFailed();
        }else if (HttpTask.State.Cancelled == mProgress.mState) {
            wrapper.onFailed();
        }
    }
}
