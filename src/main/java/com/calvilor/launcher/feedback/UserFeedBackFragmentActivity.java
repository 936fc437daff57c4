/*
 * Hosts the feedback screen: a two-page ViewPager holding the feedback form and the
 * common-question list, with a text tab for each above it. The tab and page listeners read and
 * write this activity's pager, tab views, currentTab and fragment fields directly. onCreate
 * attaches every listener before setting the adapter, and the adapter fills in the fragment fields
 * as it creates pages.
 */
package com.calvilor.launcher.feedback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.calvilor.launcher.R;

public class UserFeedBackFragmentActivity extends FragmentActivity {

	/**
	 * Page indexes shared by the adapter and the listeners. They must match the order in which
	 * getItem returns pages.
	 */
	public static final int POSITION_FEEDBACK = 0;

	public static final int POSITION_COMMON_PROBLEM = 1;

	ViewPager pager;

	private TabsAdapter adapter;

	TextView feedbackTab, commonQuestionTab;

	FeedBackFragment feedBackFragment;

	CommonQuestionFragment commonQuestionFragment;

	/**
	 * Holds one of the POSITION constants. It starts on the feedback page, which is the pager's
	 * first item.
	 */
	int currentTab = 0;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		// Has to run before setContentView, because the framework rejects window features
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_activity);
		feedbackTab = (TextView) findViewById(R.id.feedback_triger);
		feedbackTab
				.setOnClickListener(new FeedBackTabClickListener(UserFeedBackFragmentActivity.this));
		commonQuestionTab = (TextView) findViewById(R.id.common_problem_triger);
		commonQuestionTab
				.setOnClickListener(new CommonQuestionTabClickListener(UserFeedBackFragmentActivity.this));
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(new TabPageChangeListener(
				UserFeedBackFragmentActivity.this));
		adapter = new TabsAdapter(UserFeedBackFragmentActivity.this,
				getSupportFragmentManager());
		pager.setAdapter(adapter);
	}

	public static class TabsAdapter extends FragmentPagerAdapter {

		final UserFeedBackFragmentActivity activity;

		public TabsAdapter(UserFeedBackFragmentActivity activity, FragmentManager manager) {
			super(manager);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int index) {
			switch (index) {
			case POSITION_FEEDBACK:
				activity.feedBackFragment = new FeedBackFragment();
				return activity.feedBackFragment;
			case POSITION_COMMON_PROBLEM:
				activity.commonQuestionFragment = new CommonQuestionFragment();
				return activity.commonQuestionFragment;
			// Any other index gets a fresh FeedBackFragment that is not stored. With a count of 2,
			// the pager never asks for one.
			default:
				return new FeedBackFragment();
			}

		}
	}

}
