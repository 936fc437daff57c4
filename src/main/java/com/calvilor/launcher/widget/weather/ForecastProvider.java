/*
 * Exposes a SQLite database of weather widget bindings, multi-day forecasts, location lists and
 * air quality readings through content URIs. A static UriMatcher maps each table name, with or
 * without a trailing numeric segment, to a code. The query, insert, update and delete methods
 * switch on that code to pick the table and, for the single-row form, build a WHERE clause from
 * the segment. The nested helper opens forecasts.db lazily on the first read or write. On creation
 * or upgrade it drops all five tables and replays a bundled SQL resource line by line. The nested
 * column interfaces and classes hold the URIs, MIME types and column names that callers use to
 * build requests.
 */
package com.calvilor.launcher.widget.weather;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Change notifications go to the URI that was written: delete and update notify the request URI
 * when their count is positive, and insert notifies the new row URI.
 */
public class ForecastProvider extends ContentProvider {

    /**
     * Shared by the provider and its nested helper, which logs through ForecastProvider.logger.
     */
    static MyLogger logger = MyLogger.getLogger(ForecastProvider.class.getName());

    /**
     * Prefix of every URI the matcher accepts and of each CONTENT_URI below; the two must stay
     * identical, or URIs built from those constants would fall to NO_MATCH.
     */
    private static final String AUTHORITY = "com.calvilor.launcher.widget.weather";

    /**
     * Table names double as the first path segment of content URIs, so renaming one changes both
     * the schema name and the public URI.
     */
    private static final String TABLE_WIDGETS = "WidgetInfo";
    private static final String TABLE_FORECASTS = "ForecastInfo";
    private static final String TABLE_LOCATIONS = "LocationInfo";
    private static final String TABLE_PM = "PMInfo";
    private static final String TABLE_PM_LOCATION = "PMLocation";

    private static final UriMatcher sUriMatcher;

    /**
     * Match codes use the hundreds digit for the table and the last digit for the shape: 1 for the
     * whole table, 2 for one row selected by the trailing path segment.
     */
    private static final int M_WIDGETS = 101;
    private static final int M_WIDGETS_ID = 102;

    private static final int M_FORECASTS = 201;
    private static final int M_FORECASTS_ID = 202;

    private static final int M_LOCATIONS = 301;
    private static final int M_LOCATIONS_ID = 302;

    private static final int M_PM = 401;
    private static final int M_PM_ID = 402;

    private static final int M_PM_LOCATION = 501;
    private static final int M_PM_LOCATION_ID = 502;

    /**
     * DROP IF EXISTS lets the rebuild run against both an empty file and an older schema without
     * failing on absent tables.
     */
    private static final String SQL_DROP_WIDGETINFO = "DROP TABLE IF EXISTS '" + TABLE_WIDGETS + "'";
    private static final String SQL_DROP_FORECAST = "DROP TABLE IF EXISTS '" + TABLE_FORECASTS + "'";
    private static final String SQL_DROP_LOCATION = "DROP TABLE IF EXISTS '" + TABLE_LOCATIONS + "'";
    private static final String SQL_DROP_PMINFO = "DROP TABLE IF EXISTS '" + TABLE_PM + "'";
    private static final String SQL_DROP_PMLOCATION = "DROP TABLE IF EXISTS '" + TABLE_PM_LOCATION + "'";
    /**
     * Parameterized lookup against sqlite_master that yields one row holding the name when a table
     * with that name exists, and an empty cursor otherwise.
     */
    private static final String SQL_TABLE_EXIST = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";

