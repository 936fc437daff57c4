/*
 * Switches the feedback screen to the common-question page when its tab is clicked. It also moves
 * the highlight drawable onto that tab and records the page in currentTab.
 */
package com.calvilor.launcher.feedback;

import android.view.View;

import com.calvilor.launcher.R;

final class CommonQuestionTabClickListener implements View.OnClickListener {

	final UserFeedBackFragmentActivity activity;

	CommonQuestionTabClickListener(UserFeedBackFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The pager may be null. The tab state and the highlight are updated either way.
		if (activity.pager != null) {
			activity.pager.setCurrentItem(UserFeedBackFragmentActivity.POSITION_COMMON_PROBLEM);
		}

		activity.currentTab = UserFeedBackFragmentActivity.POSITION_COMMON_PROBLEM;
		activity.commonQuestionTab
				.setBackgroundResource(R.drawable.feedback_tap_trigle);
		activity.feedbackTab.setBackgroundDrawable(null);
		// Calls onResume directly, so whatever that fragment does on resume runs again on each
		// click of this tab.
		if (activity.commonQuestionFragment != null) {
			activity.commonQuestionFragment.onResume();
		}
	}

}
