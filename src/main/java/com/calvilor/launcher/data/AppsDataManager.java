/*
 * Keeps the launcher's in-memory lists of installed apps, user folders and preset items, builds
 * them from the package manager and the app-list content provider, and writes changes back to that
 * provider. loadApps is guarded by lock and the loaded flag. It merges three sources: preset rows
 * enriched from a business table, saved app and folder rows, and the activities that answer the
 * MAIN/LAUNCHER query. On a first run with no saved app rows it sorts the apps and inserts them.
 * Database writes, reloads and package broadcasts become tasks posted to one background
 * HandlerThread, so they run one at a time in posting order. The app, folder and preset getters
 * call loadApps first and return cloned lists, while registered listeners hear of app and list
 * changes.
 */
package com.calvilor.launcher.data;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.text.Collator;

/**
 * A single shared instance, made by getInstance. As a BroadcastReceiver, its onReceive turns
 * package broadcasts into background tasks.
 */
public class AppsDataManager extends BroadcastReceiver {
    public static final Comparator APP_NAME_COMPARATOR = new AppNameComparator();
    public static final Comparator APP_FREQUENCY_COMPARATOR = new AppItemComparator();
    /**
     * The one instance, created lazily by getInstance under the class monitor.
     */
    static AppsDataManager instance;
    /**
     * Monitor held by loadApps, onBusinessChanged and reloadAppsLabel, so a load never overlaps a
     * reset of the lists or of the loaded flag.
     */
    static final Object lock = new Object();
    /**
     * Application context, stored statically so the static database helpers can reach the content
     * resolver.
     */
    static Context context;
    /**
     * Started once in the static block and never stopped. Every posted task runs on its looper,
     * one after another.
     */
    private static final HandlerThread handlerThread;
    private static final Handler handler;
    /**
     * Cached by getTimeUpComparator on first use; later calls return it whatever PackageManager
     * they pass.
     */
    private static Comparator timeUpComparator;
    private static Comparator timeDownComparator;
    /**
     * AppChangeListener objects, without duplicates, notified in registration order on the
     * caller's thread.
     */
    ArrayList listeners;
    IconCache iconCache;
    /**
     * The launchable apps; its data list is what getAllApps clones and what the first-run sort
     * orders.
     */
    AllAppsList allApps;
    /**
     * Top-level preset items (container -1000) read by loadPresetItems, plus any item added
     * through addItemInPresetList.
     */
    ArrayList presetItems;
    /**
     * Set only at the end of a completed loadApps; reloadAppsLabel clears it, which makes the next
     * getter load again.
     */
    private boolean loaded = false;
    private AllWidgetsList allWidgets;
    /**
     * Saved user folders whose container is -1000, filled by loadSavedData; folder rows with any
     * other container are not kept.
     */
    private ArrayList folders;

