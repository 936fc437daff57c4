/*
 * Runs the bind request that BusinessUserInfoController.bindUserInfo builds, and reports the
 * outcome through that controller's callback. A cancel or a failure reports onBindFailed. A
 * finished response counts as a success only when parseResponseBody returns a body.
 */
package com.calvilor.launcher.business.action;

import android.util.Log;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.utils.LogEx;

final class BindUserInfoTask extends BusinessHttpTask {

	final BusinessUserInfoController controller;

	BindUserInfoTask(BusinessUserInfoController controller,
			String requestPackage, HttpParam.Method method,
			String requestApiUrl) {
		super(requestPackage, method, requestApiUrl);
		this.controller = controller;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		controller.callBack.onBindFailed();
	}

	@Override
	protected final void onFailed() {
		super.onFailed();
		LogEx.d(BusinessUserInfoController.TAG, "bindUserInfo : onFailed ");
		controller.callBack.onBindFailed();
	}

	@Override
	protected final void onFinished() {
		super.onFinished();
		String json = getHttpResult().trim();
		Log.i(BusinessUserInfoController.TAG, "respones bindUserInfo: json "
				+ json);
		String body = controller.parseResponseBody(json);
		Log.i(BusinessUserInfoController.TAG, "respones bindUserInfo: body "
				+ body);
		// The body is null for empty input, malformed JSON or any status other than "1000". A
		// "1004" status also sends a new bind request inside parseResponseBody before this reports
		// failure.
		if (body != null) {
			controller.callBack.onBindSucceed();
		} else {
			controller.callBack.onBindFailed();
		}
	}
}
