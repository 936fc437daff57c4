/*
 * Presents banner views as 1000 pages, mapping a position onto the list by position modulo its
 * size; e.g. position 7 with 3 views shows view 1.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class BannerPagerAdapter extends PagerAdapter {

    final AppsListFragment fragment;

    @SuppressWarnings("rawtypes")
    private List views;

    @SuppressWarnings("rawtypes")
    public BannerPagerAdapter(final AppsListFragment appsListFragment, final List views) {
        fragment = appsListFragment;
        this.views = views;
    }

    /**
     * Pages are never removed here; a view is detached only when another position reuses it in
     * instantiateItem.
     */
    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
    }

    @Override
    public final int getCount() {
        return 1000;
    }

    /**
     * POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
     */
    @Override
    public final int getItemPosition(final Object object) {
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        if (views == null || views.isEmpty()) {
            return null;
        }
        View view = (View) views.get(position % views.size());
        // One view serves many positions, so it is pulled from its current parent before being
        // added again.
        if (view.getParent() != null) {
            container.removeView((View) views.get(position % views.size()));
        }
        container.addView((View) views.get(position % views.size()), 0);

        return views.get(position % views.size());
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
