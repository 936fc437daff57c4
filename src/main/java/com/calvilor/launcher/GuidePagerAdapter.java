/*
 * Serves a fixed list of prebuilt views as pager pages. Each page's key object is the view itself:
 * it is added to the pager when instantiated and removed when destroyed, so pages are matched to
 * views by identity.
 */
package com.calvilor.launcher;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    final GuideViewPager pager;
    public List mViews;
    public GuidePagerAdapter (GuideViewPager pager,List mViews){
        this.pager=pager;
        this.mViews =mViews;
    }
    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This is true only for the very view returned by instantiateItem.
        return arg0==arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) mViews.get(position));
    }


    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) mViews.get(position), 0);
        return mViews.get(position);
    }
}
