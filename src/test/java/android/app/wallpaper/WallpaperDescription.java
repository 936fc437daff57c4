package android.app.wallpaper;

/**
 * Test-only placeholder. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
 * in its method signatures, and android-all 15 lacks it, so without it any use of
 * WallpaperManager under the tests fails to load the shadow (NoClassDefFoundError).
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