    static {
        // Runs once when the class loads, so handler exists before any instance or static helper
        // posts to it.
        handlerThread = new HandlerThread("apps-data-manager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Only getInstance calls this. The given context is used just for the icon cache; the stored
     * copy is its application context.
     */
    private AppsDataManager(Context context) {
        AppsDataManager.context = context.getApplicationContext();
        iconCache = IconCache.getInstance(context);
        allApps = new AllAppsList(iconCache);
        allWidgets = new AllWidgetsList(AppsDataManager.context);
        folders = new ArrayList();
        presetItems = new ArrayList();
        listeners = new ArrayList();
    }

    /**
     * Returns null when the column holds no blob or the bytes do not decode. A null blob makes
     * btIcon.length throw, and the catch turns that into a null result.
     */
    private static Bitmap decodeBitmap(Cursor objCur, int col) {
        byte []  btIcon = objCur.getBlob(col);
        Bitmap iconBitmap = null;
        try {
            iconBitmap = BitmapFactory.decodeByteArray(btIcon, 0,
                    btIcon.length);
        } catch (Exception e) {

        }
        return iconBitmap;
    }

    /**
     * Gives back the folder stored under folderID, or stores a new empty one there; a non-folder
     * entry under that id is replaced. A folder row and its children's rows all go through this
     * map, so the same object collects them whichever row the cursor returns first.
     */
    private static ListFolderInfo getOrCreateFolder(HashMap folderMap, long folderID) {
        ListFolderInfo folder = null;
        ListItemInfo item = (ListItemInfo) folderMap.get(folderID);
        if (null == item || (! (item instanceof ListFolderInfo))) {
            folder = new ListFolderInfo();
            folderMap.put(folderID, folder);
        } else {
            folder = (ListFolderInfo) item;
        }
        return folder;
    }

    /**
     * The new row's id is the last segment of the returned URI. When the insert returns null,
     * info.id keeps its old value.
     */
    private static void insertItem(ContentValues values, ListItemInfo info) {
        Uri uri = context.getContentResolver().insert(LauncherSettings.AllAppList.CONTENT_URI, values);
        if (uri != null) {
            info.id = ContentUris.parseId(uri);
        }
    }

    static void insertItemInDatabase(AppsDataManager manager, ContentValues values, ListItemInfo info) {
        insertItem(values, info);
    }

    /**
     * Calls onAppChanged on each listener synchronously, on whatever thread invokes this.
     */
    static void notifyAppChanged(AppsDataManager manager, ArrayList apps, int changeType) {
        for (AppsDataManager.AppChangeListener listener : (ArrayList<AppsDataManager.AppChangeListener>) manager.listeners) {
            listener.onAppChanged(apps, changeType);
        }
    }

    /**
     * Every database write, reload and package change goes through here, so they run serially on
     * the background thread in the order they were posted.
     */
    private static void postTask(Runnable task) {
        handler.post(task);
    }

    /**
     * Inserts one row per app, with sort_index equal to its list position; for example, the third
     * app gets index 2. The id from each returned URI is written back on the item. Runs on the
     * caller's thread.
     */
    private static void initItemDatabase2(ArrayList apps) {
        LogEx.d("AppsDataManager", "====>initItemDatabase()");
        int size = apps.size();
        ContentValues values = new ContentValues();
        // One ContentValues object is reused; it is passed to buildDBValues for each app before
        // that app's insert.
        for (int i = 0; i < size; i++) {
            ((ListAppInfo)apps.get(i)).index = i;

            ((ListAppInfo)apps.get(i)).buildDBValues(values, context);
            Uri uri = context.getContentResolver().insert(LauncherSettings.AllAppList.CONTENT_URI, values);

            if (uri != null) {
                ((ListAppInfo)apps.get(i)).id = ContentUris.parseId(uri);
            }
        }
    }

    /**
     * Reads the isPreset column of row id. Returns true only when it holds 1000, and false when
     * the row is missing.
     */
    private static boolean isPresetItem(long id) {
        boolean bIsPreset = false;
        String[] projection = {"isPreset"};
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(LauncherSettings.AllAppList.CONTENT_URI, projection, "_id = " + id, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            try {
                int nIsPreset = cursor.getInt(cursor.getColumnIndex("isPreset"));
                if (1000 == nIsPreset) {
                    bIsPreset = true;
                }
            } finally {
                cursor.close();
                cursor = null;
            }
        }
        // Reached with an open cursor only when moveToFirst failed, because the finally block
        // above already closes the cursor and nulls it.
        if(cursor != null) {
            cursor.close();
            cursor = null;
        }
        return bIsPreset;
    }

    /**
     * Same loop as notifyAppChanged, but calls onAppListDataChanged with the operation code.
     */
    static void notifyAppListDataChanged(AppsDataManager manager, ArrayList apps, int operation) {
        for (AppsDataManager.AppChangeListener listener : (ArrayList<AppsDataManager.AppChangeListener>) manager.listeners) {
            listener.onAppListDataChanged(apps, operation);
        }
    }

    /**
     * Builds allApps, folders and presetItems once; later calls return at once while loaded is
     * true. It runs on the calling thread, does provider and PackageManager queries, and blocks
     * other callers on lock until it is done.
     */
    final void loadApps() {
        ArrayList savedItems;
        synchronized (lock) {
            LogEx.enter();
            if (loaded) {
                LogEx.d("AppsDataManager", "already loaded, leave directly");
                LogEx.leave();
            } else {
                // Clearing all three lists first keeps a reload from adding entries twice.
                allApps.clear();
                folders.clear();
                presetItems.clear();
                // Fills presetItems with top-level preset items. Returns the preset apps that sit
                // in folders which are not themselves top-level presets.
                ArrayList presetAppItems = loadPresetItems();
                savedItems = new ArrayList();
                loadSavedData(savedItems);
                // Each such preset app joins the saved user folder whose id equals its container.
                // When no saved folder has that id, the app is not attached anywhere.
                Iterator iter = presetAppItems.iterator();
                do {
                    if (!iter.hasNext()) {
                        break;
                    }
                    ListAppInfo item = (ListAppInfo) iter.next();
                    ListFolderInfo folder = findSavedFolder(folders, item.container);
                    if (folder != null) {
                        folder.add(item);
                    }
                } while(true);
                // Folders that saved apps can be placed into: saved user folders plus the
                // top-level preset folders.
                ArrayList allFolders = new ArrayList();
                allFolders.addAll(folders);
                iter = presetItems.iterator();
                do {
                    if (!iter.hasNext()) {
                        break;
                    }
                    ListItemInfo item = (ListItemInfo) iter.next();
                    if (item instanceof ListFolderInfo) {
                        allFolders.add((ListFolderInfo) item);
                    }
                } while(true);
                // Every activity that answers MAIN with category LAUNCHER becomes one app entry.
                Intent mainIntent = new Intent("android.intent.action.MAIN", null);
                mainIntent.addCategory("android.intent.category.LAUNCHER");
                PackageManager manager = context.getPackageManager();
                List apps = manager.queryIntentActivities(mainIntent, 0);
                // Both early returns leave loaded false, so the next getter runs the whole load
                // again.
                if (apps == null) {
                    LogEx.e("AppsDataManager", "apps is NULL");
                    LogEx.leave();
                    return;
                }
                int count = apps.size();
                if (count == 0) {
                    LogEx.e("AppsDataManager", "NO Apps in the PHONE !!");
                    LogEx.leave();
                    return;
                }
                // savedItems holds only app rows. A database with folder rows but no app rows
                // therefore still takes the first-run branch below.
                if (savedItems.size() > 0) {
                    LogEx.d("AppsDataManager", "we have saved apps");
                    for (int i = 0; i < count; i++) {
                        ListAppInfo item = new ListAppInfo((ResolveInfo) apps.get(i), iconCache, context);
                        // Matching is by component name. The saved row's id, place, visibility,
                        // preset data, status and click count are carried over.
                        ListAppInfo savedApp = findSavedApp(savedItems, item.componentName);
                        if (savedApp != null) {
                            item.id = savedApp.id;
                            item.index = savedApp.index;
                            item.container = savedApp.container;
                            item.isVisible = savedApp.isVisible;
                            item.isPreset = savedApp.isPreset;
                            item.businessTableID = savedApp.businessTableID;
                            item.status = savedApp.status;
                            item.clickCount = savedApp.clickCount;
                            // With fewer than one recorded click the status is forced to 3, the
                            // same rule loadSavedData applies for clickCount <= 0.
                            if (item.clickCount < 1) {
                                item.status = 3;
                            }
                            // Apps placed in a folder also stay in allApps, as the grid list
                            // expects. A container with no matching folder leaves the app
                            // unattached.
                            if (item.container != -1000L) {
                                ListFolderInfo folder = findSavedFolder(allFolders, item.container);
                                if (folder != null) {
                                    folder.add(item);
                                }
                            }
                            // Removing the match means each saved row is claimed by at most one
                            // activity, and later searches scan a shorter list.
                            savedItems.remove(savedApp);
                        }
                        // Activities with no saved row are added with fresh defaults and are not
                        // written to the database here.
                        allApps.add(item);
                    }
                } else {
                    LogEx.d("AppsDataManager", "NO saved apps");
                    for (int i = 0; i < count; i++) {
                        ListAppInfo info = new ListAppInfo((ResolveInfo) apps.get(i), iconCache, context);
                        allApps.add(info);
                    }
                    // First run: apps are ordered by the time-up comparator, latest first install
                    // first, before their sort indexes are assigned and stored.
                    Collections.sort(allApps.data, getTimeUpComparator(context.getApplicationContext().getPackageManager()));
                    initItemDatabase2((ArrayList)allApps.data.clone());
                }
                // Clears the added list of allApps, so the items added during this load do not
                // remain in it.
                allApps.added.clear();
                loaded = true;
                LogEx.leave();
            }
        }
    }

    /**
     * Reads preset rows (isPreset=1) joined with their strategy, highest strategy key first, and
     * fills per-item data from the business row named by presetID. Top-level rows go to
     * presetItems; rows with another container go into the folder for that id. Returns the apps of
     * every folder that is not itself in presetItems.
     */
    final ArrayList loadPresetItems() {
        LogEx.enter();
        presetItems.clear();
        ContentResolver resolver = context.getContentResolver();
        Cursor cur =
          resolver.query(LauncherSettings.AllAppList.CONTENT_URI_STRATEGY, new String[] {"allapplist._id", "title", "container", "itemType", "sort_index", "presetID", "visible", "strategy.strategy_key"}, "isPreset=1", null, "strategy.strategy_key DESC");
        ArrayList<ListItemInfo> presetAppItems = new ArrayList<ListItemInfo>();
        if (cur != null && cur.moveToFirst()) {
            // Keyed by folder id. It holds both folders read as rows and folders known only
            // because a row names them as its container.
            HashMap<Long, ListItemInfo> folderMap = new HashMap<Long, ListItemInfo>();
            int nID = cur.getColumnIndexOrThrow("_id");
            int nTitle = cur.getColumnIndexOrThrow("title");
            int nContainer = cur.getColumnIndexOrThrow("container");
            int nItemType = cur.getColumnIndexOrThrow("itemType");
            int nIndex = cur.getColumnIndexOrThrow("sort_index");

            int nPresetID = cur.getColumnIndexOrThrow("presetID");
            int nVisible = cur.getColumnIndexOrThrow("visible");
            // Any failure while reading rows ends the loop. Items gathered so far are kept, and
            // the cursor is still closed below.
            try {
                do {
                    int itemType = cur.getInt(nItemType);
                    //create an object base on the type
                    ListItemInfo info;
                    long newID = cur.getLong(nID);
                    // Rows of type 11 get their folder object from folderMap, so a folder already
                    // created for one of its children is reused.
                    if (itemType == 11) {
                        info = getOrCreateFolder(folderMap, newID );
                    } else {
                        info = new ListAppInfo();
                    }
                    // The presetID column names the business row to read and is kept as
                    // businessTableID.
                    long strategyKey = cur.getLong(nPresetID);
                    LogEx.enter();
                    String[] projection = new String [] {"package_name" , "icon", "apk_url", "description", "strategy_key"};
                    resolver = context.getContentResolver();
                    // One extra query per preset row. A failure while reading its columns leaves
                    // the business fields not yet read at their defaults.
                    Cursor businessCur = resolver.query(Constant.BUSINESS_URI, projection, "business._id=" + strategyKey, null, null);
                    if (businessCur != null && businessCur.moveToFirst()) {
                        try {
                            int package_name = businessCur.getColumnIndex("package_name");
                            int icon = businessCur.getColumnIndex("icon");
                            info.dependPackage = businessCur.getString(package_name);
                            info.iconBitmap = decodeBitmap(businessCur, icon);
                            info.businessURL = businessCur.getString(businessCur.getColumnIndex("apk_url"));
                            info.businessDescription = businessCur.getString(businessCur.getColumnIndex("description"));
                            info.businessStrategyKey = businessCur.getLong(businessCur.getColumnIndex("strategy_key"));
                        } catch (Exception e) {
                        }

                    } else {
                        LogEx.e("AppsDataManager", "cursor is NULL or can NOT move to first");
                    }
                    if (businessCur != null) {
                        businessCur.close();
                    }
                    LogEx.leave();
                    // A non-folder row without an icon is skipped. continue in this do-while still
                    // evaluates moveToNext, so the loop goes on with the next row.
                    if (info.iconBitmap == null && itemType != 11) {
                        continue;
                    }
                    info.id = newID;
                    info.title = cur.getString(nTitle);
                    info.container = cur.getInt(nContainer);
                    info.itemType = itemType;
                    info.index = cur.getInt(nIndex);
                    info.isPreset = true;
                    info.businessTableID = strategyKey;
                    info.isVisible = cur.getInt(nVisible) > 0;
                    // Preset items always start at status 0.
                    info.status = 0;

                    LogEx.e("AppsDataManager", "title " + info.title + ", preset id " + info.businessTableID);

                    // Top-level rows go to presetItems. Other rows join the folder keyed by their
                    // container, which is created empty if that folder's row has not been read or
                    // does not exist.
                    if(info.container != -1000L) {
                        ListFolderInfo folder = getOrCreateFolder(folderMap, info.container);
                        folder.add(info);
                    } else {
                        presetItems.add(info);
                    }
                } while (cur.moveToNext());

                // Folders held in presetItems are skipped here, so only preset children of other
                // folders are returned. HashMap key order leaves the order of the result
                // unspecified.
                Set<Long> items = folderMap.keySet();
                for (Long id : items) {
                    ListFolderInfo folderInfo = (ListFolderInfo) folderMap.get(id.longValue());
                    if (!presetItems.contains(folderInfo)) {
                        presetAppItems.addAll(folderInfo.getAll());
                    }
                }

            } catch (Exception e) {

            }
        } else {
            LogEx.e("AppsDataManager", "cursor is NULL or can NOT move to first");
        }
        // Closed whether or not any rows were read.
        if (cur != null) {
            cur.close();
        }
        LogEx.leave();
        return presetAppItems;
    }

    // Marks preset folders as user folders in the database.
    static void clearPresetFolderFlags(AppsDataManager manager) {
        // Cleared before each update so only the isPreset column is written.
        ContentValues values = new ContentValues();
        for (ListItemInfo info : (ArrayList<ListItemInfo>) manager.presetItems) {
            // Only folders whose row holds isPreset 1000 are changed. Once set to -1,
            // loadSavedData reads them as user rows, because its selection takes isPreset<1.
            if (info instanceof ListFolderInfo && isPresetItem(info.id)) {
                values.clear();
                values.put("isPreset", -1);
                info.isPreset = false;
                context.getContentResolver()
                        .update(LauncherSettings.AllAppList.getContentUri(info.id, false), values, null, null);
            }
        }
    }

    /**
     * Synchronized on the class, so only one instance is created. The first call also queues a
     * RebindAppsTask on the background thread; later calls ignore their context.
     */
    public static synchronized AppsDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppsDataManager(context);
            handler.post(new RebindAppsTask());
        }
        return instance;
    }

