/*
 * Dismisses the gender popup when the back key is pressed, and clears the fragment's reference to
 * it.
 */
package com.calvilor.launcher.feedback;

import android.view.KeyEvent;
import android.view.View;

final class GenderDialogKeyListener implements View.OnKeyListener {

	final FeedBackFragment fragment;

	GenderDialogKeyListener(FeedBackFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean onKey(View v, int keyCode, KeyEvent event) {

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (fragment.genderPopup != null) {
					fragment.genderPopup.dismiss();
					fragment.genderPopup = null;
				}
				break;
			}
		}
		// Returning false leaves the key event unconsumed, so the back key still goes on to other
		// handlers.
		return false;
	}

}
