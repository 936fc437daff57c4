/*
 * Routes the numeric codes posted by the callback and the refresh listener to the matching static
 * routines on CommonQuestionFragment. Each routine then runs on this handler's thread.
 */
package com.calvilor.launcher.feedback;

import android.os.Handler;
import android.os.Message;

final class CommonQuestionHandler extends Handler {

	final CommonQuestionFragment fragment;

	CommonQuestionHandler(CommonQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Code 102 has no case, so it falls to default and is ignored. Every other code outside
		// 101 and 103 to 107 is ignored the same way.
		switch (msg.what) {
		case 101:
			CommonQuestionFragment.handleInitCommonProblemItem(fragment);
			break;
		case 103:
			CommonQuestionFragment.requestCommonProblemData(fragment);
			break;
		case 104:
			CommonQuestionFragment.refreshList(fragment);
			break;
		case 105:
			CommonQuestionFragment.writeCommonProblem(fragment);
			break;
		case 106:
			CommonQuestionFragment.handleReadCommonProblem(fragment);
			break;
		case 107:
			CommonQuestionFragment.showFailedText(fragment);
			break;
		default:
			break;
		}
	}

}
