/*
 * Animator listener that runs the edit view's delayed task when the animation ends and then drops
 * the view's hardware layer, so the layer exists only while the animation runs.
 */
package com.calvilor.launcher.ui.editview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class EditViewAnimatorEndListener extends AnimatorListenerAdapter {
	final EditView editView;

	EditViewAnimatorEndListener(EditView editview) {
		super();
		editView = editview;
	}

	public final void onAnimationEnd(Animator animator) {
		editView.postDelayedTask();
		editView.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
