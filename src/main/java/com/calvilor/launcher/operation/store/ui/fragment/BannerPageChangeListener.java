/*
 * Pauses the banner auto-advance while the user drags the pager and restarts it from the page
 * after the one the drag left showing.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final AppsListFragment fragment;

    private boolean dragging;

    BannerPageChangeListener(final AppsListFragment appsListFragment) {
        fragment = appsListFragment;
        dragging = false;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            fragment.uiHandler.removeMessages(103);
            dragging = true;
        } else if (dragging) {
            // The dragging flag limits the restart to the end of a user drag; scrolls started by
            // setCurrentItem settle without a drag and reschedule nothing here.
            fragment.scheduleRefresh(fragment.bannerPager.getCurrentItem() + 1);
            dragging = false;
        }
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(final int position) {
    }
}
