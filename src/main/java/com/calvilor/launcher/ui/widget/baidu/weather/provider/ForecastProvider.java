/*
 * Serves a SQLite database of weather widget data through a content provider: widget bindings,
 * forecasts, locations, air-quality readings and air-quality locations. The CRUD entry points pass
 * the request URI through one shared static UriMatcher to pick a table. For URIs ending in a
 * numeric segment, they also build a row filter from that segment before calling the database. The
 * nested helper creates the database file on first use; on creation or on an older schema version
 * it drops the five tables and rebuilds them from a bundled SQL script. Calls that change rows
 * notify the content resolver, and the nested interfaces and classes give callers column names,
 * URIs and MIME types.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.provider;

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

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ForecastProvider extends ContentProvider {
    
    /**
     * Package-visible and static so the nested DatabaseHelper can log through
     * ForecastProvider.logger as well.
     */
    static MyLogger logger = MyLogger.getLogger(ForecastProvider.class.getName());
    
    /**
     * Every matcher pattern and every contract CONTENT_URI below is built from this string, so
     * changing it changes all URIs at once.
     */
    private static final String AUTHORITY = "com.calvilor.launcher.ui.widget.baidu.weather";
    
    /**
     * Takes one bound parameter and returns the table name from sqlite_master when a table of that
     * name exists, or no row otherwise.
     */
    private static final String SQL_TABLE_EXIST = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
    
    /**
     * IF EXISTS lets the drop statements run on a brand-new database without error, which
     * initDatabase needs on first creation.
     */
    private static final String SQL_DROP_FORECAST = "DROP TABLE IF EXISTS 'ForecastInfo'";
    
    private static final String SQL_DROP_LOCATION = "DROP TABLE IF EXISTS 'LocationInfo'";
    
    private static final String SQL_DROP_WIDGETINFO = "DROP TABLE IF EXISTS 'WidgetInfo'";
    
    private static final String SQL_DROP_PMLOCATION = "DROP TABLE IF EXISTS 'PMLocation'";

    private static final String SQL_DROP_PMINFO = "DROP TABLE IF EXISTS 'PMInfo'";

    /**
     * These table names also serve as the first path segment of the URIs, for both the matcher
     * patterns and the contract CONTENT_URIs.
     */
    private static final String TABLE_WIDGETS = "WidgetInfo";
    
    private static final String TABLE_FORECASTS = "ForecastInfo";
    
    private static final String TABLE_LOCATIONS = "LocationInfo";
    
    private static final String TABLE_PM_LOCATION = "PMLocation";
    
    private static final String TABLE_PM = "PMInfo";

    /**
     * The hundreds digit of a match code picks the table; a last digit of 1 addresses the whole
     * table and 2 a single row named by the path segment.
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
     * URIs that were never registered make match() return NO_MATCH (-1), so no case in any switch
     * below is taken for them.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Created in onCreate; each CRUD method dereferences it to reach the database.
     */
    private DatabaseHelper mOpenHelper;


    static {
        sUriMatcher.addURI(AUTHORITY, TABLE_WIDGETS, M_WIDGETS);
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
     * Collection URIs pass the caller's selection and arguments straight through. Item URIs ignore
     * them and delete by the column tied to the segment: widgetId for widgets, _ID for forecasts,
     * and locationCode for locations and air-quality rows. Returns the number of rows removed,
     * which is 0 when no case matches, and only a nonzero count notifies observers.
     */
    @Override
    public int delete(
            final Uri uri, 
            final String selection, 
            final String[] selectionArgs) {
    	
        logger.d("delete() with uri = " + uri);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        int mAffectedRows = 0;

        switch (sUriMatcher.match(uri)) {
        case M_WIDGETS:
            mAffectedRows = db.delete(TABLE_WIDGETS, selection, selectionArgs);
            break;

        case M_WIDGETS_ID:
            // Long.parseLong normalises the digits, so a segment of "007" yields "widgetId=7". A
            // digit run too long for a long throws NumberFormatException.
            final String mWidgetId = ((Widgets.WIDGET_ID + "=" + Long.parseLong(uri.getPathSegments().get(1))));
            mAffectedRows = db.delete(TABLE_WIDGETS, mWidgetId, null);
            break;

        case M_FORECASTS:
            mAffectedRows = db.delete(TABLE_FORECASTS, selection, selectionArgs);
            break;

        case M_FORECASTS_ID:
            // Forecast items are addressed by row _ID, not by location code as in the locations
            // and air-quality branches.
            String mLocationId = (((BaseColumns._ID + "=" + Long.parseLong(uri.getPathSegments().get(1)))));
            mAffectedRows = db.delete(TABLE_FORECASTS, mLocationId, null);
            break;

        case M_LOCATIONS:
            mAffectedRows = db.delete(TABLE_LOCATIONS, selection, selectionArgs);
            break;

        case M_LOCATIONS_ID:
            // The segment is used verbatim without parsing, so "007" stays "locationCode=007".
            mLocationId = (Locations.LOCATION_CODE + "=" + (uri.getPathSegments().get(1)));
            mAffectedRows = db.delete(TABLE_LOCATIONS, mLocationId, null);
            break;
        case M_PM:
            mAffectedRows = db.delete(TABLE_PM, selection, selectionArgs);
            break;
        case M_PM_ID:
            // Forecasts.LOCATION_CODE holds the same string "locationCode" as
            // PMColumns.LOCATION_CODE, which query and update use for this table.
            String mPMLocationId = Forecasts.LOCATION_CODE + "=" + uri.getPathSegments().get(1);
            mAffectedRows = db.delete(TABLE_PM, mPMLocationId, null);
            break;
        }

        if (mAffectedRows > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return mAffectedRows;
    }

    /**
     * Returns directory or item MIME types for widget, forecast and location URIs. Every other
     * URI, including the air-quality ones, returns null.
     */
    @Override
    public String getType(final Uri uri) {
        String mReturnType = null;

        switch (sUriMatcher.match(uri)) {
        
        case M_WIDGETS:
            mReturnType = Widgets.CONTENT_TYPE;
            break;
            
        case M_WIDGETS_ID:
            mReturnType = Widgets.CONTENT_ITEM_TYPE;
            break;
            
        case M_FORECASTS:
            mReturnType = Forecasts.CONTENT_TYPE;
            break;
            
        case M_FORECASTS_ID:
            mReturnType = Forecasts.CONTENT_ITEM_TYPE;
            break;
            
        case M_LOCATIONS:
            mReturnType = Locations.CONTENT_TYPE;
            break;
            
        case M_LOCATIONS_ID:
            mReturnType = Locations.CONTENT_ITEM_TYPE;
        break;
        
        }
        
        return mReturnType;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        logger.d("insert() with uri = " + uri);

        Uri mInsertedUri = null; 
        
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        
        long mRowId;

        switch (sUriMatcher.match(uri)) {
        
        case M_WIDGETS:
            // The second argument is SQLite's null-column hack: with empty values, a NULL is
            // written to that column so a row can still be created. A return of -1 means the
            // insert failed and leaves the result null.
            mRowId = db.insert(TABLE_WIDGETS, Widgets.WIDGET_ID, values);
            if (mRowId != -1) {
                mInsertedUri = ContentUris.withAppendedId(Widgets.CONTENT_URI, mRowId);
            }
            break;
            
        case M_FORECASTS:
            mRowId = db.insert(TABLE_FORECASTS, Forecasts.LOCATION_CODE, values);
            if (mRowId != -1) {
                mInsertedUri = ContentUris.withAppendedId(Forecasts.CONTENT_URI, mRowId);
            }
            break;
            
        case M_LOCATIONS:
            mRowId = db.insert(TABLE_LOCATIONS, Locations.LOCATION_CODE, values);
            if (mRowId != -1) {
                mInsertedUri = ContentUris.withAppendedId(Locations.CONTENT_URI, mRowId);
            }
            break;
        case M_PM:
            // Locations.LOCATION_CODE is the same string "locationCode" that the air-quality table
            // uses.
            mRowId = db.insert(TABLE_PM, Locations.LOCATION_CODE, values);
            if (mRowId != -1) {
                mInsertedUri = ContentUris.withAppendedId(PMInfo.CONTENT_URI, mRowId);
            }
            break;
        }

        if (mInsertedUri != null) {
            getContext().getContentResolver().notifyChange(mInsertedUri, null);
        }
        
        return mInsertedUri;
    }

    /**
     * Only constructs the helper. SQLiteOpenHelper opens "forecasts.db" lazily on the first
     * getReadableDatabase or getWritableDatabase call, and that is when the helper's onCreate or
     * onUpgrade runs.
     */
    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext(), "forecasts.db", null, DatabaseHelper.CURRENT_DATABASE_VERSION);
        return true;
    }

    /**
     * Builds the query with SQLiteQueryBuilder. For item URIs the appended WHERE term is ANDed
     * with the caller's selection, so both filters apply. No grouping or having clause is used,
     * and the caller's projection and sort order pass through unchanged.
     */
    @Override
    public Cursor query(
            final Uri uri, 
            final String[] projection,
            final String selection, 
            final String[] selectionArgs,
            final String sortOrder) {
    	
        logger.d("query() with uri = " + uri);

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        switch (sUriMatcher.match(uri)) {
        case M_WIDGETS:
            qb.setTables(TABLE_WIDGETS);
            break;

        case M_WIDGETS_ID:
            // The segment goes into the clause as is: WidgetInfo/7 gives "widgetId=7".
            String mWidgetId = uri.getPathSegments().get(1);
            qb.setTables(TABLE_WIDGETS);
            qb.appendWhere(Widgets.WIDGET_ID + "=" + mWidgetId);
            break;
            
        case M_FORECASTS:

            qb.setTables(TABLE_FORECASTS);
            break;
            
        case M_FORECASTS_ID:
            
            String mLocationId = uri.getPathSegments().get(1);
            
            qb.setTables(TABLE_FORECASTS);
            // As in delete and update, forecast items match on _ID.
            qb.appendWhere(BaseColumns._ID + "=" + mLocationId);
            break;
            
        case M_LOCATIONS:
            qb.setTables(TABLE_LOCATIONS);
            break;
            
        case M_LOCATIONS_ID:
            
            String mAdcode = uri.getPathSegments().get(1);
            
            qb.setTables(TABLE_LOCATIONS);
            // Locations match on code, so LocationInfo/42 gives "locationCode=42".
            qb.appendWhere(Locations.LOCATION_CODE + "=" + mAdcode);
            break;
        case M_PM:
            qb.setTables(TABLE_PM);
            break;
        case M_PM_ID:
            String mPMLocationId = uri.getPathSegments().get(1);
            qb.setTables(TABLE_PM);
            qb.appendWhere(PMColumns.LOCATION_CODE + "=" + mPMLocationId);
            break;
        // The air-quality-location table is reachable only through query; no other method handles
        // M_PM_LOCATION or M_PM_LOCATION_ID.
        case M_PM_LOCATION:
            qb.setTables(TABLE_PM_LOCATION);
            break;
        case M_PM_LOCATION_ID:
            String pmLocationCode = uri.getPathSegments().get(1);
            qb.setTables(TABLE_PM_LOCATION);
            qb.appendWhere(PMLocationInfo.LOCATION_CODE + "=" + pmLocationCode); 
            break;
        }

        return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Mirrors delete: collection URIs use the caller's selection, and item URIs replace it with a
     * clause built from the path segment.
     */
    @Override
    public int update(
            final Uri uri, 
            final ContentValues values, 
            final String selection,
            final String[] selectionArgs) {
        logger.d("update() with uri = " + uri);

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        // Starts at -1, so an unmatched URI returns -1, while a matched URI that changes nothing
        // returns 0. Only a positive count notifies observers.
        int mAffectedRows = -1;

        switch (sUriMatcher.match(uri)) {
        case M_WIDGETS:
            mAffectedRows = db.update(TABLE_WIDGETS, values, selection, selectionArgs);
            break;

        case M_WIDGETS_ID:
            final String mWidgetId = Widgets.WIDGET_ID + "=" + Long.parseLong(uri.getPathSegments().get(1));
            mAffectedRows = db.update(TABLE_WIDGETS, values, mWidgetId, null);
            break;

        case M_FORECASTS:
            mAffectedRows = db.update(TABLE_FORECASTS, values, selection, selectionArgs);
            break;

        case M_FORECASTS_ID:
            // Parsed like in delete: "0012" becomes "_id=12".
            final String mLocationId = BaseColumns._ID + "=" + Long.parseLong(uri.getPathSegments().get(1));
            mAffectedRows = db.update(TABLE_FORECASTS, values, mLocationId, null);
            break;

        case M_LOCATIONS:
            mAffectedRows = db.update(TABLE_LOCATIONS, values, selection, selectionArgs);
            break;
        case M_LOCATIONS_ID:
            final String locationId = Locations.LOCATION_CODE + "=" + uri.getPathSegments().get(1);
            mAffectedRows = db.update(TABLE_LOCATIONS, values, locationId, null);
            break;
        case M_PM:
            mAffectedRows = db.update(TABLE_PM, values, selection, selectionArgs);
            break;
        case M_PM_ID:
            // Uses the segment unparsed, like the locations branch.
            final String pmLocationId = PMColumns.LOCATION_CODE + "=" + uri.getPathSegments().get(1);
            mAffectedRows = db.update(TABLE_PM, values, pmLocationId, null);
            break;
        }

        if (mAffectedRows > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        
        return mAffectedRows;

    }

    /**
     * Owns the database file. The static mContext is set by each constructor and read by
     * initDatabase to open the raw SQL resource, so the most recently constructed helper's context
     * is the one used.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {

        static Context mContext;

        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade for existing files, which
         * wipes and reloads all five tables.
         */
        public static final int CURRENT_DATABASE_VERSION = 5;
        
        public DatabaseHelper(
                final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
            super(context, name, factory, version);
            mContext = context;
        }

        /**
         * Drops all five tables, then runs each line of the raw init_database resource as a
         * separate execSQL call inside one transaction. Each SQL statement in that script must
         * therefore sit on a single line. Errors while dropping are printed and ignored; an
         * IOException while reading is logged.
         */
        private void initDatabase(final SQLiteDatabase db) {
            // The work runs directly on the calling thread, so onCreate and onUpgrade return only
            // after the tables are dropped and rebuilt. The db handle is captured from the caller.
            new AsyncTask<Void, Void, Void>() {
                protected Void doInBackground(Void... params) {
                    // 执行一些耗时操作,数据库操作
                    db.beginTransaction();

                    try {
                        // Order does not matter here because IF EXISTS keeps each drop
                        // independent.
                        db.execSQL(SQL_DROP_LOCATION);
                        db.execSQL(SQL_DROP_FORECAST);
                        db.execSQL(SQL_DROP_WIDGETINFO);
                        db.execSQL(SQL_DROP_PMINFO);
                        db.execSQL(SQL_DROP_PMLOCATION);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With no context, the tables stay dropped and the script is not run.
                    if (mContext != null) {
                        InputStream inStream = null;
                        InputStreamReader inputReader = null;
                        BufferedReader bufReader = null;

                        // Rebuild the tables by running the bundled SQL script line by line
                        try {
                            inStream = mContext.getResources().openRawResource(R.raw.init_database);
                            inputReader = new InputStreamReader(inStream);
                            bufReader = new BufferedReader(inputReader);

                            String plainSQL = null;

                            // readLine strips the line terminator, so each execSQL call receives
                            // one full line of the script.
                            while ((plainSQL = bufReader.readLine()) != null) {
                                db.execSQL(plainSQL);
                            }
                        } catch (IOException e) {
                            ForecastProvider.logger.e("Copy init database failed, Reason : "
                                    + e.getMessage());
                        } finally {
                            try {
                                // Closes from the outermost wrapper inward; one IOException is
                                // caught for the whole block and logged.
                                if (bufReader != null) bufReader.close();
                                if (inputReader != null) inputReader.close();
                                if (inStream != null) inStream.close();
                            } catch (IOException e) {
                                ForecastProvider.logger.e("Close input stream failed, Reason : "
                                        + e.getMessage());
                            }
                        }

                        // Commits the drops and every script line that ran as one unit, including
                        // when an IOException stopped the script partway through.
                        db.setTransactionSuccessful();
                        db.endTransaction();
                    }
                    return null;
                }
            }.doInBackground();

        }

        /**
         * SQLiteOpenHelper calls this only when the database file has no schema yet, and the
         * tables are then built from scratch.
         */
        @Override
        public void onCreate(final SQLiteDatabase db) {
            ForecastProvider.logger.d("onCreate");

            initDatabase(db);
        }

        /**
         * Any stored version below CURRENT_DATABASE_VERSION triggers the full rebuild, with no
         * data migration, so existing widget bindings, forecasts and locations are replaced by the
         * script's contents.
         */
        @Override
        public void onUpgrade(
                final SQLiteDatabase db,
                final int oldVersion,
                final int newVersion) {      
            // 如果当前数据库升级版本大于旧版本
            if (oldVersion <  CURRENT_DATABASE_VERSION){
                initDatabase(db);
            }
        }

    }

    /**
     * Forecast table contract: _ID from BaseColumns plus the forecast columns.
     * PROJECTION_FORECASTS lists 33 columns, leaving out _ID and URL.
     */
    public static class Forecasts implements BaseColumns,ForecastsColumns{
    	
    	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/ForecastInfo";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/ForecastInfo";
        
        /** The content URI for this table. */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/ForecastInfo");
        
        /**
         * A projection of the forecast columns
         * in the items table.
         */
        public static final String[] PROJECTION_FORECASTS = new String[] {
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
     * Column names for the forecast table; the suffixes 1 to 4 group the condition, date, icon,
     * temperature and wind columns of one forecast entry.
     */
    public interface ForecastsColumns {

    	/**
    	 * The same string "locationCode" appears in the locations, air-quality and
    	 * air-quality-location interfaces, which lets the provider mix these constants across
    	 * tables.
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
    	
    	public static final String TEMP_CUR = "tempCur";
    	
    	public static final String TEMP_CAL = "tempCal";
    	
    	public static final String URL = "url";
    	
    }

    /**
     * Location table contract; item URIs select by locationCode, not by _ID.
     */
    public static class Locations implements BaseColumns, LocationsColumns{
    	
    	/** The content:// style URL for this table */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/LocationInfo");

        /** The MIME type of {@link #CONTENT_URI} providing a directory of items. */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/LocationInfo";

        /** The MIME type of a {@link #CONTENT_URI} sub-directory of a single item. */
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/LocationInfo";
        
        /**
         * Six columns, including _ID, in the order callers index cursor results.
         */
        public static final String[] PROJECTION_LOCATIONS = new String[] {
        	_ID,
        	LOCATION_CODE,
        	LOCATION_NAME,
        	LOCATION_NAME_EN,
        	LOCATION_NAME_PINYIN,
        	LOCATION_NAME_INITIALS
        };
        
        /**
         * Sentinel value -1 for a location code.
         */
        public static final int INVALID_LOCATION_CODE = -1;
    }

    public interface LocationsColumns {

    	public static final String LOCATION_CODE = "locationCode";
    	
    	public static final String LOCATION_NAME = "locationName";
    	
    	public static final String LOCATION_NAME_EN = "locationNameEn";
    	
    	public static final String LOCATION_NAME_PINYIN = "locationNamePinYin";
    	
    	public static final String LOCATION_NAME_INITIALS = "locationNameInitials";
    	
    }

    /**
     * Column names for the air-quality table. The PM25 constant holds "pm2_5".
     */
    public interface PMColumns {

    	public static final String AQI = "aqi";
    	
    	public static final String LOCATION_CODE = "locationCode";
    	
    	public static final String QUALITY = "quality";
    	
    	public static final String VALID_START = "validStart";
    	
    	public static final String CO = "co";
    	
    	public static final String NO2 = "no2";
    	
    	public static final String O3 = "o3";
    	
    	public static final String PM25 = "pm2_5";
    	
    	public static final String PM10 = "pm10";
    	
    	public static final String SO2 = "so2";
    	
    }

    /**
     * Air-quality contract without BaseColumns; insert builds the returned row URI from its
     * CONTENT_URI.
     */
    public static class PMInfo implements PMColumns{

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/PMInfo");

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/PMInfo";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/PMInfo";
        
        public static final int INVALID_LOCATION_CODE = -1;
        
    }

    public interface PMLocationColumns {

    	public static final String LOCATION_NAME = "locationName";
    	
    	public static final String LOCATION_CODE = "locationCode";
    	
    }

    /**
     * Contract for the air-quality-location table, which this provider only reads.
     */
    public static class PMLocationInfo implements PMLocationColumns {

        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/PMLocation");

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/PMLocation";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/PMLocation";
        
        public static final int INVALID_LOCATION_CODE = -1;
        
    }

    /**
     * Widget contract; its item URIs select by the widgetId column in query, update and delete.
     */
    public static class Widgets implements BaseColumns, WidgetsColumns{
    	
    	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/WidgetInfo";
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/WidgetInfo";
        
        /** The content URI for this table. */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/WidgetInfo");

    }

    public interface WidgetsColumns {

    	public static final String WIDGET_ID = "widgetId";
    	
    	/**
    	 * The constant LOCATION_ID holds the column name "viewId", so code must use the constant
    	 * to reach that column.
    	 */
    	public static final String LOCATION_ID = "viewId";
    	
    }
    
}
