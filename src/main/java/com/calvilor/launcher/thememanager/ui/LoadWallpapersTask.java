/*
 * Reads every wallpaper row from the wallpaper provider on a background thread and appends one
 * WallpaperLocalItem per row to the activity's shared localWallpapers list. It also records the
 * index of the row whose path equals the wallpaper the activity was opened with. Back on the UI
 * thread, onPostExecute builds the pager adapter, attaches it to the ViewPager and jumps to that
 * index. The pager is set up only after the query has finished.
 */
package com.calvilor.launcher.thememanager.ui;

import com.calvilor.launcher.R;

import android.database.Cursor;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;

import com.calvilor.launcher.thememanager.model.WallpaperLocalItem;
import com.calvilor.launcher.thememanager.util.ThemeConstants;

final class LoadWallpapersTask extends AsyncTask {

    final WallpaperDetailLocalActivity activity;

    private LoadWallpapersTask(WallpaperDetailLocalActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this constructor only calls the private one.
     */
    LoadWallpapersTask(WallpaperDetailLocalActivity paramWallpaperDetailLocalActivity,
            byte paramByte) {
        this(paramWallpaperDetailLocalActivity);
    }

    private Void loadWallpapers() {
        Cursor cursor = null;
        try {
            String[] projection = { "_id", "item_type",
                    "item_size", "item_path" };
            cursor = activity
                    .getContentResolver()
                    .query(ThemeConstants.WALLPAPER_URI, projection, null, null,
                            null);
            // A null cursor or zero rows adds nothing and leaves currentPosition as it was, so the
            // pager opens at that value.
            if (cursor != null) {
                // index counts rows in cursor order. It matches a row's position in
                // localWallpapers only if the list was empty before this task ran, since rows are
                // appended.
                int index = 0;
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            int id = cursor.getInt(cursor
                                    .getColumnIndex("_id"));
                            int type = cursor.getInt(cursor
                                    .getColumnIndex("item_type"));
                            int size = cursor.getInt(cursor
                                    .getColumnIndex("item_size"));
                            String path = cursor.getString(cursor
                                    .getColumnIndex("item_path"));
                            WallpaperLocalItem item = new WallpaperLocalItem();
                            item.setId(id);
                            item.setType(type);
                            item.setSize(size);
                            item.setItemPath(path);
                            WallpaperDetailLocalActivity.localWallpapers.add(item);
                            // currentItemName must not be null here; a null would throw, and the
                            // catch would end the loop, keeping only the rows added before it.
                            if (activity.currentItemName.equals(path)) {
                                activity.currentPosition = index;
                            }
                            index++;
                        } while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            // An error in the query or a column read is only printed; items already appended stay
            // in the list.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return loadWallpapers();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // This runs on the UI thread after loading, so localWallpapers already holds every row
        // that was read when the adapter is created.
        this.activity.adapter = new WallpaperDetailLocalPagerAdapter(this.activity);
        this.activity.pager = (ViewPager) this.activity.findViewById(R.id.viewPager);
        this.activity.pager.setAdapter(this.activity.adapter);
        // The activity itself receives the pager's page-change callbacks.
        this.activity.pager.setOnPageChangeListener(this.activity);
        this.activity.pager.setPageMargin(2);
        // false jumps straight to the matched wallpaper without a scroll. updateCurrentIndex is
        // then called directly, so the activity is synced even if the pager raises no
        // page-selected callback for this jump.
        this.activity.pager.setCurrentItem(this.activity.currentPosition, false);
        this.activity.updateCurrentIndex(this.activity.currentPosition);
    }
}
