package com.calvilor.launcher.ui.editview;

/**
 * Starts the edit view's show animation when posted.
 */
final class EditViewUpdateRunnable implements Runnable {
	final EditView editView;

	EditViewUpdateRunnable(EditView editview) {
		editView = editview;
	}

	public final void run() {
		// The thumbnails, skipped by show before the first layout, are drawn now that their
		// cells have a size.
		editView.screenSnapshot.updateThumbnail(-1);
		editView.playShowAnimation();
	}
}
