/*
 * Posts a common-question update request and tells the callback whether new data is available. A
 * finished reply is unwrapped with Agent.getResponceBody and parsed as a CommonQuestionUpdateItem,
 * and only an item with a url leads to onNeedUpdate. A non-success status or an unreadable
 * envelope counts as no update, while failure, cancellation or a body that fails to parse reports
 * onUpdateFailed.
 */
package com.calvilor.launcher.protocol;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.feedback.CommonQuestionFragment.CommonQuestionCallback;
import com.calvilor.launcher.feedback.CommonQuestionUpdateItem;
import com.calvilor.launcher.network.http.HttpParam.Method;
import com.calvilor.launcher.utils.JsonUtil;
import com.calvilor.launcher.utils.LogEx;

import org.json.JSONException;

final class CommonQuestionUpdateTask extends BusinessHttpTask {
    private final CommonQuestionCallback callback;

    CommonQuestionUpdateTask(String postdata, Method method, String actionUrl,
            CommonQuestionCallback callback) {
        super(postdata, method, actionUrl);
        this.callback = callback;
    }

    @Override
    protected void onFailed() {
        callback.onUpdateFailed();
        LogEx.w(Agent.TAG, "postCommonQuestionUpdate onFailed");
    }

    @Override
    protected void onCancelled() {
        callback.onUpdateFailed();
    }

    @Override
    protected void onFinished() {
        String result = getHttpResult().trim();
        LogEx.d(Agent.TAG, "postCommonQuestionUpdate respones" + result);
        String updateResponce = Agent.getResponceBody(result);
        // Null here covers both a non-"1000" status and a malformed envelope, and both become
        // onNoUpdate rather than a failure.
        if (updateResponce == null) {
            callback.onNoUpdate();
        } else {
            try {
                CommonQuestionUpdateItem updateItem = JsonUtil.fromJson(
                        updateResponce, CommonQuestionUpdateItem.class);
                // An item without a url is treated like no update, so onNeedUpdate always receives
                // an item with a non-null url.
                if (updateItem == null || updateItem.getUrl() == null) {
                    callback.onNoUpdate();
                } else {
                    callback.onNeedUpdate(updateItem);
                }
            } catch (JSONException e) {
                LogEx.w(Agent.TAG,
                        "postCommonQuestionUpdate onFailed"
                                + e.getStackTrace().toString());
                callback.onUpdateFailed();
            }
        }

    }
}
