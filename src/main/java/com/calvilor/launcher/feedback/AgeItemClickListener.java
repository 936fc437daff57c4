/*
 * Copies the tapped age option into the fragment's selection and its label, then dismisses the age
 * popup and clears the reference to it.
 */
package com.calvilor.launcher.feedback;

import android.view.View;
import android.widget.AdapterView;

final class AgeItemClickListener implements AdapterView.OnItemClickListener {

	final FeedBackFragment fragment;

	AgeItemClickListener(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position indexes ageOptions directly, so the list must show that same array in the
		// same order.
		fragment.selectedAge = fragment.ageOptions[position];
		fragment.ageText.setText(fragment.selectedAge);
		if (fragment.agePopup != null) {
			fragment.agePopup.dismiss();
			fragment.agePopup = null;
		}
	}

}
