/*
 * Adds one to the stored click count of the app matching a component name and saves it through
 * AppsDataManager, so launches can later be ranked by use.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.ComponentName;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListAppInfo;

import java.util.Iterator;

final class ClickCountRunnable implements Runnable {
	private final QuickLauncherLayoutContainer container;
	private final ComponentName componentName;

	ClickCountRunnable(QuickLauncherLayoutContainer container,
			ComponentName componentName) {
		this.container = container;
		this.componentName = componentName;
	}

	public final void run() {
		Iterator<ListAppInfo> it = AppsDataManager.getInstance(
				this.container.getContext()).getAllApps().iterator();
		while (it.hasNext()) {
			ListAppInfo listAppInfo = (ListAppInfo) it.next();
			// Only the first matching entry is counted and saved; if no entry matches, the loop
			// ends and nothing is written.
			if (listAppInfo.componentName.equals(this.componentName)) {
				listAppInfo.clickCount++;
				AppsDataManager.getInstance(
						this.container.getContext()).updateItemInDatabase(
						listAppInfo);
				return;
			}
		}
	}
}
