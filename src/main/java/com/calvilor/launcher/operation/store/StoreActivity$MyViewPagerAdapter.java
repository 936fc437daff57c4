package com.calvilor.launcher.operation.store;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Serves the activity's fragment list in order.
 */
public class StoreActivity$MyViewPagerAdapter extends FragmentPagerAdapter {
	final StoreActivity activity;

	public StoreActivity$MyViewPagerAdapter(StoreActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.fragments.size();
	}
	
	@Override
	public Fragment getItem(int arg0) {
		return (Fragment)activity.fragments.get(arg0);
	}
	
	/**
	 * Skipping the superclass call keeps every page's fragment attached after it scrolls off
	 * screen.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// pages are kept alive instead of being destroyed
	}
}
