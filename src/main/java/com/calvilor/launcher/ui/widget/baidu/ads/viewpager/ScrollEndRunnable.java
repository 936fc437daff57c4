package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

import android.support.v4.view.ViewPager;

final class ScrollEndRunnable implements Runnable {
    final VerticalViewPager pager;

    ScrollEndRunnable(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    /**
     * Sets the idle scroll state first, then rebuilds pages through populate.
     */
    public final void run() {
        this.pager.setScrollState(ViewPager.SCROLL_STATE_IDLE);
        this.pager.populate();
    }
}
