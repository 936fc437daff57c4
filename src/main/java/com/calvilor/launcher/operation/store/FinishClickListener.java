/*
 * Closes the detail screen it was built with, by calling finish on that activity when the view is
 * tapped.
 */
package com.calvilor.launcher.operation.store;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final AppDownloadSpecActivity activity;

	FinishClickListener(AppDownloadSpecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
