package com.calvilor.launcher.thememanager.util;

/**
 * Called on the UI thread after the result toast, on success and on failure.
 */
public interface ApplyWallpaperTask$ApplyCallBack {
  public void onApplyFinish();
}
