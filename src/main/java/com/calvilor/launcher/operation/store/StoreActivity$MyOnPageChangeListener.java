package com.calvilor.launcher.operation.store;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.calvilor.launcher.R;

/**
 * Slides the indicator and recolors the tabs when the selected page changes.
 */
public class StoreActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	final StoreActivity activity;
	int doubleStep;
	int step;
	
	public StoreActivity$MyOnPageChangeListener(StoreActivity activity) {
		this.activity = activity;
		// One tab step in pixels is offset*2 + tabWidth; with offset 0 and 360 px tabs, page 2
		// sits at 720 px.
		step = activity.indicatorOffset*2+activity.tabWidth;
		doubleStep = step*2;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// This reads currentPage before overwriting it so the animation starts from the old tab.
		// setFillAfter keeps the indicator at the new spot.
		Animation animation = new TranslateAnimation(step*activity.currentPage, step*arg0, 0, 0);
		activity.currentPage = arg0;
		animation.setFillAfter(true);
		animation.setDuration(300);
		activity.indicator.startAnimation(animation);
		
		switch (activity.currentPage) {
		case 0:
			activity.tab1.setTextColor(activity.getResources().getColor(R.color.store_tab_bk));
			activity.tab2.setTextColor(activity.getResources().getColor(R.color.store_tab_fr));
			activity.tab3.setTextColor(activity.getResources().getColor(R.color.store_tab_fr));
			break;
		case 1:
			activity.tab1.setTextColor(activity.getResources().getColor(R.color.store_tab_fr));
			activity.tab2.setTextColor(activity.getResources().getColor(R.color.store_tab_bk));
			activity.tab3.setTextColor(activity.getResources().getColor(R.color.store_tab_fr));
			break;
		case 2:
			activity.tab1.setTextColor(activity.getResources().getColor(R.color.store_tab_fr));
			activity.tab2.setTextColor(activity.getResources().getColor(R.color.store_tab_fr));
			activity.tab3.setTextColor(activity.getResources().getColor(R.color.store_tab_bk));
			break;
		}
	}
}
