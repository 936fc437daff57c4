/*
 * Hosts the store as three swipeable tabs: a ViewPager over a fixed list of three fragments, tab
 * labels that change color to mark the selected page, and an indicator bar one third of the screen
 * wide that slides under the selected tab. onCreate sizes the indicator, builds the fragments and
 * the adapter, and attaches MyOnPageChangeListener. That listener reads tabWidth and
 * indicatorOffset when it is constructed and updates currentPage as pages change. Title-bar taps
 * go through onClick: back closes the activity, and the action button opens
 * DownloadManagerActivity.
 */
package com.calvilor.launcher.operation.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.DownloadManagerActivity;
import com.calvilor.launcher.operation.store.ui.fragment.AllGameListFragment;
import com.calvilor.launcher.operation.store.ui.fragment.AppsListFragment;
import com.calvilor.launcher.operation.utils.StoreConstants;

import java.util.ArrayList;
import java.util.List;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

public class StoreActivity extends FragmentActivity implements View.OnClickListener {
	private View backButton;
	private TextView titleView;
	private Button downloadButton;
	
	ViewPager pager;
	ImageView indicator;
	TextView tab1, tab2, tab3;
	/**
	 * A third of the screen width in pixels, using integer division, so 1080 gives 360 and 1081
	 * also gives 360; it sets the indicator's width and its step per page.
	 */
	int tabWidth;

	int indicatorOffset = 0;           // 位移
	/**
	 * The page the indicator currently sits under; after onCreate, only the page-change listener
	 * changes it.
	 */
	int currentPage = 0;
	
	/**
	 * A raw list shared with MyViewPagerAdapter; it must hold all pages before setAdapter, because
	 * the adapter reads its size directly.
	 */
	List fragments;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_bar_backbutton:
			finish();
			break;
		case R.id.common_title_bar_actionbutton: {
			Intent intent = new Intent();
			intent.setClass(this, DownloadManagerActivity.class);
			startActivity(intent);
		}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_main);
		
		backButton = this.findViewById(R.id.common_title_bar_backbutton);
		backButton.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.common_title_bar_title);
		titleView.setText(R.string.store_title);
		
		downloadButton = (Button) this
				.findViewById(R.id.common_title_bar_actionbutton);
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setOnClickListener(this);
		
		indicator = (ImageView)findViewById(R.id.cursor);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		indicatorOffset = 0;
		// indicatorOffset and tabWidth are set before MyOnPageChangeListener is built, because its
		// constructor computes step from these two fields.
		tabWidth = screenWidth/3;
		indicator.setBackgroundResource(R.drawable.line);
		// The cast requires the indicator's parent in store_main to be a RelativeLayout; otherwise
		// a ClassCastException is thrown.
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)indicator.getLayoutParams();
		lp.width = tabWidth;
		indicator.setLayoutParams(lp);
		
		tab1 = (TextView)findViewById(R.id.cursor_tab1);
		tab2 = (TextView)findViewById(R.id.cursor_tab2);
		tab3 = (TextView)findViewById(R.id.cursor_tab3);
		
		// Each tab gets its own listener carrying its page index 0, 1 or 2, which matches the
		// order in which fragments are added below.
		tab1.setOnClickListener(new StoreTabClickListener(this, 0));
		tab2.setOnClickListener(new StoreTabClickListener(this, 1));
		tab3.setOnClickListener(new StoreTabClickListener(this, 2));
		// Page 0 starts selected, so tab1 gets store_tab_bk and the others get store_tab_fr, the
		// same colors onPageSelected uses.
		tab1.setTextColor(getResources().getColor(R.color.store_tab_bk));
		tab2.setTextColor(getResources().getColor(R.color.store_tab_fr));
		tab3.setTextColor(getResources().getColor(R.color.store_tab_fr));
		
		pager = (ViewPager)findViewById(R.id.vPager);
		fragments = new ArrayList<Fragment>();
		
		AppsListFragment best = new AppsListFragment();
		// Both list fragments receive a list URL, a string key, a banner URL, a banner key and two
		// numbers that differ per tab; the game fragment is created without setBaseData.
		best.setBaseData(StoreConstants.URL.LIST_BEST_CONFIG_URL, "store_best", StoreConstants.URL.LIST_BANNER_BEST_CONFIG_URL, "store_banner_best", 14, 18);
		AppsListFragment app = new AppsListFragment();
		app.setBaseData(StoreConstants.URL.LIST_APP_CONFIG_URL, "store_app", StoreConstants.URL.LIST_BANNER_APP_CONFIG_URL, "store_banner_app", 15, 19);
		AllGameListFragment game = new AllGameListFragment();
		
		fragments.add(best);
		fragments.add(app);
		fragments.add(game);
		
		StoreActivity.MyViewPagerAdapter pagerAdapter = new StoreActivity.MyViewPagerAdapter(this, this.getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new StoreActivity.MyOnPageChangeListener(this));
	}

    /**
     * step is computed once at construction, so a later change to tabWidth or indicatorOffset does
     * not change how far the indicator moves.
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    	final StoreActivity activity;
    	int doubleStep;
    	int step;
	
    	public MyOnPageChangeListener(StoreActivity activity) {
    		this.activity = activity;
    		// With tabWidth 360 and offset 0, step is 360, and selecting page 2 from page 0
    		// animates x from 0 to 720.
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
    		// The animation starts from the old currentPage, which must be read before the next
    		// line overwrites it; otherwise the indicator would animate from the new position to
    		// itself.
    		Animation animation = new TranslateAnimation(step*activity.currentPage, step*arg0, 0, 0);
    		activity.currentPage = arg0;
    		// A translate animation does not move the view's layout position, so fillAfter keeps
    		// the indicator drawn at the end position between selections.
    		animation.setFillAfter(true);
    		animation.setDuration(300);
    		activity.indicator.startAnimation(animation);
		
    		// Only pages 0 to 2 are handled: the selected tab gets store_tab_bk and the other two
    		// get store_tab_fr.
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

    /**
     * Serves pages straight from the activity's fragments list; getItem casts each entry because
     * the list is raw.
     */
    public static class MyViewPagerAdapter extends FragmentPagerAdapter {
    	final StoreActivity activity;

    	public MyViewPagerAdapter(StoreActivity activity, FragmentManager fm) {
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
	
    	@Override
    	public void destroyItem(ViewGroup container, int position, Object object) {
    		// pages are kept alive instead of being destroyed
    	}
    }
}
