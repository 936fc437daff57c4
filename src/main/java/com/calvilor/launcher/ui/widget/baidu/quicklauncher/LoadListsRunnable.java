/*
 * Loads the two app lists the current tab needs into the manager and then posts a runnable to the
 * container that turns those lists into views. Tab 0 uses recently installed and recently
 * launched, tab 1 most used and recently installed, tab 2 most used and recently launched; any
 * other value loads nothing.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.content.Context;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;

final class LoadListsRunnable implements Runnable {
	final QuickLauncherMananger manager;
	private final Context context;

	LoadListsRunnable(QuickLauncherMananger manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	public final void run() {
		// The context must be the Launcher activity, since it is cast to find the layer by id.
		QuickLauncherLayer layer = (QuickLauncherLayer) ((Launcher)context).findViewById(R.id.quicklauncher_layer);
		if (manager.currentShowTab == 0) {
			manager.loadRecentlyInstalledList();
			manager.loadRecentlyLaunchedList();
			QuickLauncherLayoutContainer container = (QuickLauncherLayoutContainer) layer.findViewById(R.id.quick_laucnher_container);
			container.post(new InstalledLaunchedRunnable(this, container));
			return;
		}
		if (manager.currentShowTab == 2) {
			manager.loadMostUsedList();
			manager.loadRecentlyLaunchedList();
			QuickLauncherLayoutContainer container2 = (QuickLauncherLayoutContainer) layer.findViewById(R.id.quick_laucnher_container);
			container2.post(new MostUsedLaunchedRunnable(this, container2));
		} else if (manager.currentShowTab == 1) {
			manager.loadMostUsedList();
			manager.loadRecentlyInstalledList();
			QuickLauncherLayoutContainer container3 = (QuickLauncherLayoutContainer) layer.findViewById(R.id.quick_laucnher_container);
			container3.post(new MostUsedInstalledRunnable(this, container3));
		}
	}
}
