package com.calvilor.launcher.ui.applistview;

import android.view.View;

/**
 * Contract used by HeaderListView to configure, fetch and position its pinned section header.
 */
public interface HeaderListView$PinnedHeaderAdapter {
    void configureHeaders(int i, HeaderListView view, View headerView);

    View getHeaderView();

    int getHeaderY();
}
