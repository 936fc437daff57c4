/*
 * Shows the locally stored wallpapers in a grid fed by a loader with id 20 through
 * WallpaperLocalLoaderCallbacks and a cursor adapter. onCreate starts FetchThemeDataService with a
 * wallpaper folder check action, prepares the thumbnail fetcher and registers with
 * StorageStatusMonitor, and onDestroy unregisters. Storage changes arrive in onChange, which
 * updates sdcardMissing and restarts the loader so the grid is rebuilt.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.service.FetchThemeDataService;
import com.calvilor.launcher.thememanager.util.ImageFetcher;
import com.calvilor.launcher.thememanager.util.ImageResizer;
import com.calvilor.launcher.thememanager.util.StorageStatusMonitor;
import com.calvilor.launcher.thememanager.util.StorageStatusMonitor.SDCardObserver;
import com.calvilor.launcher.thememanager.util.StorageUtil;

public class WallpaperLocalFragment extends Fragment implements
        StorageStatusMonitor.SDCardObserver {

    WallpaperLocalCursorAdapter adapter = null;
    ImageFetcher imageFetcher;
    Context context;
    private View emptyView;
    private GridView gridView;
    private ImageResizer resizer;
    private int thumbWidth;
    private int thumbHeight;
    private View rootView;
    /**
     * Whether external storage is unavailable; set in onCreateView and again on each storage
     * change.
     */
    boolean sdcardMissing = false;
    protected Bundle mMetaBundle;

    @Override
    public void onChange(String msg) {
        // msg must not be null. Messages other than mounted, eject and bad removal leave the flag
        // as it was but still restart the loader.
        if (msg.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            sdcardMissing = false;
        } else if (msg.equals(Intent.ACTION_MEDIA_EJECT)
                || msg.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
            sdcardMissing = true;
        }
        // restartLoader drops the previous loader's data and loads again, unlike initLoader in
        // onCreateView, which reuses an existing loader with the same id.
        getLoaderManager().restartLoader(20, null, new WallpaperLocalLoaderCallbacks(this, (byte) 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        context = getActivity();
        Intent fetchindService = new Intent();
        fetchindService
                .setAction("com.calvilor.launcher.thememanager.defaultFolder.exists_check_wallpaper");

        fetchindService.setClass(context, FetchThemeDataService.class);
        context.startService(fetchindService);

        thumbWidth = getResources().getDimensionPixelSize(R.dimen.wallpaper_thumb_width);
        thumbHeight = getResources().getDimensionPixelSize(R.dimen.wallpaper_thumb_height);

        // Initiate ImageFetcher.
        imageFetcher = new ImageFetcher(context);
        resizer = new ImageResizer(thumbWidth, thumbHeight);
        imageFetcher.setImageResizer(resizer);
        imageFetcher.setLoadingImage(R.drawable.wallpaper_loading);
        // Attached before the view is created and detached in onDestroy, so onChange can arrive
        // before onCreateView has run.
        StorageStatusMonitor.getInstance().attach(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wallpaper_main, container,
                false);
        // The error view is reused for storage trouble: its reload button is hidden and its
        // message replaced, and it starts hidden.
        emptyView = rootView.findViewById(R.id.wallpaper_error);
        ((Button) rootView.findViewById(R.id.wallpaper_error_reload))
                .setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.wallpaper_error_msg))
                .setText(R.string.sdcard_status_error);
        // Created without a cursor, so the grid is empty until one is supplied.
        adapter = new WallpaperLocalCursorAdapter(this, context, null);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setAdapter(adapter);
        gridView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        
        // remember whether the sdcard is missing
        if (StorageUtil.isSdcardAvailable()) {
            sdcardMissing = false;
        } else {
            sdcardMissing = true;
        }
        getLoaderManager().initLoader(20, null, new WallpaperLocalLoaderCallbacks(this, (byte) 0));
        return rootView;
    }

    @Override
    public void onDestroy() {
        StorageStatusMonitor.getInstance().detach(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
