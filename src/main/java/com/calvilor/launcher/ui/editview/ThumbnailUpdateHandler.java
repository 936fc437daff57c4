/*
 * Handler that updates a thumbnail on its own thread, taking the page to update from each
 * message's what field.
 */
package com.calvilor.launcher.ui.editview;

import android.os.Handler;
import android.os.Message;

final class ThumbnailUpdateHandler extends Handler {
	final ThumbnailGroup thumbnailGroup;

	ThumbnailUpdateHandler(ThumbnailGroup thumbnailgroup) {
		super();
		thumbnailGroup = thumbnailgroup;
	}

	public final void handleMessage(Message message) {
		thumbnailGroup.updateThumbnail(message.what);
	}
}
