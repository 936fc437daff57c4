/*
 * Applies or discards visibility edits in either view, saving them when saveState is true and
 * resetting them otherwise. Grid mode delegates to the paged view and refreshes its pages. List
 * mode turns off show-all, saves or resets the hidden items and notifies the adapter. needsRefresh
 * adds a final visibility update.
 */
package com.calvilor.launcher.ui.applistview;

final class VisibleStateTask implements java.lang.Runnable {

	final AppListView listView;
	
    final boolean saveState;
    final boolean needsRefresh;

    VisibleStateTask(AppListView aThis, boolean save, boolean refresh) {
        listView = aThis;
        saveState = save;
        needsRefresh = refresh;
    }

    @Override
    public final void run() {
        if (listView.isGridView()) {
        	//设置可见属性
            listView.appsPagedView.saveAppVisibleState(saveState);
            listView.refreshAppsPages(saveState);
        } else {
            listView.headerListAdapter.setShowAll(false);
            if (saveState) {
                listView.headerListAdapter.save();
            } else {
                listView.headerListAdapter.resetHide();
            }
            listView.headerListAdapter.notifyDataSetChanged();
        }

        if (needsRefresh) {
            listView.updateAppsVisibility();
        }
    }
}
