/*
 * Pauses the banner's auto-advance while the user drags it. Once the drag ends, it restarts the
 * timer from the page after the current one.
 */
package com.calvilor.launcher.ui.widget.baidu.ads;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final AdsBanner banner;
	private boolean scrolling;

	BannerPageChangeListener(AdsBanner banner) {
		this.banner = banner;
		scrolling = false;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		// Pause auto-scrolling while the user drags, resume afterwards
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			banner.handler.removeMessages(1);
			scrolling = true;
		} else if (scrolling) {
			banner.scheduleNextPage(1 + banner.viewPager.getCurrentItem());
			scrolling = false;
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
	}
}
