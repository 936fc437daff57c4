/*
 * Ends the guide when the user comes to rest on its last page, by starting the launcher activity
 * and finishing the guide activity.
 */
package com.calvilor.launcher.app;

import android.content.Intent;
import android.support.v4.view.ViewPager;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity$GuidePagerView pagerView;

    GuidePageChangeListener(GuideActivity$GuidePagerView paramGuideActivity) {
        this.pagerView = paramGuideActivity;
    }

    public final void onPageScrollStateChanged(int paramInt) {
        // State 0 is ViewPager's idle state, so this runs after a swipe settles and not during a
        // drag. With 4 pages it triggers only when the current item is index 3.
        if (paramInt == 0) {
            if (this.pagerView
                    .getCurrentItem() == (this.pagerView.pages.size() - 1)) {
                Intent localIntent = new Intent();
                localIntent.setClass(this.pagerView.context, Launcher.class);
                this.pagerView.context.startActivity(localIntent);
                this.pagerView.activity.finish();
            }
        }
    }

    public final void onPageScrolled(int paramInt1, float paramFloat,
            int paramInt2) {
    }

    public final void onPageSelected(int paramInt) {
        // Do nothing
    }
}
