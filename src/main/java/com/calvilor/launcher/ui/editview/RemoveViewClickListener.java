/*
 * Dialog click handler that removes the workspace view at the index captured at construction. The
 * pressed button is not checked, so any button wired to this listener removes the view.
 */
package com.calvilor.launcher.ui.editview;

import android.content.DialogInterface;

final class RemoveViewClickListener implements DialogInterface.OnClickListener {
	final EditView editView;
	final int viewIndex;

	RemoveViewClickListener(EditView editview, int i) {
		editView = editview;
		viewIndex = i;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		editView.viewManager.getWorkspace().removeViewFromEditView(viewIndex);
	}
}
