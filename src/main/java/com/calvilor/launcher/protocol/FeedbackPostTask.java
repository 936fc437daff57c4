/*
 * Sends a feedback post and only logs its end state; no result reaches the caller.
 */
package com.calvilor.launcher.protocol;

import static com.calvilor.launcher.network.http.HttpTask.State.Cancelled;
import static com.calvilor.launcher.network.http.HttpTask.State.Failed;
import static com.calvilor.launcher.network.http.HttpTask.State.Finished;

import com.calvilor.launcher.business.network.BusinessHttpTask;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.utils.LogEx;

/**
 * 提交反馈
 * 
 */
final class FeedbackPostTask extends BusinessHttpTask {
	FeedbackPostTask(final String postdata, HttpParam.Method method,
			String actionUrl) {
		super(postdata, method, actionUrl);
	}

	@Override
	protected final void onProcessed() {
		// The base class runs first; mProgress.mState is then compared to Finished, Failed and
		// Cancelled, and any other state logs nothing.
		super.onProcessed();

		if (Finished == mProgress.mState) {
			LogEx.d(Agent.TAG, "postFeedBack Task Finished!");

		} else if (Failed == mProgress.mState) {
			LogEx.w(Agent.TAG, "postFeedBack Task failed!");

		} else if (Cancelled == mProgress.mState) {
			LogEx.w(Agent.TAG, "postFeedBack Task cancelled!");
		}
	}
}
