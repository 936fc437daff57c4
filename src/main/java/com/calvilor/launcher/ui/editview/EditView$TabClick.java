package com.calvilor.launcher.ui.editview;

import android.view.View;

/**
 * Handles clicks on the edit tabs. Clicking the tab already selected does nothing.
 */
public class EditView$TabClick implements View.OnClickListener {
	final EditView editView;

	public EditView$TabClick(EditView editView) {
		this.editView = editView;
	}

	@Override
	public void onClick(View v) {
			if (editView.selectedTab != v) {
				editView.selectTab(v, true);
			}
	}
}
