/*
 * Loads download records from the download provider into the shared DownloadStatus, then redraws
 * the list of the fragment's current tab. When the fragment is local-only or no SD card is
 * available, the query uses -1 as the mime type argument in place of theme/ICON and has no
 * projection. In that case DownloadStatus is rebuilt from whatever that query returns.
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
import com.calvilor.launcher.utils.Constant;

final class DownloadStatusLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final ThemeOnlineFragment fragment;

    private DownloadStatusLoaderCallbacks(ThemeOnlineFragment themeOnlineFragment) {
        this.fragment = themeOnlineFragment;
    }

    /**
     * The byte argument is ignored; this constructor only calls the private one.
     */
    DownloadStatusLoaderCallbacks(ThemeOnlineFragment paramThemeOnlineFragment, byte paramByte) {
        this(paramThemeOnlineFragment);
    }


    @Override
    public final Loader onCreateLoader(int id, Bundle paramBundle) {
        Logger.i("ThemeOnlineFragment", "DownloadStatusLoaderCallback start");
        CursorLoader loader;
        // Both branches use the same mime_type selection and differ only in the argument and the
        // projection.
        if (this.fragment.localOnly || !StorageUtil.isSdcardAvailable()) {
            String where = "mime_type=?";
            String[] arrayOfString = { String.valueOf(-1) };
            loader = new CursorLoader(this.fragment.getActivity().getApplicationContext(),
                    Constant.DOWNLOAD_URI, null, where, arrayOfString, null);
        } else {
            // The projection is limited to URL, status, destination and the current and total size
            // columns.
            String[] projection = { "url", "status",
                    "dest", "current_size",
                    "total_size" };
            String where = "mime_type=?";
            String[] arrayOfString = { "theme/ICON" };
            loader = new CursorLoader(this.fragment.getActivity().getApplicationContext(),
                    Constant.DOWNLOAD_URI, projection, where, arrayOfString, null);
        }
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader paramLoader, Object paramObject) {
        Cursor localCursor = (Cursor) paramObject;
        DownloadStatus downloadStatus = DownloadStatus.getInstance();
        // The shared state is rebuilt from the new cursor before the current adapter is told to
        // redraw, so the items read the updated state.
        downloadStatus.resetDownloadState(this.fragment.getActivity().getApplicationContext(), localCursor);
        this.fragment.adapters[this.fragment.currentIndex].notifyDataSetChanged();
        Logger.i("ThemeOnlineFragment", "DownloadStatusLoaderCallback finish");
    }

    @Override
    public final void onLoaderReset(Loader paramLoader) {
        DownloadStatus downloadStatus = DownloadStatus.getInstance();
        // On reset the loader's cursor is being made unavailable, so null is passed to clear the
        // state instead of keeping the old cursor.
        downloadStatus.resetDownloadState(this.fragment.getActivity().getApplicationContext(), null);
        this.fragment.adapters[this.fragment.currentIndex].notifyDataSetChanged();
    }
}
