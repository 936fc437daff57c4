package com.calvilor.launcher.ui.folder;

import android.view.View;

import com.calvilor.launcher.data.item.BaseItemInfo;

/**
 * Callback interface for clicks on folder items.
 */
public interface IFolderListener {
	/**
	 * Gives the clicked view together with its item data.
	 */
	public void onFolderItemClick(View v,BaseItemInfo itemInfo);
	public void onFolderItemLongClick(View v,BaseItemInfo itemInfo);
}
