/*
 * Hands each install-shortcut broadcast to a background task and finds a free grid cell on a home
 * screen. findEmptyCell rebuilds that screen's occupancy grid from the favorites provider and asks
 * CellLayout for a 1×1 vacancy. InstallShortcutTask reads the chosen cell back from the receiver's
 * cellPosition.
 */
package com.calvilor.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.LauncherSettings;
import com.calvilor.launcher.ui.homeview.CellLayout;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;

public class InstallShortcutReceiver extends BroadcastReceiver {
    /**
     * Scratch [x, y] pair written by findEmptyCell and read back by every InstallShortcutTask this
     * receiver creates.
     */
    final int[] cellPosition = new int[2];
    
    public static boolean findEmptyCell(Context context, int[] xy, int screen) {
        final int xCount = LauncherPreferenceHelper.NUMBER_CELLS_X;
        final int yCount = LauncherPreferenceHelper.NUMBER_CELLS_Y;
        // Indexed [x][y]; true marks a cell covered by some item on this screen.
        boolean[][] occupied = new boolean[xCount][yCount];
        
        final Cursor c = context.getContentResolver().query(
                LauncherSettings.Favorites.CONTENT_URI,
                new String[] { "cellX",
                        "cellY",
                        "spanX",
                        "spanY"},
                        "screen=?",
                        new String[] { String.valueOf(screen) },
                        null);
        final int cellXIndex = c.getColumnIndexOrThrow("cellX");
        final int cellYIndex = c.getColumnIndexOrThrow("cellY");
        final int spanXIndex = c.getColumnIndexOrThrow("spanX");
        final int spanYIndex = c.getColumnIndexOrThrow("spanY");
        
        try {
            while (c.moveToNext()) {
                int cellX = c.getInt(cellXIndex);
                int cellY = c.getInt(cellYIndex);
                int spanX = c.getInt(spanXIndex);
                int spanY = c.getInt(spanYIndex);
                
                // Spans are clipped at the grid edge so an item that overhangs it cannot index
                // past the array: with xCount 4, cellX 3 and spanX 2, only column 3 is marked.
                for (int x = cellX; x < cellX + spanX && x < xCount; x++) {
                    for (int y = cellY; y < cellY + spanY && y < yCount; y++) {
                        occupied[x][y] = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading rows, such as a negative cell index, makes the screen
            // count as full.
            return false;
        } finally {
            c.close();
        }
        
        return CellLayout.findVacantCell(xy, 1, 1, xCount, yCount, occupied);
    }

    @Override
    public void onReceive(Context context, Intent data) {
        LogEx.i("InstallShortcutReceiver", "install receiver " + data.getAction());
        if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(data.getAction())) {
            InstallShortcutTask installShortcutTask = new InstallShortcutTask(this, context, data);
            // The provider queries run on the application's executor instead of inside onReceive.
            LauncherApplication.mExecutorService.submit(installShortcutTask);
        }
    }
}
