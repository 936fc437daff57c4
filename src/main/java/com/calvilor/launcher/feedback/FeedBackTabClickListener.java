/*
 * Switches the feedback screen to the feedback page when its tab is clicked. It also moves the
 * highlight drawable from the common-question tab to this one.
 */
package com.calvilor.launcher.feedback;

import android.view.View;

import com.calvilor.launcher.R;

final class FeedBackTabClickListener implements View.OnClickListener {

	final UserFeedBackFragmentActivity activity;

	FeedBackTabClickListener(UserFeedBackFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The pager and the other tab are both null-checked. currentTab and this tab's highlight
		// change either way.
		if (activity.pager != null) {
			activity.pager.setCurrentItem(UserFeedBackFragmentActivity.POSITION_FEEDBACK);

		}
		activity.currentTab = UserFeedBackFragmentActivity.POSITION_FEEDBACK;
		if (activity.commonQuestionTab != null) {
			activity.commonQuestionTab.setBackgroundDrawable(null);
		}
		activity.feedbackTab
				.setBackgroundResource(R.drawable.feedback_tap_trigle);
	}

}
