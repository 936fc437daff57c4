package com.calvilor.launcher.ui.editview;

/**
 * Forwards indicator dot taps and drags to the thumbnail strip.
 */
public class ThumbnailGroupEditView$EditViewIndicatorCallback implements
		EditViewIndicator$ICallback {

	final ThumbnailGroupEditView thumbnailGroup;

	public ThumbnailGroupEditView$EditViewIndicatorCallback(ThumbnailGroupEditView thumbnailGroupEditView) {
		this.thumbnailGroup = thumbnailGroupEditView;
	}

	@Override
	public void jumpToScreen(int screen) {
		thumbnailGroup.jumpToPage(screen);
	}

	@Override
	public void scrollingTo(int vx, int vy) {
		// Moves the strip directly, without a snap animation.
		thumbnailGroup.scrollTo(vx, vy);
	}
}
