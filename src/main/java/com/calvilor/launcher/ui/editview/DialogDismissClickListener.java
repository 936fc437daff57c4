/*
 * Click handler that dismisses the dialog whichever button was pressed, with no other effect.
 */
package com.calvilor.launcher.ui.editview;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final EditView editView;

	DialogDismissClickListener(EditView editview) {
		editView = editview;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
