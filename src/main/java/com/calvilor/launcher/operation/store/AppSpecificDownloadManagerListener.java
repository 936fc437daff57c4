/*
 * Opens DownloadManagerActivity from the app detail screen on click, using an explicit intent
 * started from that activity so the new screen stacks above it.
 */
package com.calvilor.launcher.operation.store;

import android.content.Intent;
import android.view.View;

import com.calvilor.launcher.operation.DownloadManagerActivity;

final class AppSpecificDownloadManagerListener implements View.OnClickListener {
    
    final AppSpecificActivity activity;
    
    AppSpecificDownloadManagerListener(AppSpecificActivity appSpecificActivity) {
        activity = appSpecificActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, DownloadManagerActivity.class);
        activity.startActivity(intent);
    }
    
}
