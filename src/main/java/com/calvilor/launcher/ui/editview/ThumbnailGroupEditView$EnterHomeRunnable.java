package com.calvilor.launcher.ui.editview;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Runs after hovering a page for 800 ms and zooms it 1.2x from its bottom center.
 */
public class ThumbnailGroupEditView$EnterHomeRunnable implements Runnable {
	final ThumbnailGroupEditView thumbnailGroup;
	View view;

	public ThumbnailGroupEditView$EnterHomeRunnable(
			ThumbnailGroupEditView thumbnailGroupEditView, View v) {
		this.thumbnailGroup = thumbnailGroupEditView;
		this.view = v;
	}

	@Override
	public void run() {
		ScaleAnimation zoomAnim = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1,
				0.5F, 1, 1.0F);
		zoomAnim.setDuration(500L);
		view.startAnimation(zoomAnim);
		// The listener is set after start, which still takes effect before the first frame.
		zoomAnim
				.setAnimationListener(new ThumbnailGroupEditViewEnterHomeListener(
						this));
	}
}
