package com.calvilor.launcher.data;

import android.net.Uri;

/**
 * Content URIs of the launcher tables served by db.LauncherProvider. The "notify=false" variants
 * mark writes made in bulk or on a worker thread.
 */
public class LauncherSettings {
    static final String AUTHORITY = "com.calvilor.launcher";

    /**
     * The app list table.
     */
    public static final class AllAppList {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/allapplist");
        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + AUTHORITY + "/allapplist?notify=false");
        /**
         * The app list joined with the strategy table; read only.
         */
        public static final Uri CONTENT_URI_STRATEGY = Uri.parse("content://" + AUTHORITY + "/allapplist_strategy");

        public static Uri getContentUri(long id, boolean notify) {
            return Uri.parse("content://" + AUTHORITY + "/allapplist/" + id + "?notify=" + notify);
        }
    }

    /**
     * The home screen table.
     */
    public static final class Favorites {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites");
        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://" + AUTHORITY + "/favorites?notify=false");

        public static Uri getContentUri(long id, boolean notify) {
            return Uri.parse("content://" + AUTHORITY + "/favorites/" + id + "?notify=" + notify);
        }
    }
}
