/*
 * View-animation listener that runs the edit view's delayed task when the animation finishes, so
 * that work waits until the transition is over.
 */
package com.calvilor.launcher.ui.editview;

import android.view.animation.Animation;

import com.calvilor.launcher.ui.animation.AnimationAdapter;

final class EditViewAnimationEndListener extends AnimationAdapter {
	final EditView editView;

	EditViewAnimationEndListener(EditView editview) {
		super();
		editView = editview;
	}

	public final void onAnimationEnd(Animation animation) {
		editView.postDelayedTask();
	}
}
