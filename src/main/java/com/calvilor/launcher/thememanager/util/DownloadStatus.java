/*
 * Tracks theme download progress in a process-wide singleton and reduces it to a small status code
 * for callers. resetDownloadState rebuilds the url-keyed map from download rows, and
 * resetLocalInfo rebuilds the set of local paths and empties the key map. updateDownload then
 * records live progress in the key map, and removeDownload drops entries. getThemeStatus reads the
 * local set first, then the key map, then the url map, taking the lock objects one at a time and
 * never nested.
 */
package com.calvilor.launcher.thememanager.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.calvilor.launcher.utils.Constant;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DownloadStatus {
    /**
     * Holds a raw status and percent inside the maps, and the mapped status code in results
     * returned by getThemeStatus.
     */
    public class ItemStatus {
        public int percent;
        public int status;

        public ItemStatus() {
        }
    }

    static final Object instanceLock = new Object();
    static final Object keyStatusLock = new Object();
    static final Object localLock = new Object();
    static final Object urlStatusLock = new Object();
    static DownloadStatus instance = null;

    /**
     * Creation is checked inside instanceLock, so concurrent first calls all receive the same
     * instance.
     */
    public static DownloadStatus getInstance() {
        synchronized(instanceLock) {
            if(instance != null) {
                return instance;
            }
            instance = new DownloadStatus();
            return instance;
        }
    }

    private Set localDownloads;
    private Map statusByKey;
    private Map statusByUrl;

    public DownloadStatus() {
        super();
        statusByUrl = new HashMap();
        statusByKey = new HashMap();
        localDownloads = new HashSet();
    }

    /**
     * Returns 4 when url is in the local set, 1 for raw 101, 2 with its percent for raw 105, and 3
     * for raw 0; any other raw status, including 99, or no entry gives 0.
     */
    public ItemStatus getThemeStatus(String package_name, String url) {
        ItemStatus ret = new ItemStatus();
        ret.status = 0;
        ret.percent = 0;
        boolean is_local = false;
        synchronized(localLock) {
            is_local = localDownloads.contains(url);
        }
        if(is_local) {
            ret.status = 4;
            return ret;
        }
        ItemStatus item = null;
        synchronized(keyStatusLock) {
            item = (ItemStatus)statusByKey.get(package_name);
        }
        // An entry in statusByKey wins over statusByUrl; both maps are looked up with the
        // package_name argument.
        if(item == null) {
            synchronized(urlStatusLock) {
                item = (ItemStatus)statusByUrl.get(package_name);
            }
        }
        if(item != null) {
            switch(item.status) {
            case 101:
                ret.status = 1;
                break;
            case 105:
                ret.status = 2;
                ret.percent = item.percent;
                break;
            case 0:
                ret.status = 3;
                break;
            }
        }
        return ret;
    }

    /**
     * Either argument may be null, which skips its removal; url is removed from both maps.
     */
    public void removeDownload(String path, String url) {
        if(path != null) {
            synchronized(localLock) {
                localDownloads.remove(path);
            }
        }
        if(url != null) {
            synchronized(keyStatusLock) {
                statusByKey.remove(url);
            }
            synchronized(urlStatusLock) {
                statusByUrl.remove(url);
            }
        }
    }

    public void resetDownloadState(Context context, Cursor c) {
        synchronized(urlStatusLock) {
        try {
            statusByUrl.clear();
            // The count check skips an empty cursor, and the loop ends when moveToNext returns
            // false.
            if(c != null && c.getCount() > 0 && c.moveToFirst()) {
                do {
                    String url;
                    String dest;
                    ItemStatus item = new ItemStatus();
                    item.status = c.getInt(c.getColumnIndex("status"));
                    dest = c.getString(c.getColumnIndex("dest"));
                    url = c.getString(c.getColumnIndex("url"));
                    long total_size = c.getLong(c.getColumnIndex("total_size"));
                    long current_size = c.getLong(c.getColumnIndex("current_size"));
                    // Writing 300 of 1200 bytes gives 25; an unknown size or a finished transfer
                    // gives 0.
                    if (total_size <= 0 || total_size <= current_size) {
                        item.percent = 0;
                    } else {
                        item.percent = (int) (current_size * 100 / total_size);
                    }

                    // A row without dest is marked 99, but it is never stored because the put sits
                    // only in the else branch.
                    if(dest == null) {
                        item.status = 99;
                    } else {
                        File file = new File(dest);
                        if(!file.exists()) {
                            Logger.i("DownloadStatus", "file not exist: " + dest);
                            // A raw-0 row whose file is gone is deleted from the provider by url,
                            // then still stored as 99, so getThemeStatus reports 0 for it.
                            if(item.status == 0) {
                                String where = "url=?";
                                String[] whereArgs = new String[] {url};
                                context.getContentResolver().delete(Constant.DOWNLOAD_URI, where, whereArgs);
                            }
                            item.status = 99;
                        }

                        if(url != null) {
                            statusByUrl.put(url, item);
                        }
                    }
                } while(c.moveToNext());
            }
        } catch (SQLiteException e) {
            // The loop stops at the first SQLiteException, and the map keeps the entries added so
            // far.
            e.printStackTrace();
        }
        }
    }

    /**
     * Takes each path from column 0 of every row; it also clears statusByKey, discarding progress
     * recorded by updateDownload.
     */
    public void resetLocalInfo(Cursor c) {
        synchronized(localLock) {
        localDownloads.clear();
        statusByKey.clear();
        try {
        if(c != null) {
            if(c.getCount() > 0 && c.moveToFirst()) {
                do {
                    String path = c.getString(0);
                    localDownloads.add(path);
                } while(c.moveToNext());
            }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
    }

    /**
     * Percent is current*100/total when 0 < current < total, so 50 of 200 gives 25; a total of 0
     * gives 0; a negative total or current ≥ total gives -1, and the call changes nothing.
     */
    public void updateDownload(String url, int status, long total_size, long current_size) {
        int percent;
        if(total_size > 0) {
            if(total_size > current_size) {
                percent = (int)(current_size * 100 / total_size);
            } else {
                percent = -1;
            }
        } else if(total_size == 0) {
            percent = 0;
        } else {
            percent = -1;
        }
        if(percent >=0) {
        synchronized(keyStatusLock) {
            ItemStatus item = (ItemStatus)statusByKey.get(url);
            // The first update for a url stores its status with percent 0; the computed percent is
            // applied only on later calls.
            if(item == null) {
                item = new ItemStatus();
                item.status = status;
                item.percent = 0;
                statusByKey.put(url, item);
            } else {
                item.status = status;
                item.percent = percent;
            }
        }
        }
    }
}
