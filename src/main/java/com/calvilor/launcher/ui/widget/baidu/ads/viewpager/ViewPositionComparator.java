package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

import android.view.View;

import java.util.Comparator;

final class ViewPositionComparator implements Comparator {
    ViewPositionComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        View view = (View) obj;
        View view2 = (View) obj2;
        VerticalViewPager.LayoutParams layoutParams = (VerticalViewPager.LayoutParams) view.getLayoutParams();
        VerticalViewPager.LayoutParams layoutParams2 = (VerticalViewPager.LayoutParams) view2.getLayoutParams();
        // Non-decor views sort before decor views, and views of the same kind sort by ascending
        // position. Both views must carry VerticalViewPager.LayoutParams or the cast fails.
        return layoutParams.isDecor != layoutParams2.isDecor ? layoutParams.isDecor ? 1 : -1 : layoutParams.position - layoutParams2.position;
    }
}
