/*
 * Runs the userupdate request that BusinessUserInfoController builds. It reports only success:
 * onUpdateInfoSucceed fires when parseResponseBody returns a body. Cancellation, failure and a
 * null body produce no callback.
 */
package com.calvilor.launcher.business.action;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.utils.LogEx;

final class UpdateUserInfoTask extends BusinessHttpTask {

	final BusinessUserInfoController controller;

	UpdateUserInfoTask(BusinessUserInfoController controller,
			String requestPackage, HttpParam.Method method,
			String requestApiUrl) {
		super(requestPackage, method, requestApiUrl);
		this.controller = controller;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onFailed() {
		super.onFailed();
	}

	@Override
	protected final void onFinished() {
		super.onFinished();
		String json = getHttpResult().trim();
		LogEx.d(BusinessUserInfoController.TAG, "updateUserInfo : json "
				+ json);
		String body = controller.parseResponseBody(json);
		// When parseResponseBody sees a "1004" status, it also sends a fresh bind request.
		if (body != null) {
			controller.callBack.onUpdateInfoSucceed();
		}
	}
}
