/*
 * Carries out a confirmed wallpaper deletion. It removes the provider row for the wallpaper at the
 * activity's currentPosition, deletes that image file, drops the entry from the shared
 * localWallpapers list and closes the activity.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;

import com.calvilor.launcher.thememanager.model.WallpaperLocalItem;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeConstants;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final WallpaperDetailLocalActivity activity;

    DeleteConfirmListener(WallpaperDetailLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // The id and the file path are both read from the list at currentPosition, so the list
        // entry must be removed only after both reads.
        int id = ((WallpaperLocalItem) WallpaperDetailLocalActivity.localWallpapers.get(
                this.activity.currentPosition)).getId();
        // The selection matches on _id; for example, id 7 gives _id='7', with no selection
        // arguments.
        StringBuffer where = new StringBuffer("_id='" + id
                + "'");
        this.activity.getContentResolver().delete(ThemeConstants.WALLPAPER_URI, where.toString(),
                null);
        File file = new File(
                ((WallpaperLocalItem) WallpaperDetailLocalActivity.localWallpapers.get(activity.currentPosition))
                        .getItemPath());
        StorageUtil.deleteFile(file);
        WallpaperDetailLocalActivity.localWallpapers.remove(this.activity.currentPosition);
        activity.finish();
    }
}
