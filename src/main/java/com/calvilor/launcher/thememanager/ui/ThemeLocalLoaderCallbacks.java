/*
 * Supplies the cursor behind the local theme list. onCreateLoader queries THEME_URI with
 * LOCAL_THEME_PROJECTION, onLoadFinished swaps each new cursor into the fragment's adapter, and
 * onLoaderReset swaps in null so the adapter lets go of the old cursor.
 */
package com.calvilor.launcher.thememanager.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeConstants;

final class ThemeLocalLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final ThemeLocalFragment localFragment;

    private ThemeLocalLoaderCallbacks(ThemeLocalFragment fragment) {
        this.localFragment = fragment;
    }

    ThemeLocalLoaderCallbacks(ThemeLocalFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        // Only a whole-theme list (themeType -1) gets a loader; any other type returns null.
        if (this.localFragment.themeType == -1) {
            // All rows are queried only when the fragment's sdcardUnavailable flag is clear and
            // the live storage check also passes.
            if (!this.localFragment.sdcardUnavailable
                    && StorageUtil.isSdcardAvailable()) {
                // The application context is used, so the loader keeps no reference to the
                // fragment's activity.
                loader = new CursorLoader(this.localFragment.context.getApplicationContext(),
                        ThemeConstants.THEME_URI,
                        ThemeConstants.LOCAL_THEME_PROJECTION, null, null, null);
            } else {
                // Without an sdcard only the built-in themes are listed
                String[] selectionArgs = {
                    String.valueOf(100)
                };
                // The selection keeps rows whose theme_type is above 100, so a row with 101 is
                // listed and one with 100 is not.
                loader = new CursorLoader(this.localFragment.context.getApplicationContext(),
                        ThemeConstants.THEME_URI,
                        ThemeConstants.LOCAL_THEME_PROJECTION, "theme_type >?", selectionArgs, null);
            }
        }
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        this.localFragment.adapter.swapCursor(cursor);
    }

    @Override
    public final void onLoaderReset(Loader loader) {
        this.localFragment.adapter.swapCursor(null);
    }

}
