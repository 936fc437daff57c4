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
		editView.playShowAnimation();
	}
}
