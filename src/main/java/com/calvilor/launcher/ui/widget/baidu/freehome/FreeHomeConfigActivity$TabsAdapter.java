package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

/**
 * Keeps a TabHost and a ViewPager in step, with each tab index equal to its page index.
 */
public class FreeHomeConfigActivity$TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    private final Context context;
    private final TabHost tabHost;
    private final ArrayList tabs = new ArrayList();
    private final ViewPager viewPager;

    public FreeHomeConfigActivity$TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.tabHost = tabHost;
        this.viewPager = pager;
        this.tabHost.setOnTabChangedListener(this);
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);
        // A limit of 3 keeps up to three pages on each side created, which is more than the two
        // tabs the activity adds.
        this.viewPager.setOffscreenPageLimit(3);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class clss, Bundle args) {
        // Every tab needs content from the factory, while the visible page comes from the pager.
        tabSpec.setContent(new TabContentFactory(this.context));
        this.tabs.add(new FreeHomeConfigActivity$TabsAdapter$TabInfo(clss, args));
        this.tabHost.addTab(tabSpec);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.tabs.size();
    }

    public Fragment getItem(int position) {
        FreeHomeConfigActivity$TabsAdapter$TabInfo tabInfo = (FreeHomeConfigActivity$TabsAdapter$TabInfo) this.tabs.get(position);
        // The fragment is created once per tab and cached in TabInfo, so later calls return the
        // same instance.
        if (tabInfo.fragment == null) {
            tabInfo.fragment = Fragment.instantiate(this.context, tabInfo.fragmentClass.getName(), tabInfo.args);
        }
        return tabInfo.fragment;
    }

    public void onTabChanged(String tabId) {
        // Maps tab to page here, and onPageSelected maps page to tab, so both stay on the same
        // index.
        this.viewPager.setCurrentItem(this.tabHost.getCurrentTab());
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        TabWidget widget = this.tabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        // 393216 is FOCUS_BLOCK_DESCENDANTS. It stops the tab widget from taking focus while the
        // tab switches, then the previous setting is restored.
        widget.setDescendantFocusability(393216);
        this.tabHost.setCurrentTab(position);
        widget.setDescendantFocusability(oldFocusability);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
