/*
 * Fetches the common-question list and reports it to a CommonQuestionCallback: failure and
 * cancellation both end in onUpdateFailed, and a finished reply is trimmed and parsed as a plain
 * JSON array of CommonQuestionItem, without the status envelope the update task reads.
 */
package com.calvilor.launcher.protocol;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.feedback.CommonQuestionFragment.CommonQuestionCallback;
import com.calvilor.launcher.feedback.CommonQuestionItem;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.utils.JsonUtil;

import org.json.JSONException;

final class CommonQuestionSyncTask extends BusinessHttpTask {
    private final CommonQuestionCallback callback;

    CommonQuestionSyncTask(HttpParam.Method method, String strategyID,
            CommonQuestionCallback callback) {
        super(method, strategyID);
        this.callback = callback;
    }

    @Override
    protected void onFailed() {
        callback.onUpdateFailed();
    }

    @Override
    protected void onCancelled() {
        callback.onUpdateFailed();
    }

    @Override
    protected void onFinished() {
        try {
            CommonQuestionItem[] commonQuestionItems = JsonUtil
                    .fromJson(getHttpResult().trim(),
                            CommonQuestionItem[].class);
            
            callback.onSyncDone(commonQuestionItems);
        } catch (JSONException e) {
            // A reply that is not a valid array is reported the same way as a network failure.
            e.printStackTrace();
            callback.onUpdateFailed();
        }
    }
}