    /**
     * Lazily cached; the first PackageManager passed in is the one kept.
     */
    public static Comparator getTimeDownComparator(PackageManager packageManager) {
        if (timeDownComparator == null) {
            timeDownComparator = new AppsDataManager.ApplistInfoTimeDownComparator(packageManager);
        }
        return timeDownComparator;
    }

    public static Comparator getTimeUpComparator(PackageManager packageManager) {
        if (timeUpComparator == null) {
            timeUpComparator = new AppsDataManager.ApplistInfoTimeUpComparator(packageManager);
        }
        return timeUpComparator;
    }

    /**
     * Skips folders already present in either list, comparing with equals.
     */
    public void addFolder(ListFolderInfo info) {
        if (!folders.contains(info) && !presetItems.contains(info)) {
            folders.add(info);
        }
    }

    /**
     * Container and index are set and the values are built now, on the caller's thread; only the
     * insert runs later, on the background thread.
     */
    public void addFolderToDatabase(ListFolderInfo info, long container, int newIndex) {
        info.container = container;
        info.index = newIndex;
        ContentValues values = new ContentValues();
        info.buildDBValues(values, context);
        Runnable r = new InsertFolderTask(this, values, info);
        postTask(r);
    }

    public void addItemInPresetList(ListItemInfo info) {
        if (!presetItems.contains(info)) {
            presetItems.add(info);
        }
    }

