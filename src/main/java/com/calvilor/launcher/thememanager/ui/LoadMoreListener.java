/*
 * Loads the next page of themes for a sort tab when the pull grid asks for more; for example,
 * pageIndexes[sortId] of 2 requests page 3, always with the count 9.
 */
package com.calvilor.launcher.thememanager.ui;

import com.calvilor.launcher.thememanager.adapter.IPullGridListener;

final class LoadMoreListener implements IPullGridListener {
    
    final ThemeOnlineFragment fragment;

    LoadMoreListener(ThemeOnlineFragment themeOnlineFragment) {
        fragment = themeOnlineFragment;
    }
    @Override
    public final void onLoadMore(int sortId) {
        ThemeOnlineFragment.loadThemeList(this.fragment, sortId,
                this.fragment.pageIndexes[sortId] + 1, 9);
    }
}
