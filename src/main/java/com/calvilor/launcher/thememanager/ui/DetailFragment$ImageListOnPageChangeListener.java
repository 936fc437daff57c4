package com.calvilor.launcher.thememanager.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator and the fragment's position in step with the pager.
 */
public class DetailFragment$ImageListOnPageChangeListener implements ViewPager.OnPageChangeListener {
   final DetailFragment detailFragment;

   public DetailFragment$ImageListOnPageChangeListener(DetailFragment detailFragment) {
      this.detailFragment = detailFragment;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // Redraws the whole root on each scroll step, because children are not clipped and
      // neighbours can draw outside their bounds.
      this.detailFragment.rootView.invalidate();
   }

   @Override
   public void onPageSelected(int index) {
      this.detailFragment.indicator.setCurrentDetail(index);
      this.detailFragment.mPosition = index;
   }
}