    /**
     * Folders are inserted synchronously, so info.id holds the new row id when this returns. Apps
     * are written later by an ApplyItemUpdateTask.
     */
    public void addItemToDatabase(ListItemInfo info, long container, int newIndex) {
        info.container = container;
        info.index = newIndex;
        ContentValues values = new ContentValues();
        info.buildDBValues(values, context);
        if (info instanceof ListFolderInfo) {
            insertItem(values, info);
        } else {
            Runnable r = new ApplyItemUpdateTask(this, values, info);
            postTask(r);
        }
    }

    /**
     * An id of -1 routes to an insert; any other id updates that row's container and sort_index.
     */
    public void addOrMoveItemInDatabase(ListItemInfo item, long container, int index) {
        if (item.id == -1L) {
            addItemToDatabase(item, container, index);
        } else {
            moveItemInDatabase(item, container, index);
        }
    }

    /**
     * Queued directly on the same handler, so it runs in order with the other posted tasks.
     */
    public void batchUpdateItemInDatabase(ArrayList items) {
        handler.post(new SaveItemsTask(this, items));
    }

    public void clearAllListeners() {
        listeners.clear();
    }

    public void deleteFolderContentsFromDatabase(ListFolderInfo info) {
        ListFolderInfo folder = info;
        Runnable r = new RemoveFolderTask(this, folder);
        postTask(r);
    }

    public void deleteItemInDataBase(ListItemInfo info) {
        postTask(new DeleteItemTask(this, info));
    }

    public void deleteItemsInDataBase(ArrayList items) {
        postTask(new DeleteAppsTask(this, items));
    }

