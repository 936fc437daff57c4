/*
 * Deletes a home screen's rows and its folders' rows from the favorites table, then moves each
 * later screen down by one.
 */
package com.calvilor.launcher.data;

import android.content.ContentResolver;

import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;

final class RemoveScreenTask implements Runnable {
    final HomeDataManager manager;
    final ArrayList folderList;
    final int screen;

    RemoveScreenTask(HomeDataManager manager, int screen, ArrayList folderList) {
        this.manager = manager;
        this.screen = screen;
        this.folderList = folderList;
    }

    @Override
    public final void run() {
        ContentResolver contentResolver = this.manager.context.getContentResolver();
        // Only rows placed directly on the screen, with container -100, match here; folder
        // contents are handled next.
        contentResolver.delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, "screen=" + this.screen + " and container=-100", null);
        for(Object folder: this.folderList) {
            // Each listed folder's child rows are removed by matching container to the folder's
            // ID.
            contentResolver.delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, "container=" + ((HomeFolderInfo)folder).getID(), null);
        }
        // Shift every following screen one position down
        int i = this.screen + 1;
        // The bound is screenCount inclusive. For example, removing screen 1 with screenCount 3
        // moves 2 to 1, then 3 to 2.
        while(i < LauncherPreferenceHelper.screenCount + 1) {
            HomeDataManager.moveScreenItems(this.manager, i, i - 1);
            ++i;
        }
    }
}
