/*
 * Deferred completion of a shortcut add. It stores the shortcut built from the intent, creates its
 * view, places that view on the workspace and then releases the edit view's pending flag.
 */
package com.calvilor.launcher.ui.editview;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeShortcutInfo;

final class AddShortcutRunnable implements Runnable {
	final EditView editView;
	final Intent intent;

	AddShortcutRunnable(EditView editview, Intent shortcutIntent) {
		editView = editview;
		intent = shortcutIntent;
	}

	public final void run() {
		// All three dropCoordinates entries must be set before this runs, because
		// ShowDraggedViewRunnable sets the array to null.
		HomeShortcutInfo shortcutinfo = HomeDataManager.getInstance(editView.getContext()).addShortcut(intent, editView.dropCoordinates[0], editView.dropCoordinates[1], editView.dropCoordinates[2], false);
		View view = editView.viewManager.createShortcut(shortcutinfo);
		// The view takes a single one-by-one cell at the same coordinates used for the stored
		// record.
		editView.viewManager.getWorkspace().addInScreen(view, editView.dropCoordinates[0], editView.dropCoordinates[1], editView.dropCoordinates[2], 1, 1);
		editView.viewManager.getEditView().addShortcutResult(-1);
		// Cleared last, so no new add can start until the shortcut is fully placed.
		editView.shortcutPending = false;
	}
}
