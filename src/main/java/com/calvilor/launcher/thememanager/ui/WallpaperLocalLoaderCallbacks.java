/*
 * Loader callbacks that query the wallpaper content provider with the local projection and feed
 * the resulting cursor to the fragment's adapter. If the SD card is flagged missing or reported
 * unavailable, the query selects only rows whose item_type equals the string "4" and uses the
 * application context. Otherwise it loads every row. On reset the adapter gets null so that it
 * lets go of the old cursor.
 */
package com.calvilor.launcher.thememanager.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeConstants;

final class WallpaperLocalLoaderCallbacks
    implements LoaderManager.LoaderCallbacks
{
    final WallpaperLocalFragment fragment;

    private WallpaperLocalLoaderCallbacks(WallpaperLocalFragment wallpaperlocalfragment)
    {
        super();
        fragment = wallpaperlocalfragment;
    }


    /**
     * Package-visible constructor; the byte argument carries no data.
     */
    WallpaperLocalLoaderCallbacks(WallpaperLocalFragment wallpaperlocalfragment, byte ignored)
    {
        this(wallpaperlocalfragment);
    }

    public final Loader onCreateLoader(int i, Bundle bundle)
    {
        Loader loader = null;
        if(fragment.sdcardMissing || !StorageUtil.isSdcardAvailable())
        {
            String selectionArgs[] = new String[1];
            // The selection argument is bound as a string because CursorLoader selection arguments
            // are strings.
            selectionArgs[0] = String.valueOf(4);
            loader = new CursorLoader(fragment.context.getApplicationContext(), ThemeConstants.WALLPAPER_URI, ThemeConstants.LOCAL_WALLPAPER_PROJECTION, "item_type = ?", selectionArgs, null);
        } else
        {
            loader = new CursorLoader(fragment.context, ThemeConstants.WALLPAPER_URI, ThemeConstants.LOCAL_WALLPAPER_PROJECTION, null, null, null);
        }
        return loader;
    }

    public final void onLoadFinished(Loader loader, Object obj)
    {
        Cursor cursor = (Cursor)obj;
        // swapCursor installs the new cursor without closing the old one; the loader closes
        // cursors it delivered.
        fragment.adapter.swapCursor(cursor);
    }

    public final void onLoaderReset(Loader loader)
    {
        // Dropping the cursor here keeps the adapter from reading one the loader is about to
        // close.
        fragment.adapter.swapCursor(null);
    }
}
