package com.calvilor.launcher.ui.animation;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.calvilor.launcher.ui.applistview.AppListView;
import com.calvilor.launcher.ui.homeview.HomeView;

/**
 * Builds the blurred background behind an opening folder off the main thread and shows it when
 * done. Parameters: the kind of background (0: the picture of the view over the wallpaper,
 * otherwise the wallpaper alone) and the view shown now, a HomeView or an AppListView.
 */
final class BlurBackgroundTask extends AsyncTask<Object, Void, BitmapDrawable> {

    private BlurBackgroundTask() {
    }

    BlurBackgroundTask(byte unused) {
        this();
    }

    @Override
    protected BitmapDrawable doInBackground(Object... params) {
        int kind = ((Integer) params[0]).intValue();
        View view = (View) params[1];
        Bitmap snapshot = null;
        if (kind == 0) {
            if (view instanceof HomeView) {
                snapshot = Choreographer.getHomeViewSnapshot((HomeView) view);
            } else if (view instanceof AppListView) {
                snapshot = Choreographer.getAppListViewSnapshot((AppListView) view);
            }
        }
        Bitmap wallpaper = Choreographer.getWallpaperSnapshot(view.getContext());
        return Choreographer.blendBlurredLayers(view.getContext(), snapshot, wallpaper);
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null && !isCancelled()) {
            Choreographer.showBlurBackground(drawable);
        }
    }
}
