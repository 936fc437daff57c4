package com.calvilor.launcher.ui.editview;

import android.view.View;

/**
 * Callbacks from the edit pager. Page types are 0 apps, 1 widgets, 2 shortcuts, 3 folders.
 */
public interface EditAppsListView$PageChangeListener {

    boolean onItemLongClick(View view, Object obj);

    void onItemClick(View view, Object obj);

    void onPageTypeChanged(int i);
}