    /**
     * Linear scan for the first saved app whose component name equals the given one. A null name
     * returns null without scanning.
     */
    public ListAppInfo findSavedApp(ArrayList savedItems, ComponentName componentName) {
        ListAppInfo info = null;
        if (componentName != null) {
            Iterator iter = savedItems.iterator();
            do {
                if (!iter.hasNext()) {
                    break;
                }
                ListAppInfo item = (ListAppInfo) iter.next();
                if (componentName.equals(item.componentName)) {
                    info = item;
                    break;
                }
            } while (true);
        }
        return info;
    }

    /**
     * Every element is cast to ListFolderInfo, so the list must hold folders only. Returns the
     * first folder with the given id, or null.
     */
    public ListFolderInfo findSavedFolder(ArrayList savedItems, long id) {
        Iterator iter = savedItems.iterator();
        do {
            if (!iter.hasNext()) {
                break;
            }
            ListFolderInfo item = (ListFolderInfo) iter.next();
            if (id == item.id) {
                return item;
            }
        } while (true);
        return null;
    }

    /**
     * Only folders produce a notification task; other items are ignored.
     */
    public void folderUpdateNotify(ListItemInfo info) {
        if (info instanceof ListFolderInfo) {
            Runnable r = new NotifyFolderChangedTask(this, info);
            postTask(r);
        }
    }

    /**
     * Runs loadApps first, which does nothing once loaded, and returns a clone of the list.
     */
    public ArrayList<ListAppInfo> getAllApps() {
        loadApps();
        return (ArrayList) allApps.data.clone();
    }

    public ArrayList getAllFolders() {
        loadApps();
        return (ArrayList) folders.clone();
    }

    public ArrayList getAllPresetItems() {
        loadApps();
        return (ArrayList) presetItems.clone();
    }

    /**
     * Filters the copy returned by getAllApps; allApps itself keeps hidden apps.
     */
    public ArrayList getAllVisiableApps() {
        ArrayList<ListAppInfo> allApps = getAllApps();
        Iterator<ListAppInfo> iter = allApps.iterator();
        while(iter.hasNext()) {
            ListAppInfo info = iter.next();
            if(!info.isVisible) {
                iter.remove();
            }
        }
        return allApps;
    }

    /**
     * Same filtering for folders, on the copy returned by getAllFolders.
     */
    public ArrayList getAllVisiableFolders() {
        ArrayList<ListFolderInfo> allFolders = getAllFolders();
        Iterator<ListFolderInfo> iter = allFolders.iterator();
        while(iter.hasNext()) {
            ListFolderInfo info = iter.next();
            if(!info.isVisible) {
                iter.remove();
            }
        }
        return allFolders;
    }

    /**
     * The items of the app grid: all apps, the user's folders and the preset items. Apps inside
     * folders are in the list too; their container tells where they belong.
     */
    public ArrayList getInitViewItemListAllApp(Context launcher) {
        ArrayList items = getAllApps();
        items.addAll(getAllFolders());
        items.addAll(getAllPresetItems());
        return items;
    }

    /**
     * The items of the index list: like the grid's, plus the apps of the preset folders, which
     * the list shows under their own section.
     */
    public ArrayList getInitViewItemListWithSeprator(Context launcher) {
        ArrayList items = getInitViewItemListAllApp(launcher);
        // Only folder children are inspected here. contains uses equals, so an app already in the
        // list is not added twice.
        for (Object item : getAllPresetItems()) {
            if (item instanceof ListFolderInfo) {
                for (Object app : ((ListFolderInfo) item).getAll()) {
                    if (!items.contains(app)) {
                        items.add(app);
                    }
                }
            }
        }
        return items;
    }

    public ArrayList getAllWidgets() {
        return allWidgets.getAll();
    }

    /**
     * Searches the current list without calling loadApps. Returns 4 when no app has the component
     * name, including before the first load.
     */
    public int getAppStatus(ComponentName componentName) {
        int status = 4;
        Iterator iter = allApps.data.iterator();
        do {
            if (!iter.hasNext()) {
                break;
            }
            ListAppInfo item = (ListAppInfo) iter.next();
            if (item.componentName.equals(componentName)) {
                status = item.status;
                break;
            }
        } while (true);
        return status;
    }

    public ListWidgetInfo getWidgetByID(int id) {
        return allWidgets.getById(id);
    }

    public void insertItemsInDatabase(ArrayList items) {
        Runnable r = new BulkInsertAppsTask(this, items);
        postTask(r);
    }

    /**
     * Reads the flag under this object's monitor, not under lock.
     */
    public synchronized boolean isAppLoaded() {
        return loaded;
    }

