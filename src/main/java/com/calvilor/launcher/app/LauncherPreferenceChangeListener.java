/*
 * Keeps launcher state in step with preference edits. For each known key it copies the new value
 * into LauncherPreferenceHelper and refreshes the affected views or wallpaper; keys not listed
 * here are ignored.
 */
package com.calvilor.launcher.app;

import android.content.SharedPreferences;

import com.calvilor.launcher.ui.dragdrop.DragLayer;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

final class LauncherPreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final Launcher launcher;

    LauncherPreferenceChangeListener(Launcher l) {
        this.launcher = l;
    }

    public final void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString) {
        // The workspace children are reset with the new type before the helper field is updated.
        if ("scroll_type".equals(paramString)) {
            int localInt = paramSharedPreferences.getInt(paramString, 0);
            this.launcher.viewManager.getWorkspace().resetAllChildState(localInt);
            LauncherPreferenceHelper.scrollType = localInt;
            // Type 6 also asks the workspace for a random effect style.
            if (localInt == 6) {
                this.launcher.viewManager.getWorkspace().setRandEffectStype();
            }
        } else if ("scale_icon".equals(paramString)) {
            // When the change comes from the icon scale dialog, the helper already holds the new
            // scale, since that dialog sets it before committing. Here only the home and app list
            // views are redrawn.
            this.launcher.viewManager.getHomeView().onHomeViewRefresh();
            this.launcher.viewManager.getAppListView().refreshView();
        } else if ("loop".equals(paramString)) {
            // Defaults differ by key: false here, for the app list loop and for the three flag
            // keys below, but true for slide_wallpaper.
            LauncherPreferenceHelper.loop = paramSharedPreferences.getBoolean("loop", false);
            this.launcher.updateWallpaperVisibility();
        } else if ("app_list_loop".equals(paramString)) {
            LauncherPreferenceHelper.app_list_loop = paramSharedPreferences.getBoolean("app_list_loop", false);
            this.launcher.viewManager.getAppListView().setLoopScroll(LauncherPreferenceHelper.app_list_loop);
        } else if ("slide_wallpaper".equals(paramString)) {
            LauncherPreferenceHelper.sildeWallpaper = paramSharedPreferences.getBoolean(paramString, true);
            this.launcher.updateWallpaperVisibility();
            // The drag layer may not exist yet. The offset update is then skipped, but the helper
            // flag is still stored.
            DragLayer localDragLayer = this.launcher.viewManager.getDragLayer();
            if (localDragLayer != null) {
                localDragLayer.updateWallpaperOffset(LauncherPreferenceHelper.sildeWallpaper);
            }
        } else if ("show_icon_floor".equals(paramString)) {
            LauncherPreferenceHelper.show_icon_floor = paramSharedPreferences.getBoolean("show_icon_floor", false);
        } else if ("applist_upload".equals(paramString)) {
            LauncherPreferenceHelper.hasApplistUpload = paramSharedPreferences.getBoolean("applist_upload", false);
        } else if ("new_version".equals(paramString)) {
            LauncherPreferenceHelper.hasNewVersion = paramSharedPreferences.getBoolean("new_version", false);
        }
    }
}
