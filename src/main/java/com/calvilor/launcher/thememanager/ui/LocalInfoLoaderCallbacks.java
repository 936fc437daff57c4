/*
 * Loads the key column of the theme provider into the shared DownloadStatus, then redraws the list
 * of the fragment's current tab. When the fragment is local-only or no SD card is available, the
 * query instead selects rows whose key equals -1, and the local info is rebuilt from that result.
 */
package com.calvilor.launcher.thememanager.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeConstants;

final class LocalInfoLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final ThemeOnlineFragment fragment;

    private LocalInfoLoaderCallbacks(ThemeOnlineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only calls the private one.
     */
    LocalInfoLoaderCallbacks(ThemeOnlineFragment fragment, byte paramByte) {
        this(fragment);
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle paramBundle) {
        Logger.i("ThemeOnlineFragment", "LocalInfoLoaderCallback start");
        CursorLoader loader;
        // This test is the negation of the one in DownloadStatusLoaderCallbacks. The branches
        // appear in the opposite order but split the cases the same way.
        if (!this.fragment.localOnly && StorageUtil.isSdcardAvailable()) {
            // With no selection, this query returns the key of every theme row.
            String[] projection = { "key" };
            loader = new CursorLoader(this.fragment.getActivity().getApplicationContext(), 
                    ThemeConstants.THEME_URI, projection, null, null, null);
        } else {
            String where = "key=?";
            String[] arrayOfString = { String.valueOf(-1) };
            loader = new CursorLoader(this.fragment.getActivity().getApplicationContext(), 
                    ThemeConstants.THEME_URI, null, where, arrayOfString, null);
        }
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader paramLoader, Object paramObject) {
        Cursor localCursor = (Cursor) paramObject;
        DownloadStatus downloadStatus = DownloadStatus.getInstance();
        // The local info is replaced before the adapter redraws, so list items see the new keys.
        downloadStatus.resetLocalInfo(localCursor);
        this.fragment.adapters[this.fragment.currentIndex].notifyDataSetChanged();
        Logger.i("ThemeOnlineFragment", "LocalInfoLoaderCallback finish");
    }

    @Override
    public final void onLoaderReset(Loader paramLoader) {
        DownloadStatus downloadStatus = DownloadStatus.getInstance();
        // On reset, null clears the local info so that no reference to the closing cursor is kept.
        downloadStatus.resetLocalInfo(null);
        this.fragment.adapters[this.fragment.currentIndex].notifyDataSetChanged();
    }
}
