package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

final class ScrollEndRunnable implements Runnable {
    final VerticalViewPager pager;

    ScrollEndRunnable(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    /**
     * Calls access$5000 with 0 first, then rebuilds pages through populate.
     */
    public final void run() {
        VerticalViewPager.access$5000(this.pager, 0);
        this.pager.populate();
    }
}
