/*
 * Refreshes the download task list off the UI thread for AppsListFragment.loadTaskList. When the
 * manager's in-memory list is null or empty, it is first filled from the database; updateTaskList
 * is then given the fragment's uiHandler to report back on.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import java.util.ArrayList;

final class TaskLoader implements Runnable {

	final AppsListFragment fragment;
	TaskLoader(AppsListFragment appslistfragment) {
		this.fragment = appslistfragment;
	}

	@Override
	public final void run() {
		ArrayList tasklist = fragment.downloadManager.getTaskList();
		if (tasklist == null || tasklist.isEmpty()) {
			fragment.downloadManager.getTaskListFromDB();
		}
		fragment.downloadManager.updateTaskList(fragment.uiHandler);
	}
}
