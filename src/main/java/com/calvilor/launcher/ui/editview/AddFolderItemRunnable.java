/*
 * Deferred action that hands a folder and its target position to the view manager's add logic,
 * then lets the edit view accept new adds again.
 */
package com.calvilor.launcher.ui.editview;

import com.calvilor.launcher.data.item.IFolderInfo;

final class AddFolderItemRunnable implements Runnable {
	final EditView editView;
	/**
	 * Only the first three entries are read, and they are passed in order to processAddItem.
	 */
	final int position[];
	final IFolderInfo folderInfo;

	AddFolderItemRunnable(EditView editview, IFolderInfo ifolderinfo, int itemPosition[]) {
		editView = editview;
		folderInfo = ifolderinfo;
		position = itemPosition;
	}

	public final void run() {
		editView.viewManager.processAddItem(folderInfo, position[0], position[1], position[2]);
		editView.shortcutPending = false;
	}
}
