/*
 * Shows how many characters remain in the feedback content as the user types, counting down from
 * 300.
 */
package com.calvilor.launcher.feedback;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calvilor.launcher.R;

final class ContentTextWatcher implements TextWatcher {

	final FeedBackFragment fragment;

	ContentTextWatcher(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	public final void afterTextChanged(Editable s) {

	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {

		// For example, 12 characters give 288 in the feedback_text_count string. Nothing clamps
		// the number, so past 300 characters it goes below zero.
		int len = s.length();
		fragment.countText.setVisibility(View.VISIBLE);
		fragment.countText.setText(fragment.getString(
				R.string.feedback_text_count, 300 - len));
	}

}
