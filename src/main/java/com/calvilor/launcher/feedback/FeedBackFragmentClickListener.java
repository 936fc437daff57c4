/*
 * Opens the age choice popup through FeedBackFragment.showAgePopup when the attached view is
 * clicked.
 */
package com.calvilor.launcher.feedback;

import android.view.View;

final class FeedBackFragmentClickListener implements View.OnClickListener {

	final FeedBackFragment fragment;

	FeedBackFragmentClickListener(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		FeedBackFragment.showAgePopup(fragment);
	}

}
