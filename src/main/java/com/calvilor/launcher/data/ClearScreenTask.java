/*
 * Removes a home screen's contents from the favorites table, then renumbers the later screens to
 * close the gap.
 */
package com.calvilor.launcher.data;

import android.content.ContentResolver;

import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;

final class ClearScreenTask implements Runnable {
    final HomeDataManager manager;
    final ArrayList folderList;
    final int screen;

    ClearScreenTask(HomeDataManager manager, int screen, ArrayList folderList) {
        this.manager = manager;
        this.screen = screen;
        this.folderList = folderList;
    }

    @Override
    public final void run() {
        ContentResolver contentResolver = this.manager.context.getContentResolver();
        // Matches only rows placed directly on that screen with container -100. Rows inside
        // folders are keyed by their folder, so they are deleted in the loop below.
        contentResolver.delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, "screen=" + this.screen + " and container=-100", null);
        for(Object folder: this.folderList) {
            // Each listed folder loses every child row whose container equals the folder's ID.
            contentResolver.delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, "container=" + ((HomeFolderInfo)folder).getID(), null);
        }
        // Shift every following screen one position down
        int i = this.screen + 1;
        // Runs up to screenCount inclusive. For example, clearing screen 2 with screenCount 4
        // moves 3 to 2, then 4 to 3.
        while(i < LauncherPreferenceHelper.screenCount + 1) {
            HomeDataManager.moveScreenItems(this.manager, i, i - 1);
            ++i;
        }
    }
}
