/*
 * Posts an update check and passes the reply's "data" field, parsed as UpdateResponceInfo, to the
 * UpdateManager callback. Each hook also calls the base-class hook.
 */
package com.calvilor.launcher.protocol;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.update.UpdateManager.UpdateManagerCallback;
import com.calvilor.launcher.update.UpdateResponceInfo;
import com.calvilor.launcher.utils.JsonUtil;

import org.json.JSONException;

/**
 * 请求服务器检测更新
 * 
 */
final class UpdateCheckTask extends BusinessHttpTask {
    private final UpdateManagerCallback callback;
    UpdateCheckTask(final String postdata, HttpParam.Method method,
            String actionUrl, UpdateManagerCallback callback) {
        super(postdata, method, actionUrl);
        this.callback = callback;
    }

    @Override
    protected void onCancelled() {
        // Cancellation is passed only to the base class; the callback is not told.
        super.onCancelled();
    }

    @Override
    protected void onFailed() {
        // The callback hears of the failure before the base class handles it.
        callback.onCheckFailured();
        super.onFailed();
    }

    @Override
    protected void onFinished() {
        try {
            UpdateResponceInfo info = JsonUtil.fromJson(
                    Agent.getResponceData(getHttpResult().trim()),
                    UpdateResponceInfo.class);
            callback.onCheckFinish(info);
        } catch (JSONException e) {
            // On a parse error only the stack trace is printed and onCheckFinish is not called;
            // super.onFinished still runs in both cases.
            e.printStackTrace();
        }
        super.onFinished();
    }
}
