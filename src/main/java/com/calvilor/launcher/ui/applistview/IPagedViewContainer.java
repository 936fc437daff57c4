/*
 * Callbacks through which the list's host receives drops, icon clicks, long clicks and hidden-app
 * counts.
 */
package com.calvilor.launcher.ui.applistview;

import android.view.View;

public abstract interface IPagedViewContainer {
    void onDropCompleted(View target, boolean success);

    void onItemClick(View v, Object tag);

    void onItemLongClick(View v, Object tag);

    void updateHideAppsButtons(int visibility);
}
