/*
 * Resets the edit view's pending-add state. It makes any held shortcut view visible again, drops
 * the reference to it, and clears the pending flag and the drop coordinates.
 */
package com.calvilor.launcher.ui.editview;

final class ShowDraggedViewRunnable implements Runnable {
	final EditView editView;

	ShowDraggedViewRunnable(EditView editview) {
		editView = editview;
	}

	public final void run() {
		if (editView.shortcutView != null) {
			editView.showDraggedView(editView.shortcutView, true);
			editView.shortcutView = null;
		}
		editView.shortcutPending = false;
		// After this runs, AddShortcutRunnable has no coordinates to read until they are set
		// again.
		editView.dropCoordinates = null;
	}
}
