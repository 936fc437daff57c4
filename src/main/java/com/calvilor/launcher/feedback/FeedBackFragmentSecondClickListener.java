/*
 * Opens the gender choice popup through FeedBackFragment.showGenderPopup when the attached view is
 * clicked.
 */
package com.calvilor.launcher.feedback;

import android.view.View;

final class FeedBackFragmentSecondClickListener implements View.OnClickListener {

	final FeedBackFragment fragment;

	FeedBackFragmentSecondClickListener(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View v) {
		FeedBackFragment.showGenderPopup(fragment);
	}

}
