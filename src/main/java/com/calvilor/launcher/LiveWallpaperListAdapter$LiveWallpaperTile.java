package com.calvilor.launcher;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;

public class LiveWallpaperListAdapter$LiveWallpaperTile extends WallpaperPickerActivity$WallpaperTileInfo {
	
	Drawable icon;
    WallpaperInfo info;
	
	public LiveWallpaperListAdapter$LiveWallpaperTile(Drawable icon,
			WallpaperInfo info, Intent intent) {
		this.icon = icon;
		this.info = info;
	}

	@Override
	public void onClick(WallpaperPickerActivity wallpaperPickerActivity) {
        // This asks the system live wallpaper chooser to open with this tile's service
        // preselected.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, info.getComponent());
        wallpaperPickerActivity.onLiveWallpaperPickerLaunch();
        // The result comes back under request code 7.
        wallpaperPickerActivity.startActivityForResultSafely(intent, 7);
    }

}
