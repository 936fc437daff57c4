/*
 * Carries the results of the common-question sync back to the fragment. Each callback stores its
 * data on the fragment first and then posts a numeric code to the fragment's handler, which does
 * the follow-up work there.
 */
package com.calvilor.launcher.feedback;

import com.calvilor.launcher.utils.JsonUtil;

import java.util.ArrayList;

final class CommonQuestionCallbackImpl implements
		CommonQuestionFragment.CommonQuestionCallback {

	final CommonQuestionFragment fragment;

	CommonQuestionCallbackImpl(CommonQuestionFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The update is stored before code 103 is sent, so requestCommonProblemData finds it when the
	 * handler runs.
	 */
	public final void onNeedUpdate(CommonQuestionUpdateItem update) {
		fragment.updateItem = update;
		fragment.handler
				.sendEmptyMessage(103);
	}

	public final void onNoUpdate() {

	}

	/**
	 * Rebuilds the list from scratch and keeps a JSON copy of the same items in contentResponse
	 * before signalling 104.
	 */
	public final void onSyncDone(CommonQuestionItem[] items) {
		fragment.items = new ArrayList<CommonQuestionItem>();
		for (int i = 0; i < items.length; i++) {
			fragment.items.add(items[i]);
		}
		fragment.contentResponse = JsonUtil.toJson(items);
		fragment.handler
				.sendEmptyMessage(104);
	}

	public final void onUpdateFailed() {
		fragment.handler
				.sendEmptyMessage(107);
	}

}
