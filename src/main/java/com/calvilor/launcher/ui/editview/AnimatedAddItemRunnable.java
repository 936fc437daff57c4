/*
 * Runs when the fly-in animation of a picked item ends: it makes the dragged view visible again
 * and commits the item at its computed position.
 */
package com.calvilor.launcher.ui.editview;

import android.content.pm.ResolveInfo;
import android.view.View;

final class AnimatedAddItemRunnable implements Runnable {
	final EditItemListener listener;
	final int position[];
	/**
	 * Either a ResolveInfo for a shortcut-creating activity or another item type, and the type
	 * decides who clears the pending flag.
	 */
	final Object item;
	final View view;

	AnimatedAddItemRunnable(EditItemListener edititemlistener, View itemView, Object obj, int itemPosition[]) {
		listener = edititemlistener;
		view = itemView;
		item = obj;
		position = itemPosition;
	}

	public final void run() {
		listener.editView.showDraggedView(view, true);
		listener.editView.viewManager.processAddItem(item, position[0], position[1], position[2]);
		// shortcuts finish asynchronously and clear the pending flag themselves
		if (!(item instanceof ResolveInfo)) {
			listener.editView.shortcutPending = false;
		}
	}
}