    /**
     * Reads only app rows (type 10) into savedItems, with id, container, component, index and
     * visibility. Rows whose intent does not parse, or names no component, are skipped.
     */
    public void loadSavedApp(ArrayList savedItems) {
        LogEx.enter();
        ContentResolver resolver = context.getContentResolver();
        // Rows whose isPreset is below 1 or null, the same selection loadSavedData uses.
        Cursor cur = resolver.query(LauncherSettings.AllAppList.CONTENT_URI, null, "isPreset<1 or isPreset is null", null, null);
        if (cur != null && cur.moveToFirst()) {
            try {
                final int idIndex = cur.getColumnIndexOrThrow("_id");
                final int indexIndex = cur.getColumnIndexOrThrow("sort_index");
                final int intentIndex = cur.getColumnIndexOrThrow("intent");
                final int containerIndex = cur.getColumnIndexOrThrow("container");
                final int itemTypeIndex = cur.getColumnIndexOrThrow("itemType");
                final int isVisibleIndex = cur.getColumnIndexOrThrow("visible");
                do {
                    int itemType = cur.getInt(itemTypeIndex);
                    switch (itemType) {
                    case 10:
                        String uriStr = cur.getString(intentIndex);
                        Intent intent = null;
                        try {
                            // The intent column holds an Intent in URI form. A parse failure
                            // breaks out of the switch only, so the loop goes on with the next
                            // row.
                            intent = Intent.parseUri(uriStr, 0);
                        } catch (URISyntaxException e) {
                            break;
                        }
                        ComponentName componentName = intent.getComponent();
                        if (componentName == null) {
                            break;
                        }
                        ListAppInfo item = new ListAppInfo();
                        item.id = cur.getLong(idIndex);
                        item.container = cur.getInt(containerIndex);
                        item.componentName = componentName;
                        item.index = cur.getInt(indexIndex);
                        item.isVisible = cur.getInt(isVisibleIndex) > 0;
                        savedItems.add(item);
                        break;
                    default:
                        break;
                    }
                } while (cur.moveToNext());
            } catch (Exception e) {

            }
        } else {
            LogEx.e("AppsDataManager", "cursor is NULL or can NOT move to first");
        }
        if (cur != null) {
            cur.close();
        }
        LogEx.leave();
    }

    /**
     * Like loadSavedApp, but it also reads click count and presetID for apps and builds folders
     * from type 11 rows. Apps go into savedItems, while top-level folders go straight into
     * folders. A failure while reading rows ends the loop and keeps what was read.
     */
    public void loadSavedData(ArrayList savedItems) {
        LogEx.enter();
        ContentResolver resolver = context.getContentResolver();
        // Selects user rows: those with isPreset below 1 or null, including rows set to -1 by
        // clearPresetFolderFlags.
        Cursor cur = resolver.query(LauncherSettings.AllAppList.CONTENT_URI, null, "isPreset<1 or isPreset is null", null, null);
        if (cur != null && cur.moveToFirst()) {
            try {
                final int idIndex = cur.getColumnIndexOrThrow("_id");
                final int indexIndex = cur.getColumnIndexOrThrow("sort_index");
                final int intentIndex = cur.getColumnIndexOrThrow("intent");
                final int titleIndex = cur.getColumnIndexOrThrow("title");
                final int containerIndex = cur.getColumnIndexOrThrow("container");
                final int itemTypeIndex = cur.getColumnIndexOrThrow("itemType");
                final int isVisibleIndex = cur.getColumnIndexOrThrow("visible");
                final int clickCountIndex = cur.getColumnIndexOrThrow("clickCount");
                final int presetIDIndex = cur.getColumnIndexOrThrow("presetID");
                do {
                    int itemType = cur.getInt(itemTypeIndex);
                    ListAppInfo item;
                    switch (itemType) {
                    case 10:
                        String uriStr = cur.getString(intentIndex);
                        Intent intent = null;
                        try {
                            intent = Intent.parseUri(uriStr, 0);
                        } catch (URISyntaxException e) {
                            break;
                        }
                        ComponentName componentName = intent.getComponent();
                        if (componentName == null) {
                            break;
                        }
                        item = new ListAppInfo();
                        item.id = cur.getLong(idIndex);
                        item.container = cur.getInt(containerIndex);
                        item.componentName = componentName;
                        item.index = cur.getInt(indexIndex);
                        item.isVisible = cur.getInt(isVisibleIndex) > 0;
                        int clickCount = cur.getInt(clickCountIndex);
                        item.businessTableID = cur.getInt(presetIDIndex);
                        item.clickCount = clickCount;
                        // A click count of zero or less sets status 3; otherwise status keeps the
                        // ListAppInfo default.
                        if (clickCount <= 0) {
                            item.status = 3;
                        }
                        savedItems.add(item);
                        break;

                    case 11:
                        ListFolderInfo folder = new ListFolderInfo();
                        long id = cur.getLong(idIndex);
                        folder.setTitle(cur.getString(titleIndex));
                        folder.id = id;
                        int container = cur.getInt(containerIndex);
                        folder.container = container;
                        folder.index = cur.getInt(indexIndex);
                        folder.isVisible = cur.getInt(isVisibleIndex) > 0;
                        // Only folders with container -1000 are kept; a folder row with any other
                        // container is read and dropped.
                        if (container == -1000) {
                            this.folders.add(folder);
                        }
                        break;
                    default:
                        break;
                    }
                } while (cur.moveToNext());
            } catch (Exception e) {

            }
        } else {
            LogEx.e("AppsDataManager", "cursor is NULL or can NOT move to first");
        }
        if (cur != null) {
            cur.close();
        }
        LogEx.leave();
    }

    /**
     * Updates the in-memory container and index at once. Only those two columns are written,
     * later, by an UpdateUriTask on the background thread.
     */
    public void moveItemInDatabase(ListItemInfo item, long container, int newIndex) {
        item.container = container;
        item.index = newIndex;
        final Uri uri = LauncherSettings.AllAppList.getContentUri(item.id, false);
        ContentValues values = new ContentValues();
        values.put("container", Long.valueOf(item.container));
        values.put("sort_index", Integer.valueOf(item.index));
        handler.post(new UpdateUriTask(this, uri, values));
    }

    public ListWidgetInfo newWidget(long container, int screen, int index) {
        return allWidgets.newWidget(container, screen, index);
    }

    /**
     * The status changes only in memory. Listeners get a one-item list with TYPE_UPDATE,
     * synchronously on the caller's thread.
     */
    public void onBusinessAppStateChange(ListItemInfo item, int status) {
        item.status = status;
        ArrayList<ListItemInfo> changed = new ArrayList<ListItemInfo>();
        changed.add(item);
        for (AppsDataManager.AppChangeListener listener : (ArrayList<AppsDataManager.AppChangeListener>) listeners) {
            listener.onAppListDataChanged(changed, AppsDataManager.AppChangeListener.TYPE_UPDATE);
        }
    }

