package com.calvilor.launcher.thememanager.ui;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test shadow of WallpaperManager that keeps the wallpaper last set. Robolectric's own
 * ShadowWallpaperManager cannot load on SDK 35 (it names android.app.wallpaper.WallpaperDescription,
 * an SDK 36 class), so every WallpaperManager call fails without this one.
 */
@Implements(WallpaperManager.class)
public class RecordingWallpaperManager {
    private static WallpaperManager instance;
    static Bitmap wallpaper;

    @Implementation
    protected static WallpaperManager getInstance(Context context) {
        if (instance == null) {
            instance = ReflectionHelpers.callConstructor(WallpaperManager.class);
        }
        return instance;
    }

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        wallpaper = fullImage;
        return 1;
    }

    @Implementation
    protected int setResource(int resid, int which) {
        wallpaper = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resid);
        return 1;
    }

    @Implementation
    protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
    }
}
