/*
 * Records the tapped gender option on the fragment and maps it to the numeric code that
 * FeedBackPostInfo carries. It then updates the label and dismisses the popup.
 */
package com.calvilor.launcher.feedback;

import android.view.View;
import android.widget.AdapterView;

import com.calvilor.launcher.R;

final class GenderItemClickListener implements AdapterView.OnItemClickListener {

	final FeedBackFragment fragment;

	GenderItemClickListener(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		fragment.selectedGender = fragment.genderOptions[position];
		// Matches by display text against the male and fem string resources. Male gives 1, fem
		// gives 2 and any other option gives 0, so genderOptions must use these same strings.
		if (fragment.selectedGender.equals(fragment.getString(R.string.male))) {
			fragment.selectedPosition = 1;
		} else if (fragment.selectedGender.equals(fragment
				.getString(R.string.fem))) {
			fragment.selectedPosition = 2;
		} else {
			fragment.selectedPosition = 0;
		}
		fragment.genderText.setText(fragment.selectedGender);
		if (fragment.genderPopup != null) {
			fragment.genderPopup.dismiss();
			fragment.genderPopup = null;
		}
	}

}
