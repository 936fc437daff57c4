/*
 * Forwards both the change and the invalidation notices of an adapter's data set to the pager's
 * dataSetChanged. Either event therefore triggers the same refresh of the vertical pager.
 */
package com.calvilor.launcher.ui.widget.baidu.ads.viewpager;

import android.database.DataSetObserver;

final class PagerDataSetObserver extends DataSetObserver {
    final VerticalViewPager pager;

    PagerDataSetObserver(VerticalViewPager verticalViewPager, byte b) {
        this(verticalViewPager);
    }

    private PagerDataSetObserver(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    public final void onChanged() {
        this.pager.dataSetChanged();
    }

    /**
     * Invalidation gets exactly the same handling as a change.
     */
    public final void onInvalidated() {
        this.pager.dataSetChanged();
    }
}
