/*
 * Content observer that, on each change, recomputes the apply button's state for the wallpaper
 * currently shown. It passes the item at currentIndex and that index's downloadProgress entry to
 * Utils.changeWallpaperButtonState, and callbacks run on the handler given to the constructor.
 * currentIndex must be a valid index for both wallpapers and downloadProgress.
 */
package com.calvilor.launcher.thememanager.ui;

import android.database.ContentObserver;
import android.os.Handler;

import com.calvilor.launcher.thememanager.model.WallpaperOnlineItem;
import com.calvilor.launcher.thememanager.util.Utils;

final class WallpaperDetailOnlineWallpaperObserver extends ContentObserver
{
    final WallpaperDetailOnlineActivity activity;

    public WallpaperDetailOnlineWallpaperObserver(WallpaperDetailOnlineActivity wallpaperdetailonlineactivity, Handler handler)
    {
        super(handler);
        activity = wallpaperdetailonlineactivity;
    }

    public final void onChange(boolean flag)
    {
        super.onChange(flag);
        Utils.changeWallpaperButtonState(activity, activity.applyButton, (WallpaperOnlineItem)activity.wallpapers.get(activity.currentIndex), activity.downloadProgress[activity.currentIndex]);
    }
}
