/*
 * Plugs the launcher's rotation setting and safe activity-start helper into the wallpaper picker
 * by delegating both hooks to Utilities.
 */
package com.calvilor.launcher;

import android.content.Intent;

public class LauncherWallpaperPickerActivity extends WallpaperPickerActivity {

	@Override
	public boolean enableRotation() {
        return Utilities.isRotationEnabled(this);
    }

    @Override
    public void startActivityForResultSafely(Intent intent, int requestCode) {
        Utilities.startActivityForResultSafely(this, intent, requestCode);
    }

}
