/*
 * Dismisses the fragment's age popup when the back key is pressed, and clears the shared reference
 * so other code sees no popup open.
 */
package com.calvilor.launcher.feedback;

import android.view.KeyEvent;
import android.view.View;

final class AgeDialogKeyListener implements View.OnKeyListener {

	final FeedBackFragment fragment;

	AgeDialogKeyListener(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Returns false in every case, so the key event is not consumed and the back key still reaches
	 * other handlers.
	 */
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (fragment.agePopup != null) {
					fragment.agePopup.dismiss();
					fragment.agePopup = null;
				}
				break;
			}
		}
		return false;
	}

}
