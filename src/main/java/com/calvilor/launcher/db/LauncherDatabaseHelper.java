/*
 * Creates and upgrades the launcher's SQLite database, launcher.db at version 18, and seeds its
 * favorites table from the default_workspace XML resource. onCreate makes the tables and then
 * calls loadDefaultFavorites, which walks the XML start tags and hands each to a helper that fills
 * ContentValues and inserts a row. Favorite apps are held in a list and placed together by
 * insertSortedApps when the walk ends. folderapp rows use lastFolderId from the latest folders
 * tag, so folder apps must follow their folder in the XML. onUpgrade applies numbered steps in
 * order from the old version.
 */
package com.calvilor.launcher.db;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.BackUpAppList;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.android.internal.util.XmlUtils;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.xmlpull.v1.XmlPullParserException;

public class LauncherDatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    /**
     * Row id of the most recently inserted folder row, used as the container of later folderapp
     * rows. It is -1 before any folder, and insert also returns -1 on failure.
     */
    private long lastFolderId;

    public LauncherDatabaseHelper(Context context) {
        // Raising this version number makes SQLiteOpenHelper call onUpgrade on existing databases.
        super(context, "launcher.db", null, 18);
        lastFolderId = -1L;
        this.context = context;
    }

    /**
     * Returns how many tags produced a row or were queued; queued favorites count even though
     * insertSortedApps may still skip them. On a parse or I/O error the count so far is returned,
     * and queued favorites are never inserted.
     */
    private int loadDefaultFavorites(SQLiteDatabase database) {
        // One Intent is shared by every activity tag. Each helper sets its component and flags and
        // calls toUri at once, so earlier rows keep their own values.
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        PackageManager packageManager = context.getPackageManager();
        int num = 0;
        try {
            ArrayList arraylist = new ArrayList();
            XmlResourceParser parser = context.getResources().getXml(R.xml.default_workspace);
            AttributeSet attributeset = Xml.asAttributeSet(parser);
            // Throws XmlPullParserException when the root element is not favorites, which ends in
            // the catch below with nothing inserted.
            XmlUtils.beginDocument(parser, "favorites");
            int depth = parser.getDepth();
            while (true) {
                int type = parser.next();
                // An end tag at the root's depth, or the end of the document, ends the walk. Only
                // at this point are the queued favorites sorted, placed and inserted.
                if (type == 3 && parser.getDepth() <= depth || type == 1) {
                    insertSortedApps(database, arraylist, new CellComparator((byte) 0));
                    arraylist.clear();
                    return num;
                }
                // Only start tags are handled; text and the end tags of nested elements are
                // skipped.
                if (type != 2) {
                    continue;
                }
                boolean added = false;
                String tagName = parser.getName();
                // Attributes are read by their position in the Favorite styleable. Each handled
                // start tag obtains one array and recycles it at the end of the loop.
                TypedArray attrs = context.obtainStyledAttributes(attributeset,
                        R.styleable.Favorite);
                ContentValues values = new ContentValues();
                values.put("container", -100);
                // Position values are kept as strings here; getAsInteger later converts cellY when
                // a 5-row grid shifts it down.
                values.put("screen", attrs.getString(2));
                values.put("cellX", attrs.getString(3));
                values.put("cellY", attrs.getString(4));
                values.put("clickCount", 1);
                // Favorite apps are only queued in arraylist, and insertSortedApps reassigns their
                // cellX and cellY.
                if ("favorite".equals(tagName))
                    added = addActivityItemDeferred(database, values, attrs,
                            packageManager, intent, arraylist);
                else if ("folderapp".equals(tagName))
                    added = addActivityItem(database, values, attrs,
                            packageManager, intent);
                else if ("folders".equals(tagName)) {
                    // The folder row is inserted at once so its id can serve as the container for
                    // the folderapp tags that follow it.
                    values.put("title", attrs.getString(8));
                    values.put("itemType", 2);
                    values.put("spanX", 1);
                    values.put("spanY", 1);
                    lastFolderId = database.insert("favorites", null, values);
                    added = true;
                } else if ("shortcut".equals(tagName))
                    added = addShortcut(database, values, attrs);
                else if ("appdock".equals(tagName)) {
                    values.put("container", -200);
                    added = addShortcut(database, values, attrs);
                } else if ("baiduwidget".equals(tagName)) {
                    // widgetType and appWidgetId both come from attribute 12, with defaults of 0
                    // and -1.
                    int widgetType = attrs.getInt(12, 0);
                    values.put("itemType", 5);
                    values.put("spanX", Integer.valueOf(attrs.getInt(5, 0)));
                    values.put("spanY", Integer.valueOf(attrs.getInt(6, 0)));
                    values.put("appWidgetId", Integer.valueOf(attrs.getInt(12, -1)));
                    // On a 5-row grid the listed widget types move down one row, so cellY 2
                    // becomes 3.
                    if(LauncherPreferenceHelper.NUMBER_CELLS_Y==5){
                        if(widgetType==3||widgetType==7||widgetType==5||widgetType==10||widgetType==8){
                            values.put("cellY",Integer.valueOf(values.getAsInteger("cellY").intValue()+1));
                        }
                    }
                    database.insert("favorites", null, values);
                    added = true;
                }
                if (added)
                    num++;
                attrs.recycle();
            }
        } catch (XmlPullParserException e) {
            Log.w("LauncherDatabaseHelper","Got exception parsing favorites.",e);
        } catch (IOException ioe) {
            Log.w("LauncherDatabaseHelper","Got exception parsing favorites.",ioe);
        }
        return num;
    }

    // Places the collected apps row by row from the last row on, padded with backup apps.
    private void insertSortedApps(SQLiteDatabase database, ArrayList arraylist,
            Comparator comparator) {
        if (arraylist == null) {
            return;
        }
        int size = arraylist.size();
        // With more than six queued apps none are inserted; the list is cleared only by the
        // caller.
        if (size > 6) {
            return;
        }
        Collections.sort(arraylist, comparator);
        // Fewer than six are padded with backup apps, appended after the sorted ones so they fill
        // the remaining cells.
        if (size < 6) {
            arraylist.addAll(BackUpAppList.getBackUpAppList(context));
        }
        int col = 0;
        // Starts at the bottom row and stops once that row is full, because row then reaches
        // NUMBER_CELLS_Y. Example: 4 columns and 5 rows place items at (0,4) to (3,4), then row
        // becomes 5 and the loop ends, so at most NUMBER_CELLS_X rows are inserted.
        int row = LauncherPreferenceHelper.NUMBER_CELLS_Y - 1;
        int column = 0;
        do {
            // Stops when the list runs out before the row is full.
            if (column >= arraylist.size()) {
                break;
            }
            ContentValues contentvalues = (ContentValues) arraylist.get(column);
            contentvalues.put("cellX", col);
            contentvalues.put("cellY", row);
            database.insert("favorites", null, contentvalues);
            col++;
            if (col >= LauncherPreferenceHelper.NUMBER_CELLS_X) {
                col = 0;
                row++;
                if (row >= LauncherPreferenceHelper.NUMBER_CELLS_Y) {
                    break;
                }
            }
            column++;
        } while (true);
    }

    /**
     * Returns false without inserting when the URI cannot be parsed or the icon or title resource
     * id is 0. On success it inserts a shortcut row and returns true.
     */
    private boolean addShortcut(SQLiteDatabase database, ContentValues contentvalues,
            TypedArray typedarray) {
        boolean flag = true;
        Resources resources = context.getResources();
        int icon = typedarray.getResourceId(7, 0);
        int title = typedarray.getResourceId(8, 0);
        String uri = null;
        Intent intent = null;
        try {
            uri = typedarray.getString(9);
            intent = Intent.parseUri(uri, 0);
        } catch (URISyntaxException e) {
            Log.w("LauncherDatabaseHelper","Shortcut has malformed uri: " + uri);
            flag=false;return flag;
        } 
        if (icon == 0 || title == 0) {
            Log.w("LauncherDatabaseHelper","Shortcut is missing title or icon resource ID");
            flag = false;
        } else {
            // On a 5-row grid the shortcut moves one row down, as activity favorites do.
            if(LauncherPreferenceHelper.NUMBER_CELLS_Y==5){
                contentvalues.put("cellY",Integer.valueOf(contentvalues.getAsInteger("cellY").intValue()+1));
            }
            // Replaces any flags parsed from the URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            contentvalues.put("intent", intent.toUri(0));
            contentvalues.put("title", resources.getString(title));
            contentvalues.put("itemType", 1);
            contentvalues.put("spanX", 1);
            contentvalues.put("spanY", 1);
            contentvalues.put("iconType", 0);
            contentvalues.put("iconPackage", context.getPackageName());
            // Stores the full resource name (package, type and entry) so the icon can be looked up
            // later by name.
            contentvalues.put("iconResource", resources.getResourceName(icon));
            contentvalues.put("isShortcut", Integer.valueOf(typedarray.getInt(11, 0)));
            database.insert("favorites", null, contentvalues);
        }
        return flag;
    }

    /**
     * Resolves the activity from the package and class attributes, and retries once with the
     * canonical package name if the package is not found; a second failure returns false. With a
     * non-null list the row is queued instead of inserted.
     */
    private static boolean addActivityItemDeferred(SQLiteDatabase database,
            ContentValues contentvalues, TypedArray typedarray, PackageManager pm, Intent intent,
            ArrayList arraylist) {
        boolean flag = false;
        String pkgName = typedarray.getString(1);
        String className = typedarray.getString(0);
        try {
            ComponentName cn ;
            ActivityInfo activityinfo;
            try {
                cn  = new ComponentName(pkgName, className);
                activityinfo = pm.getActivityInfo(cn, 0);
                // Activities found on the first lookup but not exported are skipped, since other
                // apps cannot start them. This check is not made on the retry path.
                if (activityinfo != null && !activityinfo.exported) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                String pkgNames[] = pm.currentToCanonicalPackageNames(((String[]) (new String[] {
                    pkgName
                })));
                cn = new ComponentName(pkgNames[0], className);
                activityinfo = pm.getActivityInfo(cn, 0);
            }
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            contentvalues.put("intent", intent.toUri(0));
            contentvalues.put("title", activityinfo.loadLabel(pm).toString());
            contentvalues.put("itemType", 0);
            contentvalues.put("spanX", 1);
            contentvalues.put("spanY", 1);
            // On a 5-row grid cellY moves down one row; for queued rows insertSortedApps
            // overwrites it anyway.
            if(LauncherPreferenceHelper.NUMBER_CELLS_Y==5){
                contentvalues.put("cellY",Integer.valueOf(contentvalues.getAsInteger("cellY").intValue()+1));
            }
            if(arraylist!=null){
                arraylist.add(contentvalues);
            }else{
                database.insert("favorites", null, contentvalues);    
            }
            flag = true;
        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            return flag;
        }
        return flag;
    }

    /**
     * Uses the same lookup as addActivityItemDeferred, for folderapp tags, but without the
     * exported check or the row shift. The row goes straight into the folder recorded in
     * lastFolderId.
     */
    private boolean addActivityItem(SQLiteDatabase database, ContentValues contentvalues,
            TypedArray typedarray, PackageManager pm, Intent intent) {
        boolean flag = false;
        String pkgName = typedarray.getString(1);
        String className = typedarray.getString(0);
        try {
            ComponentName cn;
            ActivityInfo activityinfo ;
            try {
                cn = new ComponentName(pkgName, className);
                activityinfo = pm.getActivityInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException namenotfoundexception1) {
                String s1[] = pm.currentToCanonicalPackageNames(((String[]) (new String[] {
                    pkgName
                })));
                cn  = new ComponentName(s1[0], className);
                activityinfo = pm.getActivityInfo(cn, 0);
            }
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            contentvalues.put("intent", intent.toUri(0));
            contentvalues.put("title", activityinfo.loadLabel(pm).toString());
            contentvalues.put("itemType", 0);
            contentvalues.put("spanX", 1);
            contentvalues.put("spanY", 1);
            contentvalues.put("container", Long.valueOf(lastFolderId));
            database.insert("favorites", null, contentvalues);
            flag = true;
        } catch (PackageManager.NameNotFoundException namenotfoundexception) {
            return flag;
        }
        return flag;
    }

    /**
     * Every table uses IF NOT EXISTS, so onUpgrade can call this after dropping only some tables.
     * Each call also seeds the favorites table again.
     */
    public void onCreate(SQLiteDatabase database) {
        database
                .execSQL("CREATE TABLE IF NOT EXISTS favorites (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,container INTEGER,screen INTEGER,cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,itemType INTEGER,appWidgetId INTEGER NOT NULL DEFAULT -1,isShortcut INTEGER,iconType INTEGER,iconPackage TEXT,iconResource TEXT,icon BLOB,uri TEXT,displayMode INTEGER,isPreset INTEGER,presetID INTEGER NOT NULL DEFAULT -1,clickCount INTEGER NOT NULL DEFAULT 0,strategy_table_id INTEGER NOT NULL DEFAULT -1);");
        database
                .execSQL("CREATE TABLE IF NOT EXISTS event_number(componentName varchar, eventCount integer,  pendingIntent blob);");
        database
                .execSQL("CREATE TABLE IF NOT EXISTS allapplist (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,itemType INTEGER,container INTEGER,sort_index INTEGER,visible INTEGER,isPreset INTEGER,presetID INTEGER NOT NULL DEFAULT -1,clickCount INTEGER NOT NULL DEFAULT 0,strategy_table_id INTEGER NOT NULL DEFAULT -1);");
        database
                .execSQL("CREATE TABLE IF NOT EXISTS download ( _id INTEGER PRIMARY KEY AUTOINCREMENT,file_name TEXT,dest TEXT,url TEXT,mime_type TEXT,total_size INTEGER NOT NULL DEFAULT 0,current_size INTEGER,status INTEGER,download_date INTEGER,title TEXT, description TEXT, wifionly INTEGER NOT NULL DEFAULT -1);");
        database
                .execSQL("CREATE TABLE IF NOT EXISTS business ( _id INTEGER PRIMARY KEY AUTOINCREMENT,business_id INTEGER,icon_url TEXT,icon BLOB,apk_url TEXT,package_name TEXT,version_name TEXT,version_code INTEGER,description TEXT,rank INTEGER,strategy_id INTEGER,item_type INTEGER,container_id INTEGER INTEGER NOT NULL DEFAULT -1,locate TEXT,title TEXT,spanx INTEGER INTEGER NOT NULL DEFAULT -1,spany INTEGER INTEGER NOT NULL DEFAULT -1,isImport INTEGER NOT NULL DEFAULT 0,autodownload INTEGER,wifionly INTEGER,silentinstall INTEGER,click_download INTEGER,uninstall_time INTEGER,has_show INTEGER,apk_size INTEGER,download_success INTEGER);");
        database
                .execSQL("CREATE TABLE IF NOT EXISTS strategy ( _id INTEGER PRIMARY KEY AUTOINCREMENT,strategy_key INTEGER,start INTEGER,end INTEGER,channel_id TEXT);");
        database
                .execSQL("CREATE TABLE IF NOT EXISTS freehome ( _id INTEGER PRIMARY KEY AUTOINCREMENT,widgetID INTEGER,itemIndex INTEGER,intent TEXT,size INTEGER,proportionX INTEGER,proportionY INTEGER,background TEXT);");
        database
                .execSQL("CREATE TABLE IF NOT EXISTS submitdata (_id INTEGER, report_url TEXT, submitfail_data TEXT, iswork INTEGER ,PRIMARY KEY (_id));");
        loadDefaultFavorites(database);
    }

    /**
     * Steps run in order, and each raises the local version, so an upgrade from an old version
     * applies every later step. fromVersion keeps the original value for step 16.
     */
    public void onUpgrade(SQLiteDatabase database, int fromVersion, int toVersion) {
        int version = fromVersion;
        Log.i("LauncherDatabaseHelper", "oldVersion = " + fromVersion + ", newVersion = " + toVersion);

        // Below 14, the favorites and app list tables are dropped and rebuilt with default
        // favorites; the other tables are kept.
        if (version < 14) {
            database.execSQL("DROP TABLE IF EXISTS favorites");
            database.execSQL("DROP TABLE IF EXISTS allapplist");
            onCreate(database);
            version = 14;
        }

        // Favorites with clickCount 0 get 1, and every app list row is raised by one, so 4 becomes
        // 5.
        if (version < 15) {
            ContentValues cv = new ContentValues();
            cv.put("clickCount", 1);
            database.update("favorites", cv, "clickCount=0", null);

            Cursor cursor = database.rawQuery("select _id,clickCount from allapplist", null);
            if (cursor != null && cursor.moveToFirst()) {
                final int clickCountIndex = cursor.getColumnIndex("clickCount");
                final int idIndex = cursor.getColumnIndex("_id");
                do {
                    int clickCount = cursor.getInt(clickCountIndex);
                    int id = cursor.getInt(idIndex);
                    ContentValues cv2 = new ContentValues();
                    cv2.put("clickCount", clickCount + 1);
                    database.update("allapplist", cv2, "_id=" + id, null);
                } while (cursor.moveToNext());
            }
            version = 15;
        }

        if (version < 16) {
            version = 16;
            // The column is added only when the upgrade started at 14 or later.
            if (fromVersion >= 14) {
                database
                        .execSQL("ALTER TABLE business ADD COLUMN isImport INTEGER NOT NULL DEFAULT 0");
            }
            // Every business row that exists at this point is marked as imported.
            database.execSQL("UPDATE business SET isImport=1");

            // Rows with these four titles lose their preset status and strategy links.
            database
                    .execSQL("UPDATE allapplist SET presetID=-1,strategy_table_id=-1,isPreset=0 WHERE title='工具'");
            database
                    .execSQL("UPDATE allapplist SET presetID=-1,strategy_table_id=-1,isPreset=0 WHERE title='游戏'");
            database
                    .execSQL("UPDATE allapplist SET presetID=-1,strategy_table_id=-1,isPreset=0 WHERE title='影音'");
            database
                    .execSQL("UPDATE allapplist SET presetID=-1,strategy_table_id=-1,isPreset=0 WHERE title='社交'");

            // Adds freehome to databases that lack it.
            database
                    .execSQL("CREATE TABLE IF NOT EXISTS freehome ( _id INTEGER PRIMARY KEY AUTOINCREMENT,widgetID INTEGER,itemIndex INTEGER,intent TEXT,size INTEGER,proportionX INTEGER,proportionY INTEGER,background TEXT);");
        }

        if (version < 17) {
            version = 17;
            // Removes home rows whose intent names this activity class.
            database.delete("favorites", " intent like '%com.android.ops.stub.activity.DisplayItemActivity%'", null);
            // For one package name the listed tables are dropped and rebuilt. freehome and
            // submitdata are not among them and stay as they were.
            if (context.getPackageName().equals("com.baidu.home2")) {
                database.execSQL("DROP TABLE IF EXISTS favorites");
                database.execSQL("DROP TABLE IF EXISTS allapplist");
                database.execSQL("DROP TABLE IF EXISTS allapplist_strategy");
                database.execSQL("DROP TABLE IF EXISTS download");
                database.execSQL("DROP TABLE IF EXISTS business");
                database.execSQL("DROP TABLE IF EXISTS event_number");
                database.execSQL("DROP TABLE IF EXISTS strategy");
                onCreate(database);
            }
        }
        // Adds submitdata, the table for version 18.
        if (version < 18) {
            database.execSQL("CREATE TABLE IF NOT EXISTS submitdata (_id INTEGER, report_url TEXT, submitfail_data TEXT, iswork INTEGER ,PRIMARY KEY (_id));");
        }
    }

}