    /**
     * With no completed load there is nothing to refresh, since the next getter loads fresh data
     * anyway. Otherwise a ReloadAppsTask is queued.
     */
    public void onBusinessChanged() {
        synchronized (lock) {
            LogEx.enter();
            if (!loaded) {
                LogEx.d("AppsDataManager", "loading apps currently");
                LogEx.leave();
                return;
            }

            postTask(new ReloadAppsTask(this));
        }
    }

    /**
     * Maps package broadcasts to the operation codes of AppChangeListener and queues a
     * PackageChangeTask carrying them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
          || Intent.ACTION_PACKAGE_REMOVED.equals(action)
          || Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            final String packageName = intent.getData().getSchemeSpecificPart();
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

            if (packageName != null && packageName.length() != 0) {
                // Stays -1, and no task is queued, when the broadcast maps to no operation.
                int op = -1;
                if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                    op = 2;
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    // During an app update the system sends REMOVED with replacing true, then
                    // ADDED with replacing true. The first is ignored here and the second becomes
                    // 2, an update, so the app is never reported as removed.
                    if (!replacing) {
                        op = 1;
                    }
                } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    if (!replacing) {
                        op = 0;
                    } else {
                        op = 2;
                    }
                }

                if (op != -1) {
                    postTask(new PackageChangeTask(this, op, new String[] { packageName }));
                }
            }
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            // These broadcasts carry a list of packages. Codes 3 and 4 match TYPE_AVAILABLE and
            // TYPE_UNAVAILABLE.
            final String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            Runnable r = new PackageChangeTask(this, 3, packages);
            postTask(r);
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            final String[] packages = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            Runnable r = new PackageChangeTask(this, 4, packages);
            postTask(r);
        }
    }

    public void registerAppChangeListener(AppsDataManager.AppChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Makes the next loadApps read everything again: it clears apps and folders, flushes the icon
     * cache and resets loaded. presetItems is cleared by loadApps itself.
     */
    public void reloadAppsLabel() {
        synchronized (lock) {
            LogEx.enter();
            allApps.clear();
            folders.clear();
            iconCache.flush();
            loaded = false;
            LogEx.leave();
        }
    }

    /**
     * Reads the installed apps again, with fresh titles and icons.
     */
    public void reloadApps() {
        // The two steps take lock separately. A getter on another thread may run the load in
        // between, and then this loadApps returns at once.
        reloadAppsLabel();
        loadApps();
    }

    /**
     * In-memory removal only; the database row is untouched.
     */
    public void removeApp(ListAppInfo item) {
        allApps.data.remove(item);
    }

    public void removeFolder(ListFolderInfo info) {
        folders.remove(info);
    }

    public void removeFromPresetList(ListItemInfo info) {
        presetItems.remove(info);
    }

    /**
     * Removes top-level preset items whose dependPackage equals the name. For a preset folder that
     * does not match, its apps with that dependPackage are removed through the iterator of the
     * folder's getAll() list.
     */
    public void removeFromPresetList(String packageName) {
        if (packageName != null) {
            Iterator iter = presetItems.iterator();
            Object obj = null;
            while (iter.hasNext()) {
                obj = iter.next();
                ListItemInfo info = (ListItemInfo) obj;
                String tempName = info.dependPackage;
                if (packageName.equals(tempName)) {
                    iter.remove();
                } else if (obj instanceof ListFolderInfo) {
                    Iterator i = ((ListFolderInfo)obj).getAll().iterator();
                    Object obj2 = null;
                    while (i.hasNext()) {
                        obj2 = i.next();
                        ListAppInfo item = (ListAppInfo) obj2;
                        tempName = item.dependPackage;
                        if (packageName.equals(tempName)) {
                            i.remove();
                        }
                    }
                }
            }
        }
    }

    public void unregisterAppChangeListener(AppsDataManager.AppChangeListener listener) {
        listeners.remove(listener);
    }

    public void updateFolderContentsInDatabase(ListFolderInfo info) {
        postTask(new SaveFolderTask(this, info));
    }

    /**
     * The values are built now; UpdateItemTask runs later on the background thread.
     */
    public void updateItemInDatabase(ListItemInfo info) {
        ContentValues values = new ContentValues();
        info.buildDBValues(values, context);
        postTask(new UpdateItemTask(this, info, values));
    }

    /**
     * Callbacks for app, list and folder changes. The TYPE constants are the operation codes, the
     * same numbers onReceive passes to PackageChangeTask.
     */
    public interface AppChangeListener {
        public final static int TYPE_NONE = -1;
        public final static int TYPE_ADD = 0;
        public final static int TYPE_REMOVE = 1;
        public final static int TYPE_UPDATE = 2;
        public final static int TYPE_AVAILABLE = 3;
        public final static int TYPE_UNAVAILABLE = 4;
        public final static int TYPE_ENABLE_APP = 5;
        public final static int TYPE_DISABLE_APP = 6;

        public void onAppChanged(ArrayList apps, int changeTye);

        public void onAppListDataChanged(ArrayList apps, int operation);

        public void onFolderChanged(ArrayList folders, int operation);
    }

