/*
 * Keeps the two tab highlights and currentTab in step with the pager when the user swipes. It
 * makes the same changes the tab click listeners make on a click.
 */
package com.calvilor.launcher.feedback;

import android.support.v4.view.ViewPager;

import com.calvilor.launcher.R;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final UserFeedBackFragmentActivity activity;

	TabPageChangeListener(UserFeedBackFragmentActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {

	}

	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * Only positions 0 and 1 change anything. The adapter reports two pages, so no other position
	 * arrives.
	 */
	public final void onPageSelected(int position) {
		// The literal 0 here is the same value as POSITION_FEEDBACK.
		if (position == 0) {
			activity.commonQuestionTab.setBackgroundDrawable(null);
			activity.feedbackTab
					.setBackgroundResource(R.drawable.feedback_tap_trigle);

			activity.currentTab = UserFeedBackFragmentActivity.POSITION_FEEDBACK;
		} else if (UserFeedBackFragmentActivity.POSITION_COMMON_PROBLEM == position) {
			activity.commonQuestionTab
					.setBackgroundResource(R.drawable.feedback_tap_trigle);
			activity.feedbackTab.setBackgroundDrawable(null);
			// As with a tab click, the fragment's onResume runs again each time this page is
			// selected. The fragment field stays null until the adapter has created that page.
			if (activity.commonQuestionFragment != null) {
				activity.commonQuestionFragment.onResume();
			}
			activity.currentTab = UserFeedBackFragmentActivity.POSITION_COMMON_PROBLEM;
		}
	}

}
