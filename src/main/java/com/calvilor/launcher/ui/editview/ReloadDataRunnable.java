/*
 * Reloads the apps list and reselects the first tab, but only while the edit view is visible;
 * otherwise the request does nothing.
 */
package com.calvilor.launcher.ui.editview;

import android.view.View;

final class ReloadDataRunnable implements Runnable {
	final EditView editView;

	ReloadDataRunnable(EditView editview) {
		editView = editview;
	}

	public final void run() {
		if (editView.getVisibility() == View.VISIBLE) {
			editView.appsListView.reloadData(true);
			editView.selectTab(editView.firstTab, true);
		}
	}
}
