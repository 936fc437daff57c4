/*
 * Keeps a TabHost and a ViewPager in step over two fixed fragments held by the activity: page 0 is
 * localFragment and page 1 is onlineFragment. instantiateItem shows the fragment for a page inside
 * a transaction that is opened lazily and committed in finishUpdate. The online fragment is added
 * to the tab_pager container under the tag "online" the first time its tab is selected. Tab
 * selection and page selection each move the other and record the result in currentPosition.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Context;

import com.calvilor.launcher.R;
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
 * 
 * 文件名：TabPagerAdapter.java
 * 
 * 功能说明：该类用于在BaiduThemeActivity中实现tab和ViewPager的关联
 * 实现ViewPager.onPageChangeListener接口，用于监听ViewPager页面切换的事件
 * 实现TabHost.OnTabChangeListener接口，用于监听TabHost的标签切换事件
 * 
 */
final class TabPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Holds one FragmentTabInfo per added tab; its size is the page count.
     */
    private final ArrayList entries = new ArrayList();
    /**
     * This transaction is shared between instantiateItem and finishUpdate; null means none is
     * open.
     */
    private FragmentTransaction transaction = null;
    /**
     * Holds the last page or tab selected and is written by both selection listeners.
     */
    public int currentPosition = 0;

    final BaiduThemeActivity activity;

    public TabPagerAdapter(BaiduThemeActivity activity, FragmentActivity paramFragmentActivity) {
        this.activity = activity;
        this.context = paramFragmentActivity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    /**
     * The tab info is stored before the host adds the tab, and notifyDataSetChanged lets the pager
     * pick up the new count.
     */
    public final void addTab(TabHost.TabSpec paramTabSpec, Class paramClass, Bundle paramBundle) {
        paramTabSpec.setContent(new FragmentTabFactory(this, this.context));
        String str = paramTabSpec.getTag();
        FragmentTabInfo localFragmentTabInfo = new FragmentTabInfo(this, str, paramClass, null);
        this.entries.add(localFragmentTabInfo);
        this.activity.tabHost.addTab(paramTabSpec);
        notifyDataSetChanged();
    }

    @Override
    public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
        this.fragmentManager.beginTransaction().hide((Fragment) paramObject);
    }

    @Override
    public final void finishUpdate(View paramViewGroup) {
        if (this.transaction != null) {
            // commitAllowingStateLoss lets the commit go through even after state was saved.
            // Clearing the field and running executePendingTransactions applies the changes at
            // once, and the next instantiateItem opens a fresh transaction.
            this.transaction.commitAllowingStateLoss();
            this.transaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public final int getCount() {
        return this.entries.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        if (this.transaction == null)
            this.transaction = this.fragmentManager.beginTransaction();
        // Only positions 0 and 1 map to a fragment; any other position leaves fragment null, so
        // the adapter supports two tabs.
        Fragment fragment = null;
        if (position == 0)
            fragment = this.activity.localFragment;
        else if (position == 1) {
            fragment = this.activity.onlineFragment;
        }
        this.transaction.show(fragment);
        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View paramView, Object paramObject) {
        // A page view belongs to an object when it is that fragment's root view.
        return ((Fragment) paramObject).getView() == paramView;
    }

    @Override
    public final void onPageScrollStateChanged(int paramInt) {
    }

    @Override
    public final void onPageScrolled(int arg1, float arg2, int arg3) {

    }

    @Override
    public final void onPageSelected(int paramInt) {
        TabWidget localTabWidget = this.activity.tabHost.getTabWidget();
        // Focus is blocked inside the tab widget while the tab is changed, so the switch does not
        // move focus into the tabs. The saved setting is restored afterwards.
        int descendantFocusability = localTabWidget.getDescendantFocusability();
        localTabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Setting the tab fires onTabChanged, which sets the pager to the position it already
        // holds.
        this.activity.tabHost.setCurrentTab(paramInt);
        localTabWidget.setDescendantFocusability(descendantFocusability);
        currentPosition = paramInt;
    }

    @Override
    public final void onTabChanged(String paramString) {
        // The tag string is ignored; the index comes from the host's current tab.
        int position = this.activity.tabHost.getCurrentTab();
        this.activity.viewPager.setCurrentItem(position);
        currentPosition = position;
        // The tag lookup ensures the online fragment is added once: the first switch to tab 1 adds
        // it, and later switches find it and skip this block.
        if ((position == 1) && (this.fragmentManager.findFragmentByTag("online") == null)) {
            if (this.transaction == null)
                this.transaction = this.fragmentManager.beginTransaction();
            this.transaction.add(R.id.tab_pager, this.activity.onlineFragment, "online");
            // This add is committed and executed on the spot instead of waiting for finishUpdate.
            // The field is cleared so that the next instantiateItem opens a new transaction.
            this.transaction.commitAllowingStateLoss();
            this.transaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }
}
