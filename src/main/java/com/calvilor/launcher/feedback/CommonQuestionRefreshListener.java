/*
 * On click, posts code 101 so that the fragment's handler runs handleInitCommonProblemItem again.
 */
package com.calvilor.launcher.feedback;

import android.view.View;

final class CommonQuestionRefreshListener implements View.OnClickListener {

	final CommonQuestionFragment fragment;

	CommonQuestionRefreshListener(CommonQuestionFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		fragment.handler.sendEmptyMessage(101);
	}

}
