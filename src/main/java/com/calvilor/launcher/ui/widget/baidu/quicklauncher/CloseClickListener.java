/*
 * Click listener that closes the quick launcher layer through the shared manager, using the
 * clicked view's context.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private final QuickLauncherMananger manager;

	CloseClickListener(QuickLauncherMananger manager) {
		this.manager = manager;
	}

	public final void onClick(View view) {
		this.manager.closeQuickLauncherLayer(view.getContext());
	}
}
