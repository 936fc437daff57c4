/*
 * Returns the apps list to no layer when its animation stops. Both cancel and end reset it; on a
 * cancel the framework also calls onAnimationEnd, so the reset simply happens twice.
 */
package com.calvilor.launcher.ui.editview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class LayerTypeResetListener extends AnimatorListenerAdapter {
	final EditAppsListView listView;

	LayerTypeResetListener(EditAppsListView appslistview) {
		super();
		listView = appslistview;
	}

	public final void onAnimationCancel(Animator animator) {
		listView.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	public final void onAnimationEnd(Animator animator) {
		listView.setLayerType(View.LAYER_TYPE_NONE, null);
	}
}
