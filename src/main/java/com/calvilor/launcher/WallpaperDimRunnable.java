package com.calvilor.launcher;

import android.util.DisplayMetrics;

/**
 * Asks for a wallpaper two screens wide and one high, so that it scrolls with the pages, then
 * unlocks the guide's paging.
 */
final class WallpaperDimRunnable implements Runnable {
    final GuideView guideView;

    WallpaperDimRunnable(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = guideView.context.getResources().getDisplayMetrics();
        guideView.wallpaperManager.suggestDesiredDimensions(2 * metrics.widthPixels,
                metrics.heightPixels);
        guideView.setScrollEnable(true);
    }
}
