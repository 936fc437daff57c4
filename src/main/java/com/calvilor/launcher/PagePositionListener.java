package com.calvilor.launcher;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Once the transparent page after the guide is selected, the guide is done and goes away.
 */
final class PagePositionListener implements ViewPager.OnPageChangeListener {
    final GuideViewPager pager;

    PagePositionListener(GuideViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == pager.pages.size() - 1) {
            pager.guideView.guideViewOnShown = false;
            pager.guideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
