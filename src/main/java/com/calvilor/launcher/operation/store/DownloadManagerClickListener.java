/*
 * Opens DownloadManagerActivity when the title-bar action button is tapped, using the held detail
 * activity as the Intent's context and to start the screen.
 */
package com.calvilor.launcher.operation.store;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.operation.DownloadManagerActivity;

final class DownloadManagerClickListener implements View.OnClickListener {
	final AppDownloadSpecActivity activity;

	DownloadManagerClickListener(AppDownloadSpecActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, DownloadManagerActivity.class);
		activity.startActivity(intent);
	}
}
