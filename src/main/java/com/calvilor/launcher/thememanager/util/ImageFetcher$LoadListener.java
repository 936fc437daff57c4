package com.calvilor.launcher.thememanager.util;

/**
 * Callback for server loads; it is called directly on a cache hit.
 */
public abstract interface ImageFetcher$LoadListener {
	
	public abstract void onLoadFinish();
	
}
