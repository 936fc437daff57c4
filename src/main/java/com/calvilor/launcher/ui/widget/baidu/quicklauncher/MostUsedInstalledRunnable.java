/*
 * Posted by LoadListsRunnable for tab 1, it fills the most used and recently installed layouts
 * from the lists the manager already loaded, one after the other.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

final class MostUsedInstalledRunnable implements Runnable {
	private final LoadListsRunnable loader;
	private final QuickLauncherLayoutContainer container;

	MostUsedInstalledRunnable(LoadListsRunnable loadListsRunnable, QuickLauncherLayoutContainer container) {
		loader = loadListsRunnable;
		this.container = container;
	}

	public final void run() {
		container.loadShowViews(container.getMostUsedLayout(), loader.manager.mostUsedList, true);
		container.loadShowViews(container.getRecentlyInstalledLayout(), loader.manager.recentlyInstalledList, true);
	}
}
