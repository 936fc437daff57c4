package com.calvilor.launcher.feedback;

import android.os.Handler;
import android.os.Message;

/**
 * Runs fragment UI updates on the handler's thread, keyed by msg.what; unknown codes are ignored.
 */
final class CommonQuestionHandler extends Handler {

	final CommonQuestionFragment fragment;

	CommonQuestionHandler(CommonQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			fragment.loadItems();
			break;
		case 103:
			fragment.showUpdate();
			break;
		case 104:
			fragment.refreshList();
			break;
		case 105:
			fragment.showLoading();
			break;
		case 106:
			fragment.hideLoading();
			break;
		case 107:
			fragment.showError();
			break;
		default:
			break;
		}
	}

}
