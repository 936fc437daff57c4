package com.calvilor.launcher.thememanager.adapter;

/**
 * @Function: to load more data
 *
 */
public interface IPullGridListener {
	/**
	 * Called with the adapter's stored page number when the footer cell is bound while loading is
	 * armed.
	 */
	public void onLoadMore(int page);
}
