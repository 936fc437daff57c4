package com.calvilor.launcher.ui.editview;

/**
 * Lets the indicator drive screen jumps and scrolling.
 */
public interface EditViewIndicator$ICallback {
	// Jump to current screen.
	void jumpToScreen(int which);
	// Scroll to target screen.
	void scrollingTo(int whichscreen, int offset);
}
