package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * Links the pager to the tab host. Pages are the activity's two prebuilt fragments, shown or
 * hidden, never created.
 */
public class BaiduWallpaperActivity$TabsAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private final Context context;
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    private final ArrayList tabs = new ArrayList();
    final BaiduWallpaperActivity activity;

    public BaiduWallpaperActivity$TabsAdapter(BaiduWallpaperActivity wallpaperActivity, FragmentActivity activity) {
        super();
        this.activity = wallpaperActivity;
        this.context = activity;
        this.fragmentManager = this.activity.getSupportFragmentManager();
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The factory supplies the tab content view that TabHost needs; the real page comes from
        // the pager.
        tabSpec.setContent(new BaiduWallpaperTabFactory(this, this.context));
        String tag = tabSpec.getTag();
        BaiduWallpaperTabInfo info = new BaiduWallpaperTabInfo(this, tag, clss, args);
        this.tabs.add(info);
        this.activity.tabHost.addTab(tabSpec);
        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Begins a hide transaction that is never committed, so a destroyed page keeps its current
        // visibility.
        this.fragmentManager.beginTransaction().hide((Fragment)object);
    }

    /**
     * Commits the show operations batched by instantiateItem in one pass and runs them at once.
     */
    @Override
    public void finishUpdate(View container) {
        if(this.currentTransaction != null) {
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }

    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if(this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        Fragment fragment = null;
        if(position == 0) {
            fragment = this.activity.localFragment;
        } else if(position == 1) {
            fragment = this.activity.onlineFragment;
        }

        this.currentTransaction.show(fragment);
        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment)object).getView() == view;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TabWidget widget = this.activity.tabHost.getTabWidget();
        int oldFocus = widget.getDescendantFocusability();
        // 393216 is FOCUS_BLOCK_DESCENDANTS, so the tab switch cannot move focus away from the
        // pager. The old value is restored afterwards.
        widget.setDescendantFocusability(393216);
        this.activity.tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocus);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Reads the index from the tab host, not from the id, so the pager follows the tab order.
        int position = this.activity.tabHost.getCurrentTab();
        this.activity.viewPager.setCurrentItem(position);
    }
}
