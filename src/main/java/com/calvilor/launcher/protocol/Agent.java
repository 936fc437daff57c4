/*
 * Builds and sends the launcher's server requests and unwraps their JSON replies. Each post method
 * serializes its info object with JsonUtil, hands the string, the HTTP method and a url from
 * HttpServerUrl to a matching task, and calls send(). Replies come back through the task's hooks
 * to the callback passed in. The update and common-question update tasks read a reply through
 * getResponceBody or getResponceData, which return the named field only when status is
 * STATUS_SUCCEED.
 */
package com.calvilor.launcher.protocol;

import com.calvilor.launcher.feedback.CommonQuestionFragment.CommonQuestionCallback;
import com.calvilor.launcher.feedback.CommonQuestionPostInfo;
import com.calvilor.launcher.feedback.FeedBackPostInfo;
import com.calvilor.launcher.network.http.HttpParam.Method;
import com.calvilor.launcher.update.CheckUpdatePostInfo;
import com.calvilor.launcher.update.UpdateManager;
import com.calvilor.launcher.utils.JsonUtil;
import com.calvilor.launcher.utils.LogEx;

import org.json.JSONException;
import org.json.JSONObject;

public class Agent {
    public static String TAG = Agent.class.getSimpleName();

    public static synchronized void postFeedBack(FeedBackPostInfo postObj) {
        String postStr = JsonUtil.toJson(postObj);
        new FeedbackPostTask(postStr, Method.POST, HttpServerUrl
                .getFeedbackUrl()).send();
    }

    public static void postCheckUpdate(CheckUpdatePostInfo postObj,
            UpdateManager.UpdateManagerCallback callback) {

        String postStr = JsonUtil.toJson(postObj);
        new UpdateCheckTask(postStr, Method.POST, HttpServerUrl.getUpdateUrl(),
                callback).send();
    }

    /**
     * The cuid goes into the task's strategyID parameter and no url is given here; the task parses
     * the reply as a bare array with no status envelope.
     */
    public static synchronized void getCommonQuestionData(String cuid,
            CommonQuestionCallback callback) {
        new CommonQuestionSyncTask(Method.GET, cuid, callback).send();
    }

    public static synchronized void postCommonQuestionUpdate(
            CommonQuestionPostInfo postObj, CommonQuestionCallback callback) {
        String postStr = JsonUtil.toJson(postObj);
        LogEx.v(TAG, "postCommonQuestionUpdate postdata : " + postStr);
        new CommonQuestionUpdateTask(postStr, Method.POST,
                HttpServerUrl.getBusinessUrl() + HttpServerUrl.COMMON_QUESTION_UPDATE,
                callback).send();
    }

    /**
     * Returns the "body" string of a reply, or null when the input is null, is not JSON, lacks
     * "status" or "body", or has a status other than "1000". Example:
     * {"status":"1000","body":"abc"} gives "abc"; {"status":"1004"} logs a warning and gives null.
     */
    public static String getResponceBody(String jsonStr) {
        String retStr = null;
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                String status = (String) jsonObj.get("status");
                if (status.equals(HttpServerUrl.STATUS_SUCCEED)) {
                    retStr = jsonObj.getString("body");
                } else
                    LogEx.w(TAG, "getResponceBody status :" + status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retStr;
    }

    /**
     * Same rules as getResponceBody but returns the "data" field; UpdateCheckTask reads its reply
     * this way.
     */
    public static String getResponceData(String jsonStr) {
        String retStr = null;
        if (jsonStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                String status = (String) jsonObj.get("status");
                if (status.equals(HttpServerUrl.STATUS_SUCCEED)) {
                    retStr = jsonObj.getString("data");
                } else
                    LogEx.w(TAG, "getResponceBody status :" + status);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retStr;
    }
    
}