    /**
     * Puts folders before apps. Among folders, presets come first and user folders sort by
     * ascending id; among apps, presets come first and the rest sort by ascending first install
     * time, then by title in the locale's collation. Two presets compare as equal, and any pair
     * involving another item type compares as 0.
     */
    public static class ApplistInfoTimeDownComparator implements Comparator<ListItemInfo> {
        private final Collator collator = Collator.getInstance();
        private PackageManager packageManager;

        public ApplistInfoTimeDownComparator(PackageManager packageManager) {
            this.packageManager = packageManager;
        }

        @Override
        public final int compare(ListItemInfo a, ListItemInfo b) {
            if (a.itemType == 11 && b.itemType == 11) {
                if (a.isPreset && !b.isPreset) {
                    return -1;
                }
                if (!a.isPreset && b.isPreset) {
                    return 1;
                }
                if (a.isPreset && b.isPreset) {
                    return 0;
                }
                // For example, with user folders of ids 5 and 9, 5 sorts first here.
                if (a.id < b.id) {
                    return -1;
                }
                if (a.id > b.id) {
                    return 1;
                }
                return 0;
            } else if (a.itemType == 11 && b.itemType == 10) {
                return -1;
            } else {
                if (a.itemType == 10 && b.itemType == 11) {
                    return 1;
                }
                if (a.itemType != 10 || b.itemType != 10) {
                    return 0;
                }
                // A ClassCastException on the casts is caught, and the pair falls back to the
                // title comparison.
                try {
                    if (a.isPreset && !b.isPreset) {
                        return -1;
                    }
                    if (!a.isPreset && b.isPreset) {
                        return 1;
                    }
                    if (a.isPreset && b.isPreset) {
                        return 0;
                    }
                    // Earlier install time first: an app installed at 100 sorts before one
                    // installed at 200.
                    if (((ListAppInfo) a).firstInstallTime < ((ListAppInfo) b).firstInstallTime) {
                        return -1;
                    }
                    if (((ListAppInfo) a).firstInstallTime > ((ListAppInfo) b).firstInstallTime) {
                        return 1;
                    }
                } catch (Exception e) {
                }
                // Reached when install times are equal or a cast failed.
                return this.collator.compare(a.title.toString(), b.title.toString());
            }
        }
    }

    /**
     * Same rules as ApplistInfoTimeDownComparator with id and install time reversed: user folders
     * sort by descending id, and apps by latest first install first.
     */
    public static class ApplistInfoTimeUpComparator implements Comparator<ListItemInfo> {
        private final Collator collator = Collator.getInstance();
        private PackageManager packageManager;

        public ApplistInfoTimeUpComparator(PackageManager packageManager) {
            this.packageManager = packageManager;
        }

        @Override
        public final int compare(ListItemInfo a, ListItemInfo b) {
            if (a.itemType == 11 && b.itemType == 11) {
                if (a.isPreset && !b.isPreset) {
                    return -1;
                }
                if (!a.isPreset && b.isPreset) {
                    return 1;
                }
                if (a.isPreset && b.isPreset) {
                    return 0;
                }
                // For example, with user folders of ids 5 and 9, 9 sorts first here.
                if (a.id > b.id) {
                    return -1;
                }
                if (a.id < b.id) {
                    return 1;
                }
                return 0;
            } else if (a.itemType == 11 && b.itemType == 10) {
                return -1;
            } else {
                if (a.itemType == 10 && b.itemType == 11) {
                    return 1;
                }
                if (a.itemType != 10 || b.itemType != 10) {
                    return 0;
                }
                try {
                    if (a.isPreset && !b.isPreset) {
                        return -1;
                    }
                    if (!a.isPreset && b.isPreset) {
                        return 1;
                    }
                    if (a.isPreset && b.isPreset) {
                        return 0;
                    }
                    // For installs at 200 and 100, compare returns -1, so the app installed at 200
                    // comes first.
                    if (((ListAppInfo) a).firstInstallTime > ((ListAppInfo) b).firstInstallTime) {
                        return -1;
                    }
                    if (((ListAppInfo) a).firstInstallTime < ((ListAppInfo) b).firstInstallTime) {
                        return 1;
                    }
                } catch (Exception e) {
                }
                // Equal install times fall back to title order.
                return this.collator.compare(a.title.toString(), b.title.toString());
            }
        }
    }

    /**
     * Orders folders before apps, then by title in the collation of the current locale.
     */
    public static class AppNameComparator implements Comparator<ListItemInfo> {
        private final Collator collator = Collator.getInstance();

        @Override
        public final int compare(ListItemInfo a, ListItemInfo b) {
            if (a.itemType == 11 && b.itemType != 11) {
                return -1;
            }
            if (a.itemType != 11 && b.itemType == 11) {
                return 1;
            }
            // A null title compares as an empty string, so the collator is never given null.
            String titleA = a.title == null ? "" : a.title;
            String titleB = b.title == null ? "" : b.title;
            return collator.compare(titleA, titleB);
        }
    }

    /**
     * Orders by index ascending, with negative indexes after all non-negative ones.
     */
    public static class InfoComparator implements Comparator<ListItemInfo> {
        @Override
        public final int compare(ListItemInfo a, ListItemInfo b) {
            int thisOrder = a.index;
            int that = b.index;
            int result = 1;
            // For example, indexes 3 and -1 give -1, so 3 comes first. Two negatives compare by
            // value: for -2 and -5 the result is 1, so -5 comes first.
            if (thisOrder < 0 && that >= 0) {
                result = 1;
            } else if (thisOrder >= 0 && that < 0) {
                result = -1;
            } else if (thisOrder < that) {
                result = -1;
            } else if (thisOrder == that) {
                result = 0;
            }
            return result;
        }
    }
}
