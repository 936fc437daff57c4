/*
 * Posted by LoadListsRunnable when tab 0 is shown, it fills the recently installed and recently
 * launched layouts from the lists that the loader's manager already loaded.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

final class InstalledLaunchedRunnable implements Runnable {
	private final LoadListsRunnable loader;
	private final QuickLauncherLayoutContainer container;

	InstalledLaunchedRunnable(LoadListsRunnable loadListsRunnable, QuickLauncherLayoutContainer container) {
		loader = loadListsRunnable;
		this.container = container;
	}

	public final void run() {
		container.loadShowViews(container.getRecentlyInstalledLayout(), loader.manager.recentlyInstalledList, true);
		container.loadShowViews(container.getRecentlyLaunchedLayout(), loader.manager.recentlyLaunchedList, true);
	}
}
