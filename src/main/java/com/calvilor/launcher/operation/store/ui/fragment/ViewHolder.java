/*
 * Caches the view lookups for one applist_item row. AppsListAdapter.getView fills it when it
 * inflates a row, stores it as the row's tag, and reads it back from the tag when the row is
 * recycled.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    final AppsListAdapter adapter;
	TextView descView;
	ImageView iconView;
	TextView nameView;
	TextView sizeView;
	Button downloadButton;
	Button removeButton;
	TextView titleView;
	
	
	ViewHolder( AppsListAdapter adapter) {
	    this.adapter = adapter;
	}
}
