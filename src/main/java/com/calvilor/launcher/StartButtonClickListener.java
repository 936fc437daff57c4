package com.calvilor.launcher;

import android.view.View;

/**
 * The start button on the last guide page: the pager slides on to the transparent page after the
 * guide, which shows the home screen.
 */
final class StartButtonClickListener implements View.OnClickListener {
    final GuideViewPager pager;

    StartButtonClickListener(GuideViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.setCurrentItem(pager.pages.size() - 1);
    }
}
