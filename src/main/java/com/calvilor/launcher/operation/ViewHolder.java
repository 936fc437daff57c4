/*
 * Caches a list row's child views. TaskListAdapter creates one per inflated row and stores it as
 * the row's tag, so recycled rows skip the view lookups.
 */
package com.calvilor.launcher.operation;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载列表单项的视图缓存
 * 
 */
final class ViewHolder {
	final DownloadManagerActivity activity;
	
	ViewHolder(DownloadManagerActivity activity) {
		this.activity = activity;
	}
    TextView nameView;
    TextView tipView;
    TextView sizeView;
    Button actionButton;
    Button deleteButton;
    ImageView iconView;
    ProgressBar progressBar;
    TextView percentView;
}
