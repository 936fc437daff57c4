/*
 * Keeps the device registered with the business server. The first time, it posts a fresh PhoneInfo
 * snapshot as JSON to the bind endpoint. Once the device is bound, it posts the same kind of
 * snapshot to the userupdate endpoint instead. The bound flag and bind time are kept in shared
 * preferences, which recordBindUserInfo writes and the process methods read. BindUserInfoTask and
 * UpdateUserInfoTask carry the requests, then call back into parseResponseBody and the supplied
 * BusinessUserCallBack.
 */
package com.calvilor.launcher.business.action;

import android.content.Context;
import android.util.Log;

import com.calvilor.launcher.business.dao.service.BusinessDAOService;
import com.calvilor.launcher.business.dao.service.StrategyDAOService;
import com.calvilor.launcher.business.domain.PhoneInfo;
import com.calvilor.launcher.business.util.BusinessShardPreferenceUtil;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.protocol.HttpServerUrl;
import com.calvilor.launcher.utils.JsonUtil;
import com.calvilor.launcher.utils.LogEx;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessUserInfoController {

	/**
	 * Package-private, so the two task classes log under the same tag.
	 */
	static final String TAG = "BusinessUserInfoController";

	private BusinessDAOService businessDAOService;

	private StrategyDAOService strategyDAOService;

	Context context;

	/**
	 * Package-private so the tasks can report results. They call it without a null check, so it
	 * must be non-null.
	 */
	BusinessUserInfoController.BusinessUserCallBack callBack;

	public BusinessUserInfoController(Context context,
			BusinessDAOService businessDAOService,
			StrategyDAOService strategyDAOService,
			BusinessUserInfoController.BusinessUserCallBack callBack) {
		this.context = context;
		this.businessDAOService = businessDAOService;
		this.strategyDAOService = strategyDAOService;
		this.callBack = callBack;
	}

	/**
	 * The status must be the string "1000" for the body to be returned. A missing status or body
	 * key ends in a caught JSONException and gives null. Because "1004" starts bindUserInfo again,
	 * any response handled by either task can set off a new bind.
	 */
	String parseResponseBody(String json) {
		if (json == null) {
			return null;
		}
		String body = null;
		try {
			JSONObject jsonObj = new JSONObject(json);
			String status = (String) jsonObj.get("status");
			if (status.equals("1000")) {
				body = jsonObj.getString("body");
			} else if (status.equals("1004")) {
				// the server does not know this user, bind again
				bindUserInfo();
				LogEx.w(TAG, "getResponceBody status : HttpContant.STATUS_ERROR_NO_USER");
			} else {
				LogEx.w(TAG, "getResponceBody status :" + status);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}

	/**
	 * The response is handled asynchronously by UpdateUserInfoTask, which calls
	 * onUpdateInfoSucceed only on success.
	 */
	private void uploadUserInfo(PhoneInfo phoneInfo) {
		String json = JsonUtil.toJson(phoneInfo);
		String info = JsonUtil.toJson(phoneInfo);
		LogEx.d(TAG, "updateUserInfo : " + info + ": json");
		UpdateUserInfoTask updateuserinfotask = new UpdateUserInfoTask(this,
				json, HttpParam.Method.POST,
				HttpServerUrl.getBusinessUrl() + "userupdate");
		updateuserinfotask.send();
	}

	/**
	 * Each call takes a new PhoneInfo snapshot from the context. The result comes only through
	 * BindUserInfoTask's callbacks. This method does not set the bound flag; recordBindUserInfo
	 * does that.
	 */
	public void bindUserInfo() {
		PhoneInfo phoneInfo = new PhoneInfo(context);
		Log.i(TAG, "bindUserInfo : " + phoneInfo.toString());
		String json = JsonUtil.toJson(phoneInfo);
		String info = JsonUtil.toJson(phoneInfo);
		Log.i(TAG, "bindUserInfo : " + info + ": json");
		BindUserInfoTask bindUserInfoTask = new BindUserInfoTask(this,
				json, HttpParam.Method.POST,
				HttpServerUrl.getBusinessUrl() + "bind");
		bindUserInfoTask.send();
	}

	/**
	 * Defaults to false, so a device with no stored flag is treated as unbound and gets a bind
	 * request.
	 */
	public boolean isBindUserInfo() {
		return BusinessShardPreferenceUtil.getBoolean(context,
				BusinessShardPreferenceUtil.PREFERENCE_BIND_USERINFO, false);
	}

	/**
	 * Once bound, this goes through the seven-day check in updateUserInfo.
	 * processUserInfoWhenInitTask below uploads without that check.
	 */
	public void processUserInfo() {
		if (isBindUserInfo()) {
			updateUserInfo();
		} else {
			bindUserInfo();
		}
	}

	public void processUserInfoWhenInitTask() {
		if (isBindUserInfo()) {
			updateUserInfoWhenInitTask();
		} else {
			bindUserInfo();
		}
	}

	/**
	 * Stamps the bind time that updateUserInfo measures its seven-day interval from.
	 */
	public void recordBindUserInfo() {
		BusinessShardPreferenceUtil.setBoolean(context,
				BusinessShardPreferenceUtil.PREFERENCE_BIND_USERINFO, true);
		BusinessShardPreferenceUtil.setLong(context,
				BusinessShardPreferenceUtil.PREFERENCE_BIND_USERINFO_TIME,
				System.currentTimeMillis());
	}

	public void updateUserInfo() {
		// The interval is 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int. It counts
		// from the bind time, not the last update. So once seven days have passed, every call
		// uploads: bound at T, a call at T+3 days does nothing, while calls at T+8 and T+9 days
		// both upload. With no stored time the default is 0, so the check passes.
		long lastBindTime = BusinessShardPreferenceUtil.getLong(context,
				BusinessShardPreferenceUtil.PREFERENCE_BIND_USERINFO_TIME, 0);
		// only update when more than 7 days have passed since binding
		if (System.currentTimeMillis() > (lastBindTime + 1000 * 60 * 60 * 24 * 7)) {
			PhoneInfo phoneInfo = new PhoneInfo(context);
			LogEx.d(TAG, "updateUserInfo" + phoneInfo.toString());
			uploadUserInfo(phoneInfo);
		}
	}

	public void updateUserInfoWhenInitTask() {
		PhoneInfo phoneInfo = new PhoneInfo(context);
		LogEx.d(TAG, "updateUserInfoWhenInitTask" + phoneInfo.toString());
		uploadUserInfo(phoneInfo);
	}

    public interface BusinessUserCallBack
    {
        public void DuplicateBind();

        void onBindFailed();

        void onBindSucceed();

        void onUpdateInfoSucceed();
    }
}