    static {
        // NO_MATCH makes the root URI and any unregistered path return -1, which falls through
        // every switch below.
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, TABLE_WIDGETS, M_WIDGETS);
        // The # wildcard accepts only a digit segment, so WidgetInfo/42 matches M_WIDGETS_ID while
        // WidgetInfo/abc returns NO_MATCH.
        sUriMatcher.addURI(AUTHORITY, TABLE_WIDGETS + "/#", M_WIDGETS_ID);
        sUriMatcher.addURI(AUTHORITY, TABLE_FORECASTS, M_FORECASTS);
        sUriMatcher.addURI(AUTHORITY, TABLE_FORECASTS + "/#", M_FORECASTS_ID);
        sUriMatcher.addURI(AUTHORITY, TABLE_LOCATIONS, M_LOCATIONS);
        sUriMatcher.addURI(AUTHORITY, TABLE_LOCATIONS + "/#", M_LOCATIONS_ID);
        sUriMatcher.addURI(AUTHORITY, TABLE_PM, M_PM);
        sUriMatcher.addURI(AUTHORITY, TABLE_PM + "/#", M_PM_ID);
        sUriMatcher.addURI(AUTHORITY, TABLE_PM_LOCATION, M_PM_LOCATION);
        sUriMatcher.addURI(AUTHORITY, TABLE_PM_LOCATION + "/#", M_PM_LOCATION_ID);
    }

    /**
     * Assigned in onCreate, which the platform calls before any query, insert, update or delete,
     * so those methods read it without a null check.
     */
    private DatabaseHelper mOpenHelper;

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        logger.d("delete() with uri = " + uri);
        // getWritableDatabase opens or creates forecasts.db on first use, so the first call here
        // may run the full table rebuild before deleting.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count = 0;
        switch (sUriMatcher.match(uri)) {
            case M_WIDGETS_ID:
                long appWidgetId = Long.parseLong(uri.getPathSegments().get(1));
                count = db.delete(TABLE_WIDGETS, Widgets.WIDGET_ID + "=" + appWidgetId, null);
                break;
            case M_WIDGETS:
                // Collection URIs pass the caller's where and whereArgs through unchanged; a null
                // where deletes every row in the table.
                count = db.delete(TABLE_WIDGETS, where, whereArgs);
                break;
            case M_FORECASTS_ID:
                long id = Long.parseLong(uri.getPathSegments().get(1));
                count = db.delete(TABLE_FORECASTS, Forecasts._ID + "=" + id, null);
                break;
            case M_FORECASTS:
                count = db.delete(TABLE_FORECASTS, where, whereArgs);
                break;
            case M_LOCATIONS_ID:
                String code = uri.getPathSegments().get(1);
                // The segment is already digits because of the # pattern, so it is inserted
                // unquoted and compared as a number; LocationInfo/101 gives locationCode=101.
                count = db.delete(TABLE_LOCATIONS, Locations.LOCATION_CODE + "=" + code, null);
                break;
            case M_LOCATIONS:
                count = db.delete(TABLE_LOCATIONS, where, whereArgs);
                break;
            case M_PM_ID:
                String pmCode = uri.getPathSegments().get(1);
                count = db.delete(TABLE_PM, PMColumns.LOCATION_CODE + "=" + pmCode, null);
                break;
            case M_PM:
                count = db.delete(TABLE_PM, where, whereArgs);
                break;
        }

        // Observers hear nothing when no row was removed, including for URIs this switch does not
        // handle, where count stays 0.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Only the widget, forecast and location URIs have MIME types here; PM and PM location
        // URIs, like unknown ones, return null.
        String type = null;
        switch (sUriMatcher.match(uri)) {
            case M_WIDGETS:
                type = Widgets.CONTENT_TYPE;
                break;
            case M_WIDGETS_ID:
                type = Widgets.CONTENT_ITEM_TYPE;
                break;
            case M_FORECASTS:
                type = Forecasts.CONTENT_TYPE;
                break;
            case M_FORECASTS_ID:
                type = Forecasts.CONTENT_ITEM_TYPE;
                break;
            case M_LOCATIONS:
                type = Locations.CONTENT_TYPE;
                break;
            case M_LOCATIONS_ID:
                type = Locations.CONTENT_ITEM_TYPE;
                break;
        }

        return type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        logger.d("insert() with uri = " + uri);
        Uri result = null;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Only these four collection URIs accept inserts; item URIs, PMLocation and unknown URIs
        // leave result null, so the method returns null.
        switch (sUriMatcher.match(uri)) {
            case M_WIDGETS:
                // The second argument is SQLiteDatabase's null-column hack: with empty values
                // SQLite still inserts a row holding NULL in that column instead of failing.
                long itemId = db.insert(TABLE_WIDGETS, Widgets.WIDGET_ID, values);
                // insert returns -1 on failure, so result stays null and no notification is sent;
                // otherwise the row id is appended, so id 7 gives .../WidgetInfo/7.
                if (itemId != -1) {
                    result = ContentUris.withAppendedId(Widgets.CONTENT_URI, itemId);
                }
                break;
            case M_FORECASTS:
                itemId = db.insert(TABLE_FORECASTS, Forecasts.LOCATION_CODE, values);
                if (itemId != -1) {
                    result = ContentUris.withAppendedId(Forecasts.CONTENT_URI, itemId);
                }
                break;
            case M_LOCATIONS:
                itemId = db.insert(TABLE_LOCATIONS, Locations.LOCATION_CODE, values);
                if (itemId != -1) {
                    result = ContentUris.withAppendedId(Locations.CONTENT_URI, itemId);
                }
                break;
            case M_PM:
                itemId = db.insert(TABLE_PM, PMColumns.LOCATION_CODE, values);
                if (itemId != -1) {
                    result = ContentUris.withAppendedId(PMInfo.CONTENT_URI, itemId);
                }
        }
        // Notification uses the new row URI rather than the request URI; observers registered on
        // the collection URI with descendants enabled still receive it.
        if (result != null) {
            getContext().getContentResolver().notifyChange(result, null);
        }

        return result;
    }

    @Override
    public boolean onCreate() {
        // The version literal equals DatabaseHelper.CURRENT_DATABASE_VERSION; raising one without
        // the other changes whether onUpgrade's rebuild condition holds. Creating the helper does
        // not open the file, so this stays cheap.
        mOpenHelper = new DatabaseHelper(getContext(), "forecasts.db", null,
                5);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        logger.d("query() with uri = " + uri);
        // The readable database is normally the same writable connection; it opens read-only only
        // when writing is impossible, such as on a full disk.
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (sUriMatcher.match(uri)) {
            case M_WIDGETS_ID:
                String appWidgetId = uri.getPathSegments().get(1);
                qb.setTables(TABLE_WIDGETS);
                // The appendWhere text is ANDed with the caller's selection, so a single-row URI
                // still honors extra filters passed in selection and selectionArgs.
                qb.appendWhere(Widgets.WIDGET_ID + "=" + appWidgetId);
                break;
            case M_WIDGETS:
                qb.setTables(TABLE_WIDGETS);
                break;
            case M_FORECASTS_ID:
                String id = uri.getPathSegments().get(1);
                qb.setTables(TABLE_FORECASTS);
                qb.appendWhere(Forecasts._ID + "=" + id);
                break;
            case M_FORECASTS:
                qb.setTables(TABLE_FORECASTS);
                break;
            case M_LOCATIONS_ID:
                String code = uri.getPathSegments().get(1);
                qb.setTables(TABLE_LOCATIONS);
                qb.appendWhere(Locations.LOCATION_CODE + "=" + code);
                break;
            case M_LOCATIONS:
                qb.setTables(TABLE_LOCATIONS);
                break;
            case M_PM_ID:
                String pmCode = uri.getPathSegments().get(1);
                qb.setTables(TABLE_PM);
                qb.appendWhere(PMColumns.LOCATION_CODE + "=" + pmCode);
                break;
            case M_PM:
                qb.setTables(TABLE_PM);
                break;
            // PMLocation is reachable only through query here; the other three methods have no
            // case for it.
            case M_PM_LOCATION_ID:
                code = uri.getPathSegments().get(1);
                qb.setTables(TABLE_PM_LOCATION);
                qb.appendWhere(PMLocationColumns.LOCATION_CODE + "=" + code);
                break;
            case M_PM_LOCATION:
                qb.setTables(TABLE_PM_LOCATION);
                break;
        }

        // groupBy and having are null, so rows come back ungrouped, in the order sortOrder gives,
        // or in SQLite's default order when it is null.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        logger.d("update() with uri = " + uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Starting at -1 rather than 0 lets an unmatched URI return -1, which callers can tell
        // apart from a matched URI that changed zero rows.
        int count = -1;
        switch (sUriMatcher.match(uri)) {
            case M_WIDGETS_ID:
                long appWidgetId = Long.parseLong(uri.getPathSegments().get(1));
                count = db.update(TABLE_WIDGETS, values, Widgets.WIDGET_ID + "=" + appWidgetId,
                        null);
                break;
            case M_WIDGETS:
                count = db.update(TABLE_WIDGETS, values, where, whereArgs);
                break;
            case M_FORECASTS_ID:
                long _id = Long.parseLong(uri.getPathSegments().get(1));
                count = db.update(TABLE_FORECASTS, values, Forecasts._ID + "=" + _id, null);
                break;
            case M_FORECASTS:
                count = db.update(TABLE_FORECASTS, values, where, whereArgs);
                break;
            case M_LOCATIONS_ID:
                String code = uri.getPathSegments().get(1);
                count = db.update(TABLE_LOCATIONS, values, Locations.LOCATION_CODE + "=" + code,
                        null);
                break;
            case M_LOCATIONS:
                count = db.update(TABLE_LOCATIONS, values, where, whereArgs);
                break;
            case M_PM_ID:
                String pmCode = uri.getPathSegments().get(1);
                count = db.update(TABLE_PM, values, PMColumns.LOCATION_CODE + "=" + pmCode,
                        null);
                break;
            case M_PM:
                count = db.update(TABLE_PM, values, where, whereArgs);
                break;
        }

        // A count of 0 or -1 sends no notification.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

    /**
     * Both the create path and the upgrade path end in the same drop-and-reload routine, so any
     * schema change discards stored rows and starts again from the bundled script.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Threshold for onUpgrade: stored versions below it trigger the rebuild.
         */
        public static final int CURRENT_DATABASE_VERSION = 5;

        /**
         * Static, so it is shared by all helper instances and each new helper replaces the
         * previous context; initDatabase skips the script reload while it is null.
         */
        static Context mContext;

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls this when the database file is created for the first time, on
            // the first getReadableDatabase or getWritableDatabase call.
            ForecastProvider.logger.d("onCreate");
            initDatabase(db);
        }

        // Drops all tables and rebuilds them from the bundled SQL script on the calling thread.
        private void initDatabase(final SQLiteDatabase database) {
            // The rebuild runs directly on the calling thread, so onCreate and onUpgrade return
            // only after the tables are dropped and refilled.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... arg0) {
                    // SQLiteOpenHelper already wraps onCreate and onUpgrade in a transaction, so
                    // this one nests inside it and commits only with the outer one.
                    database.beginTransaction();
                    try {
                        // Any failure while dropping a table is printed and ignored, so the script
                        // still runs afterwards.
                        database.execSQL(ForecastProvider.SQL_DROP_LOCATION);
                        database.execSQL(ForecastProvider.SQL_DROP_FORECAST);
                        database.execSQL(ForecastProvider.SQL_DROP_WIDGETINFO);
                        database.execSQL(ForecastProvider.SQL_DROP_PMINFO);
                        database.execSQL(ForecastProvider.SQL_DROP_PMLOCATION);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Without a context the raw resource cannot be opened, so only the drops run.
                    if (mContext != null) {
                        InputStream inputStream = null;
                        InputStreamReader inputReader = null;
                        BufferedReader reader = null;
                        try {
                            inputStream = mContext.getResources()
                                    .openRawResource(R.raw.cn_weather_db);
                            inputReader = new InputStreamReader(inputStream);
                            reader = new BufferedReader(inputReader);
                            String line;
                            // Each line of the resource is run as one complete statement; a
                            // statement split across lines, or two statements on one line, would
                            // not execute as written.
                            while ((line = reader.readLine()) != null) {
                                database.execSQL(line);
                            }
                        } catch (IOException ex) {
                            // An I/O error stops the reload part-way; statements already executed
                            // remain, and the transaction is still marked successful below.
                            ForecastProvider.logger.e("Copy init database failed, Reason : "
                                    + ex.getMessage());
                        } finally {
                            try {
                                // Closing the outer reader also closes the wrapped reader and
                                // stream; the later close calls on already closed streams have no
                                // further effect.
                                if (reader != null) {
                                    reader.close();
                                }
                                if (inputReader != null) {
                                    inputReader.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                            } catch (IOException ex) {
                                ForecastProvider.logger.e("Close input stream failed, Reason : "
                                        + ex.getMessage());
                            }
                        }
                        // Marking success before endTransaction commits the drops and inserts
                        // together within the helper's outer transaction.
                        database.setTransactionSuccessful();
                        database.endTransaction();
                    }
                    return null;
                }

            }.doInBackground();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
            // Because onCreate passes version 5 and SQLiteOpenHelper calls onUpgrade only for a
            // lower stored version, this check holds on every upgrade; a stored version 3 file,
            // for instance, is wiped and reloaded.
            if (oldVersion < CURRENT_DATABASE_VERSION) {
                initDatabase(db);
            }
        }

    }

    /**
     * Joins BaseColumns, which adds _ID and _COUNT, with the forecast column names, so
     * Forecasts._ID and Forecasts.LOCATION_CODE resolve through one type.
     */
    public static class Forecasts implements BaseColumns, ForecastsColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ForecastProvider.AUTHORITY + "/"
                + ForecastProvider.TABLE_FORECASTS);

        /**
         * The dir type describes a cursor over many rows and the item type describes one row;
         * getType returns these for the two forecast URI shapes.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + ForecastProvider.TABLE_FORECASTS;
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/"
                + ForecastProvider.TABLE_FORECASTS;

        /**
         * 33 columns: location code, city, start time, then four numbered columns each for
         * conditions, date, day icon, night icon, high and low temperature and wind, then TEMP_CUR
         * and TEMP_CAL; _ID and URL are left out.
         */
        public static final String PROJECTION_FORECASTS[] = {
            LOCATION_CODE,
            CITY_NAME,
            VALID_START,
            CONDITIONS_1,
            CONDITIONS_2,
            CONDITIONS_3,
            CONDITIONS_4,
            DATE_1,
            DATE_2,
            DATE_3,
            DATE_4,
            ICON_DAY_1,
            ICON_DAY_2,
            ICON_DAY_3,
            ICON_DAY_4,
            ICON_NIGHT_1,
            ICON_NIGHT_2,
            ICON_NIGHT_3,
            ICON_NIGHT_4,
            TEMP_HIGH_1,
            TEMP_HIGH_2,
            TEMP_HIGH_3,
            TEMP_HIGH_4,
            TEMP_LOW_1,
            TEMP_LOW_2,
            TEMP_LOW_3,
            TEMP_LOW_4,
            WIND_1,
            WIND_2,
            WIND_3,
            WIND_4,
            TEMP_CUR,
            TEMP_CAL
        };
    }

    /**
     * Column names grouped in four numbered sets; the number is part of the stored column name, so
     * TEMP_HIGH_3 is stored as tempHigh3.
     */
    public interface ForecastsColumns {
        /**
         * Same string as LocationsColumns.LOCATION_CODE and PMColumns.LOCATION_CODE, so one code
         * value matches a column of that name in each of those tables.
         */
        public static final String LOCATION_CODE = "locationCode";

        public static final String CITY_NAME = "cityName";

        public static final String VALID_START = "validStart";

        public static final String CONDITIONS_1 = "conditions1";
        public static final String CONDITIONS_2 = "conditions2";
        public static final String CONDITIONS_3 = "conditions3";
        public static final String CONDITIONS_4 = "conditions4";

        public static final String DATE_1 = "date1";
        public static final String DATE_2 = "date2";
        public static final String DATE_3 = "date3";
        public static final String DATE_4 = "date4";

        public static final String ICON_DAY_1 = "iconDay1";
        public static final String ICON_DAY_2 = "iconDay2";
        public static final String ICON_DAY_3 = "iconDay3";
        public static final String ICON_DAY_4 = "iconDay4";

        public static final String ICON_NIGHT_1 = "iconNight1";
        public static final String ICON_NIGHT_2 = "iconNight2";
        public static final String ICON_NIGHT_3 = "iconNight3";
        public static final String ICON_NIGHT_4 = "iconNight4";

        public static final String TEMP_HIGH_1 = "tempHigh1";
        public static final String TEMP_HIGH_2 = "tempHigh2";
        public static final String TEMP_HIGH_3 = "tempHigh3";
        public static final String TEMP_HIGH_4 = "tempHigh4";

        public static final String TEMP_LOW_1 = "tempLow1";
        public static final String TEMP_LOW_2 = "tempLow2";
        public static final String TEMP_LOW_3 = "tempLow3";
        public static final String TEMP_LOW_4 = "tempLow4";

        public static final String WIND_1 = "wind1";
        public static final String WIND_2 = "wind2";
        public static final String WIND_3 = "wind3";
        public static final String WIND_4 = "wind4";

        public static final String URL = "url";

        public static final String TEMP_CUR = "tempCur";
        public static final String TEMP_CAL = "tempCal";
    }

    /**
     * _ID is the row id that insert appends to the returned URI, while the single-row URI
     * LocationInfo/# selects by LOCATION_CODE instead.
     */
    public static class Locations implements BaseColumns, LocationsColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ForecastProvider.AUTHORITY + "/"
                + ForecastProvider.TABLE_LOCATIONS);
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/"
                + ForecastProvider.TABLE_LOCATIONS;
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/"
                + ForecastProvider.TABLE_LOCATIONS;
        public static final int INVALID_LOCATION_CODE = -1;

        /**
         * Includes _ID alongside the code and the name variants, unlike the forecast projection.
         */
        public static final String PROJECTION_LOCATIONS[] = {
                _ID,
                LOCATION_CODE,
                LOCATION_NAME,
                LOCATION_NAME_EN,
                LOCATION_NAME_PINYIN,
                LOCATION_NAME_INITIALS
        };
    }

    public interface LocationsColumns {
        public static final String LOCATION_CODE = "locationCode";
        public static final String LOCATION_NAME = "locationName";
        public static final String LOCATION_NAME_EN = "locationNameEn";
        public static final String LOCATION_NAME_PINYIN = "locationNamePinYin";
        public static final String LOCATION_NAME_INITIALS = "locationNameInitials";
    }

    /**
     * Air quality columns keyed by LOCATION_CODE, which is also the column the PMInfo/# URI
     * filters on.
     */
    public interface PMColumns {
        public static final String LOCATION_CODE = "locationCode";
        public static final String VALID_START = "validStart";
        public static final String QUALITY = "quality";
        public static final String AQI = "aqi";
        public static final String PM25 = "pm2_5";
        public static final String PM10 = "pm10";
        public static final String NO2 = "no2";
        public static final String SO2 = "so2";
        public static final String CO = "co";
        public static final String O3 = "o3";
    }

    /**
     * Implements PMColumns only, without BaseColumns, so it offers no _ID constant even though
     * insert builds its result URI from the row id.
     */
    public static class PMInfo implements PMColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + ForecastProvider.AUTHORITY + "/"
                + ForecastProvider.TABLE_PM);

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + ForecastProvider.TABLE_PM;
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/"
                + ForecastProvider.TABLE_PM;

        public static final int INVALID_LOCATION_CODE = -1;
    }

    /**
     * Columns of the PMLocation table, which this provider serves only through query, either as
     * the whole table or by numeric location code.
     */
    public interface PMLocationColumns {
        public static final String LOCATION_NAME = "locationName";
        public static final String LOCATION_CODE = "locationCode";
    }

    public static class PMLocationInfo implements PMLocationColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + ForecastProvider.AUTHORITY + "/"
                + ForecastProvider.TABLE_PM_LOCATION);

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/"
                + ForecastProvider.TABLE_PM_LOCATION;
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/"
                + ForecastProvider.TABLE_PM_LOCATION;

        public static final int INVALID_LOCATION_CODE = -1;
    }

    /**
     * Single-row widget URIs select by WIDGET_ID, not by _ID, so WidgetInfo/42 means the row whose
     * widgetId is 42.
     */
    public static class Widgets implements BaseColumns, WidgetsColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + ForecastProvider.AUTHORITY + "/"
                + ForecastProvider.TABLE_WIDGETS);

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + ForecastProvider.TABLE_WIDGETS;
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/"
                + ForecastProvider.TABLE_WIDGETS;
    }

    public interface WidgetsColumns {
        public static final String WIDGET_ID = "widgetId";
        /**
         * The constant's name differs from the stored column name, so code should refer to the
         * constant, which resolves to viewId.
         */
        public static final String LOCATION_ID = "viewId";
    }
}
