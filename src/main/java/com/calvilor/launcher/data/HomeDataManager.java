package com.calvilor.launcher.data;

import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;

import com.calvilor.launcher.data.item.HomeAppWidgetInfo;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.Utilities;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide singleton over the home screen table (favorites): it loads the home items, writes
 * their changes and tells the registered listeners about changes made outside the home view.
 * Inserts run on the caller's thread, so a new item has its id when the call returns; updates and
 * deletes are posted to one background thread and run in the order they were posted.
 */
public class HomeDataManager {
    private static HomeDataManager instance;
    private static final HandlerThread handlerThread;
    private static final Handler handler;
    final Context context;
    private final ArrayList listeners = new ArrayList();
    private ArrayList presetItems = new ArrayList();

    static {
        handlerThread = new HandlerThread("home-data-manager");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private HomeDataManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HomeDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new HomeDataManager(context);
        }
        return instance;
    }

    /**
     * Moves every desktop item of screen "from" to screen "to"; the screen tasks call it on the
     * worker thread.
     */
    static void moveScreenItems(HomeDataManager manager, int from, int to) {
        ContentValues values = new ContentValues();
        values.put("screen", to);
        manager.context.getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, values,
                "screen=? and container=-100", new String[] { String.valueOf(from) });
    }

    public void registerHomeDataChangeListener(HomeDataChangeListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    private void notifyHomeDataChanged(ArrayList items, int type) {
        ArrayList copy;
        synchronized (listeners) {
            copy = (ArrayList) listeners.clone();
        }
        for (Object listener : copy) {
            ((HomeDataChangeListener) listener).onHomeDataChanged(items, type);
        }
    }

    /**
     * Runs a database task on the worker thread, after the writes already posted.
     */
    public void doDatabaseOperation(Runnable operation) {
        handler.post(operation);
    }

    /**
     * Loads the user's items of the desktop and the dock. App widgets that are no longer bound are
     * deleted with their rows instead of being returned.
     */
    public void getAllHomeDatas(ViewManager viewManager, ArrayList<HomeItemInfo> items) {
        ArrayList loaded = getHomeData("isPreset<1 or isPreset is null");
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        for (Object obj : loaded) {
            HomeItemInfo item = (HomeItemInfo) obj;
            if (item instanceof HomeAppWidgetInfo
                    && widgetManager.getAppWidgetInfo(((HomeAppWidgetInfo) item).appWidgetId) == null) {
                LogEx.w("HomeDataManager", "app widget " + ((HomeAppWidgetInfo) item).appWidgetId + " is gone");
                viewManager.getAppWidgetHost().deleteAppWidgetId(((HomeAppWidgetInfo) item).appWidgetId);
                deleteItemFromDatabase(item);
                continue;
            }
            items.add(item);
        }
    }

    /**
     * Returns the desktop and dock items (containers -100 and -200) that match the selection; each
     * folder comes with its shortcuts.
     */
    public ArrayList getHomeData(String selection) {
        ArrayList items = new ArrayList();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, selection, null, null);
        if (cursor == null) {
            LogEx.e("HomeDataManager", "cursor is NULL");
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                HomeItemInfo item = readItem(cursor);
                if (item == null || (item.container != -100L && item.container != -200L)) {
                    continue;
                }
                if (item instanceof HomeFolderInfo) {
                    loadFolderContents((HomeFolderInfo) item);
                }
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    private void loadFolderContents(HomeFolderInfo folder) {
        Cursor cursor = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null,
                "container=?", new String[] { String.valueOf(folder.id) }, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                HomeItemInfo item = readItem(cursor);
                if (item instanceof HomeShortcutInfo) {
                    folder.add(item);
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds the item of one row by its itemType: 0 app, 1 installed shortcut, 2 folder, 4 app
     * widget, 5 built-in widget. Returns null for a row of any other type or with a broken intent.
     */
    private HomeItemInfo readItem(Cursor c) {
        int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
        HomeItemInfo item;
        switch (itemType) {
            case 0:
            case 1:
                HomeShortcutInfo shortcut = new HomeShortcutInfo();
                String uri = c.getString(c.getColumnIndexOrThrow("intent"));
                if (uri != null) {
                    try {
                        shortcut.intent = Intent.parseUri(uri, 0);
                    } catch (URISyntaxException e) {
                        return null;
                    }
                }
                if (itemType == 1) {
                    shortcut.iconBitmap = readShortcutIcon(c);
                }
                if (shortcut.iconBitmap == null && shortcut.intent != null) {
                    shortcut.iconBitmap = IconCache.getInstance(context).getIcon(shortcut.intent);
                }
                item = shortcut;
                break;
            case 2:
                item = new HomeFolderInfo();
                break;
            case 4:
                item = new HomeAppWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")));
                break;
            case 5:
                HomeBaiduWidgetInfo widget = new HomeBaiduWidgetInfo(c.getInt(c.getColumnIndexOrThrow("appWidgetId")));
                widget.empty = isDependentActivityMissing(widget.baiduWidgetId);
                item = widget;
                break;
            default:
                return null;
        }
        item.itemType = itemType;
        item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
        item.title = c.getString(c.getColumnIndexOrThrow("title"));
        item.container = c.getLong(c.getColumnIndexOrThrow("container"));
        item.screen = c.getInt(c.getColumnIndexOrThrow("screen"));
        item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
        item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
        item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
        item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
        item.isPreset = c.getInt(c.getColumnIndexOrThrow("isPreset")) == 1;
        item.businessTableID = c.getLong(c.getColumnIndexOrThrow("presetID"));
        item.clickCount = c.getLong(c.getColumnIndexOrThrow("clickCount"));
        // An app or shortcut that has never been clicked is marked new (status 3), as in the app
        // list.
        if (item instanceof HomeShortcutInfo && item.clickCount < 1) {
            item.status = 3;
        }
        return item;
    }

    /**
     * An installed shortcut keeps its icon as a bitmap (iconType 1) or as a resource of another
     * package (iconType 0).
     */
    private Bitmap readShortcutIcon(Cursor c) {
        int iconType = c.getInt(c.getColumnIndexOrThrow("iconType"));
        if (iconType == 1) {
            byte[] data = c.getBlob(c.getColumnIndexOrThrow("icon"));
            if (data != null) {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            return null;
        }
        String packageName = c.getString(c.getColumnIndexOrThrow("iconPackage"));
        String resourceName = c.getString(c.getColumnIndexOrThrow("iconResource"));
        if (packageName == null || resourceName == null) {
            return null;
        }
        return loadIconResource(packageName, resourceName);
    }

    private Bitmap loadIconResource(String packageName, String resourceName) {
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(packageName);
            int id = resources.getIdentifier(resourceName, null, null);
            if (id == 0) {
                return null;
            }
            Drawable drawable = resources.getDrawable(id);
            return Utilities.createIconBitmap(drawable, context, null);
        } catch (Exception e) {
            LogEx.w("HomeDataManager", "no icon " + resourceName + " in " + packageName);
            return null;
        }
    }

    private boolean isDependentActivityMissing(int baiduWidgetId) {
        ListWidgetInfo widget = AppsDataManager.getInstance(context).getWidgetByID(baiduWidgetId);
        if (widget == null || widget.dependentOn == null) {
            return false;
        }
        try {
            context.getPackageManager().getActivityInfo(widget.dependentOn, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * Inserts the item at the given place and takes the new row id. With notify set, the
     * listeners get the new item as added (type 0), for additions made outside the home view.
     */
    public void addItemToDatabase(HomeItemInfo item, long container, int screen, int cellX, int cellY, boolean notify) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        item.buildDBValues(values, context);
        Uri uri = context.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        if (uri != null) {
            item.id = ContentUris.parseId(uri);
        }
        if (notify) {
            ArrayList added = new ArrayList();
            added.add(item);
            notifyHomeDataChanged(added, 0);
        }
    }

    /**
     * Inserts the folder and then stores its shortcuts in it, in folder order.
     */
    public void addFolderInDatabase(HomeFolderInfo folder, long container, int screen, int cellX, int cellY) {
        addItemToDatabase(folder, container, screen, cellX, cellY, false);
        ArrayList contents = folder.getAll();
        for (int i = 0; i < contents.size(); i++) {
            addOrMoveItemInDatabase((HomeItemInfo) contents.get(i), folder.id, 0, i, 0);
        }
    }

    /**
     * An item without a row (id -1) is inserted; any other is moved.
     */
    public void addOrMoveItemInDatabase(HomeItemInfo item, long container, int screen, int cellX, int cellY) {
        if (item.id == -1L) {
            addItemToDatabase(item, container, screen, cellX, cellY, false);
        } else {
            moveItemInDatabase(item, container, screen, cellX, cellY);
        }
    }

    public void moveItemInDatabase(HomeItemInfo item, long container, int screen, int cellX, int cellY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        handler.post(new UpdateHomeItemTask(this, LauncherSettings.Favorites.getContentUri(item.id, false), values));
    }

    /**
     * Like moveItemInDatabase, and also stores the item's span.
     */
    public void modifyItemInDatabase(HomeItemInfo item, long container, int screen, int cellX, int cellY, int spanX, int spanY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        ContentValues values = new ContentValues();
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        handler.post(new UpdateHomeItemTask(this, LauncherSettings.Favorites.getContentUri(item.id, false), values));
    }

    public void updateItemInDatabase(HomeItemInfo item) {
        ContentValues values = new ContentValues();
        item.buildDBValues(values, context);
        handler.post(new UpdateHomeItemTask(this, LauncherSettings.Favorites.getContentUri(item.id, false), values));
    }

    /**
     * Rewrites a folder whose shortcuts were all replaced: the old rows under the folder are
     * deleted and each shortcut is inserted at its position, on the worker thread after the
     * writes already posted.
     */
    public void updateFolderContentsInDatabase(final HomeFolderInfo folder) {
        final ContentValues values = new ContentValues();
        folder.buildDBValues(values, context);
        final ArrayList contents = new ArrayList(folder.getAll());
        handler.post(new Runnable() {
            public void run() {
                ContentResolver resolver = context.getContentResolver();
                resolver.update(LauncherSettings.Favorites.getContentUri(folder.id, false), values, null, null);
                resolver.delete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, "container=?",
                        new String[] { String.valueOf(folder.id) });
                for (int i = 0; i < contents.size(); i++) {
                    HomeItemInfo item = (HomeItemInfo) contents.get(i);
                    addItemToDatabase(item, folder.id, 0, item.cellX, 0, false);
                }
            }
        });
    }

    /**
     * Moves the items of screen "from" to screen "to" and shifts the screens in between.
     */
    public void updateContentScreenFromDatabase(int from, int to) {
        handler.post(new MoveScreenTask(this, from, to));
    }

    public void deleteItemFromDatabase(HomeItemInfo item) {
        postDelete(LauncherSettings.Favorites.getContentUri(item.id, false), null, null);
    }

    private void postDelete(final Uri uri, final String where, final String[] args) {
        handler.post(new Runnable() {
            public void run() {
                context.getContentResolver().delete(uri, where, args);
            }
        });
    }

    /**
     * Deletes the folder's shortcuts, and the folder's own row as well when deleteFolder is set.
     */
    public void deleteFolderContentsFromDatabase(HomeFolderInfo folder, boolean deleteFolder) {
        if (deleteFolder) {
            postDelete(LauncherSettings.Favorites.getContentUri(folder.id, false), null, null);
        }
        postDelete(LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION, "container=?",
                new String[] { String.valueOf(folder.id) });
    }

    public void deleteScreenContentsFromDatabase(int screen, ArrayList folders) {
        deleteScreenContentsFromDatabase(screen, folders, false);
    }

    /**
     * Deletes a removed screen's items, including the contents of its folders, and closes the
     * gap. The edit view clears its page (clear set); the preview removes one.
     */
    public void deleteScreenContentsFromDatabase(int screen, ArrayList folders, boolean clear) {
        if (clear) {
            handler.post(new ClearScreenTask(this, screen, folders));
        } else {
            handler.post(new RemoveScreenTask(this, screen, folders));
        }
    }

    /**
     * True when a shortcut with this title and intent is already stored.
     */
    public boolean shortcutExists(String title, Intent intent) {
        Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] { "title", "intent" }, "title=? and intent=?",
                new String[] { title, intent.toUri(0) }, null);
        boolean result = false;
        if (c != null) {
            try {
                result = c.moveToFirst();
            } finally {
                c.close();
            }
        }
        return result;
    }

    /**
     * Stores the shortcut of an INSTALL_SHORTCUT intent (itemType 1). Its icon is the bitmap
     * extra, or else the icon resource extra, or else the icon of the target activity.
     */
    public HomeShortcutInfo addShortcut(Intent data, int screen, int cellX, int cellY, boolean notify) {
        HomeShortcutInfo info = new HomeShortcutInfo();
        info.itemType = 1;
        info.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        info.intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        Parcelable bitmap = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (bitmap instanceof Bitmap) {
            info.iconBitmap = Utilities.createIconBitmap(
                    new BitmapDrawable(context.getResources(), (Bitmap) bitmap), context, null);
        } else {
            Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (extra instanceof Intent.ShortcutIconResource) {
                Intent.ShortcutIconResource iconResource = (Intent.ShortcutIconResource) extra;
                info.iconBitmap = loadIconResource(iconResource.packageName, iconResource.resourceName);
            }
        }
        if (info.iconBitmap == null) {
            info.iconBitmap = IconCache.getInstance(context).getIcon(info.intent);
        }
        addItemToDatabase(info, -100L, screen, cellX, cellY, notify);
        return info;
    }

    /**
     * A preset (business) item changed its download or install state.
     */
    public void onBusinessAppStateChange(HomeItemInfo item, int status) {
        item.status = status;
        ArrayList changed = new ArrayList();
        changed.add(item);
        notifyHomeDataChanged(changed, 2);
    }

    public void onBusinessAppStateUpdate(String packageName, int status) {
        ArrayList copy;
        synchronized (listeners) {
            copy = (ArrayList) listeners.clone();
        }
        for (Object listener : copy) {
            ((HomeDataChangeListener) listener).onHomeDataAppUpdate(packageName, status);
        }
    }

    /**
     * The business strategies changed: the preset items are read again, and the listeners get
     * the old ones as removed (type 1) and the new ones as added (type 0).
     */
    public void onBusinessChanged() {
        handler.post(new Runnable() {
            public void run() {
                ArrayList oldItems = presetItems;
                presetItems = loadPresetItems();
                notifyHomeDataChanged((ArrayList) oldItems.clone(), 1);
                notifyHomeDataChanged((ArrayList) presetItems.clone(), 0);
            }
        });
    }

    /**
     * Reads the preset rows with their business entries, which give the icon, the package the
     * item stands for and its download details. A preset shortcut without an icon is skipped.
     */
    private ArrayList loadPresetItems() {
        ArrayList items = new ArrayList();
        HashMap folders = new HashMap();
        ArrayList children = new ArrayList();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(LauncherSettings.Favorites.CONTENT_URI, null, "isPreset=1", null, null);
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                HomeItemInfo item = readItem(cursor);
                if (item == null) {
                    continue;
                }
                readBusinessEntry(resolver, item);
                if (item instanceof HomeShortcutInfo && item.iconBitmap == null) {
                    continue;
                }
                item.status = 0;
                if (item instanceof HomeFolderInfo) {
                    folders.put(item.id, item);
                }
                if (item.container == -100L || item.container == -200L) {
                    items.add(item);
                } else {
                    children.add(item);
                }
            }
        } finally {
            cursor.close();
        }
        for (Object obj : children) {
            HomeFolderInfo folder = (HomeFolderInfo) folders.get(((HomeItemInfo) obj).container);
            if (folder != null) {
                folder.add((HomeItemInfo) obj);
            }
        }
        return items;
    }

    private void readBusinessEntry(ContentResolver resolver, HomeItemInfo item) {
        Cursor cursor = resolver.query(Constant.BUSINESS_URI,
                new String[] { "package_name", "icon", "apk_url", "description", "strategy_key" },
                "business._id=?", new String[] { String.valueOf(item.businessTableID) }, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                item.dependPackage = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
                byte[] icon = cursor.getBlob(cursor.getColumnIndexOrThrow("icon"));
                if (icon != null) {
                    item.iconBitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                }
                item.businessURL = cursor.getString(cursor.getColumnIndexOrThrow("apk_url"));
                item.businessDescription = cursor.getString(cursor.getColumnIndexOrThrow("description"));
                item.businessStrategyKey = cursor.getLong(cursor.getColumnIndexOrThrow("strategy_key"));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Told about home items changed outside the home view: type 0 added, 1 removed, 2 updated.
     */
    public interface HomeDataChangeListener {
        void onHomeDataChanged(ArrayList items, int type);

        void onHomeDataAppUpdate(String packageName, int status);
    }
}
