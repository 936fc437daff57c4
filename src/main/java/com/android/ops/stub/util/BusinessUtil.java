/*
 * Loads recommended apps and folders from the launcher's "business" content provider, caches them
 * in static lists and records download, click, show and uninstall events back to it. There are two
 * independent data sets: the regular one (item types 1, 2 and 5) and the long-term one (types 6
 * and 7, filtered by a strategy id stored in preferences). Each getter fills its set on first use
 * through initRecommend or initRecommendLT. Those methods group rows into folders through a
 * temporary id-to-folder map, then drop folders that end up empty. Loading and reading run under
 * one shared lock; the update methods hand work to background tasks, except updateUninstallTime,
 * which writes directly.
 */
package com.android.ops.stub.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.android.ops.stub.constants.LauncherConstant;
import com.calvilor.launcher.business.util.BusinessShardPreferenceUtil;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BusinessUtil {

    /**
     * Tag passed to every Logger call in this class.
     */
    final static String logTag = BusinessUtil.class.getSimpleName();

    /**
     * Regular apps with no parent folder (container_id not above 0), in cursor order; filled only
     * by initRecommend.
     */
    private static final ArrayList <CurrentRecommendApp> recommendApps = new ArrayList <CurrentRecommendApp>();
    /**
     * Regular folders that hold at least one app after loading; apps inside a folder are held by
     * the folder, not by recommendApps.
     */
    private static final ArrayList <CurrentRecommendFolder> recommendFolders = new ArrayList <CurrentRecommendFolder>();
    /**
     * Long-term apps with no parent folder and no recorded uninstall time; filled only by
     * initRecommendLT.
     */
    private static final ArrayList <CurrentRecommendApp> recommendAppsLT = new ArrayList <CurrentRecommendApp>();
    /**
     * Long-term folders; every entry carries the strategy id that was read from preferences at
     * load time, which initRecommendLT uses to decide whether to reload.
     */
    private static final ArrayList <CurrentRecommendFolder> recommendFoldersLT = new ArrayList <CurrentRecommendFolder>();
    /**
     * Cached 55dp default icon, built on demand by getDefaultIcon and rebuilt if it is null or
     * recycled.
     */
    private static Bitmap defaultIcon;

    /**
     * Guards the four lists during loading and reading. Java monitors are reentrant, so a getter
     * can call an init method while it already holds this lock.
     */
    private final static Object lock = new Object();

    /**
     * 从游标指定字段获取图片内容
     *
     * @param cursor 游标
     * @param index  列索引
     * @return 图片,解码失败时为null
     */
    private static Bitmap readBitmap(Cursor cursor, int index) {
        // A null blob makes bytes.length throw, and that is caught below, so both a missing icon
        // and undecodable data end up as null.
        Bitmap bitmap = null;
        byte[] bytes = cursor.getBlob(index);
        try {
            bitmap = BitmapFactory.decodeByteArray(bytes, 0,
                    bytes.length);

        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Shared by app rows and folder rows, so whichever row for a folder id is read first creates
     * the object and later rows fill or extend that same instance.
     */
    private static CurrentRecommendFolder getOrCreateFolder(HashMap <Long, CurrentRecommendFolder> map, long key) {
        CurrentRecommendFolder folder = map.get(key);
        if (folder == null) {
            folder = new CurrentRecommendFolder();
            map.put(key, folder);
            // The id is set only on creation; a folder row later overwrites it with the same
            // value.
            folder.id = key;
        }

        return folder;
    }

    /**
     * Emptying the long-term lists makes the next long-term getter reload, because the size-0
     * check in initRecommendLT then fails and the query runs again.
     */
    public static void clearLoadedLongTermFolderApps() {
        if (recommendAppsLT != null) {
            recommendAppsLT.clear();
        }
        if (recommendFoldersLT != null) {
            recommendFoldersLT.clear();
        }
    }

    /**
     * Reloads only when the list is empty, so if the query finds no displayable top-level apps,
     * every call queries the provider again. The returned array is a new array, but its elements
     * are the cached objects.
     */
    public static CurrentRecommendApp[] getAllRecommentApp(Context context) {
        synchronized (lock) {
            if (recommendApps.isEmpty()) {
                initRecommend(context);
            }
            return recommendApps
                    .toArray(new CurrentRecommendApp[0]);
        }
    }

    /**
     * An empty recommendAppsLT triggers initRecommendLT, which may still return early without
     * loading if the folder list already matches the current strategy id.
     */
    public static CurrentRecommendApp[] getAllRecommentAppLT(Context context) {
        synchronized (lock) {
            if (recommendAppsLT.isEmpty()) {
                initRecommendLT(context);
            }
            return recommendAppsLT
                    .toArray(new CurrentRecommendApp[0]);
        }
    }

    /**
     * Shares initRecommend with getAllRecommentApp, so one load fills both regular lists.
     */
    public static CurrentRecommendFolder[] getAllRecommentFolder(Context context) {
        synchronized (lock) {
            if (recommendFolders.isEmpty()) {
                initRecommend(context);
            }
            return recommendFolders
                    .toArray(new CurrentRecommendFolder[0]);
        }
    }

    /**
     * Triggers the same long-term load as getAllRecommentAppLT; the returned array holds only
     * folders that kept at least one app.
     */
    public static CurrentRecommendFolder[] getAllRecommentFolderLT(Context context) {
        synchronized (lock) {
            if (recommendFoldersLT.isEmpty()) {
                initRecommendLT(context);
            }

            return recommendFoldersLT
                    .toArray(new CurrentRecommendFolder[0]);
        }
    }

    /**
     * 将图片缩放为图标大小(55dp)
     *
     * @param context Context to use
     * @param bitmap  原图片
     * @return 缩放后的图片,原图片为null时返回null
     */
    public static Bitmap getBitmapPicture(final Context context, Bitmap bitmap) {
        // Target edge in pixels: with density 2.0 this is 110, with density 3.0 it is 165.
        int iconHeight = (int) (context.getResources().getDisplayMetrics().density * 55.0F);
        Bitmap outBitmap;
        if (bitmap == null) {
            outBitmap = null;
        } else {
            // The output is always a square ARGB_8888 bitmap of the target size, whatever the
            // source's aspect ratio.
            outBitmap = Bitmap.createBitmap(iconHeight, iconHeight,
                    Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(outBitmap);
            context.getResources();
            bitmap = Bitmap.createBitmap(bitmap);
            final Drawable bitmapDrawable = new BitmapDrawable(bitmap);
            canvas.save();

            int swidth = bitmapDrawable.getIntrinsicWidth();
            int sheight = bitmapDrawable.getIntrinsicHeight();
            // Width and height are scaled separately, so the aspect ratio is not kept. Example at
            // 110 px: a 220x110 source gives sx 0.5 and sy 1.0 and is stretched to fill the
            // square.
            if (iconHeight != swidth || iconHeight != sheight) {
                float sx = (float) iconHeight / swidth;
                float sy = (float) iconHeight / sheight;
                canvas.scale(sx, sy);
            }

            // Bounds use the unscaled intrinsic size; the canvas scale set above maps that size
            // onto the target square.
            bitmapDrawable.setBounds(0, 0, swidth,
                    sheight);
            bitmapDrawable.draw(canvas);

            // Undoes the scale applied after save.
            canvas.restore();

        }

        return outBitmap;
    }

    public static Bitmap getDefaultIcon(final Context context) {

        // Not guarded by the lock. If the drawable cannot be decoded, the cached value stays null
        // and the next call tries again.
        if (defaultIcon == null || defaultIcon.isRecycled()) {
            final Resources resources = context.getResources();
            defaultIcon = getBitmapPicture(context, BitmapFactory.decodeResource(resources,
                    resources.getIdentifier("ic_ops_default",
                            "drawable", context.getPackageName())));
        }

        return defaultIcon;

    }

    /**
     * Clears both regular lists first and refills them from every business row, without a strategy
     * filter. If an exception occurs partway, the rows read so far remain in the lists.
     */
    public static void initRecommend(Context context) {
        synchronized (lock) {
            recommendApps.clear();
            recommendFolders.clear();
            long start = System.currentTimeMillis();
            Cursor cursor = null;
            try {
                // The first column is the row id, read below by position with getLong(0).
                String[] projection = new String[]{"business._id", "item_type",
                        "container_id", "title",
                        "package_name", "apk_url",
                        "icon", "strategy_id",
                        "description", "autodownload",
                        "wifionly", "silentinstall",
                        "start", "end",
                        "click_download", "uninstall_time", "rank"};

                // Sorting by item_type puts folder rows (type 1) before app rows (types 2 and 5),
                // so each folder is registered in recommendFolders before its apps are attached
                // through the map.
                String sortOrder = "item_type,locate,container_id,rank";

                cursor = context.getContentResolver().query(LauncherConstant.getLauncherContentUri(context, "business"), projection, null, null, sortOrder);

                if (cursor != null && cursor.moveToFirst()) {
                    // Maps folder id to folder for this load only. Apps whose container id matches
                    // no folder row still create an entry here, but that folder is never added to
                    // recommendFolders, so those apps are not returned.
                    HashMap <Long, CurrentRecommendFolder> temporaryFolderMap = new HashMap <Long, CurrentRecommendFolder>();
                    do {
                        String packageName = cursor.getString(cursor
                                .getColumnIndex("package_name"));

                        long start_time = cursor.getLong(cursor
                                .getColumnIndex("start"));

                        long end_time = cursor.getLong(cursor
                                .getColumnIndex("end"));
                        /** 类型 */
                        int itemType = cursor.getInt(cursor
                                .getColumnIndex("item_type"));

                        int wifi_only = cursor.getInt(cursor
                                .getColumnIndex("wifionly"));

                        int silent_install = cursor.getInt(cursor
                                .getColumnIndex("silentinstall"));

                        int auto_download = cursor.getInt(cursor
                                .getColumnIndex("autodownload"));
                        int rank = cursor.getInt(cursor
                                .getColumnIndex("rank"));


                        long uninstall_time = cursor.getLong(cursor.getColumnIndex("uninstall_time"));


                        int click_download = cursor.getInt(cursor.getColumnIndex("click_download"));

                        long business_id = cursor.getLong(0);
                        Logger.d(logTag, packageName + "businessRowID :" + business_id);


                        /**item_type为2或5时是应用App类型,为1时是文件夹*/
                        long containerID = cursor.getLong(cursor
                                .getColumnIndex("container_id"));

                        // Types 2 and 5 are handled the same way; any type other than 1, 2 or 5 is
                        // skipped.
                        if (2 == itemType || 5 == itemType) {
                            CurrentRecommendApp recommendApp = new CurrentRecommendApp();
                            recommendApp.id = business_id;
                            recommendApp.name = cursor.getString(cursor.getColumnIndex("title"));
                            recommendApp.strategyId = cursor.getLong(cursor.getColumnIndex("strategy_id"));
                            recommendApp.packagename = packageName;
                            recommendApp.apk = cursor.getString(cursor.getColumnIndex("apk_url"));
                            recommendApp.iconbmp = readBitmap(cursor, cursor.getColumnIndex("icon"));
                            recommendApp.description = cursor.getString(cursor.getColumnIndex("description"));
                            // Only the stored value 1 counts as true; 0, any other number and NULL
                            // (read as 0) give false.
                            recommendApp.autodownload = auto_download == 1 ? true : false;
                            recommendApp.wifionly = wifi_only == 1 ? true : false;

                            recommendApp.click_download = click_download == 1 ? true : false;

                            recommendApp.silentinstall = silent_install == 1 ? true : false;
                            recommendApp.start = start_time;
                            recommendApp.end = end_time;
                            recommendApp.containerid = containerID;
                            recommendApp.rank = rank;

                            /**如果app已经安装,或图标为空则不显示.*/
                            if (recommendApp.iconbmp != null && !Utilities.isPackageInsalled(context, recommendApp.packagename)) {
                                // Example: an app row with container_id 12 is attached to the
                                // folder whose business _id is 12; container_id 0 makes it a
                                // top-level app.
                                if (containerID > 0) {
                                    CurrentRecommendFolder folder = getOrCreateFolder(temporaryFolderMap, containerID);
                                    folder.addApp(recommendApp);
                                    // Set on every attach, the same limit of 9 that the folder row
                                    // sets.
                                    folder.setMaxApp(9);
                                    folder.resetFirstIndex();
                                } else {
                                    recommendApps.add(recommendApp);
                                }
                            }
                        } else if (1 == itemType) {
                            // Reuses any folder already created for this id, so its row data is
                            // written onto the same object.
                            CurrentRecommendFolder recommendFolder = getOrCreateFolder(temporaryFolderMap, business_id);

                            recommendFolder.id = business_id;
                            recommendFolder.name = cursor.getString(cursor.getColumnIndex("title"));
                            recommendFolder.strategyId = cursor.getLong(cursor.getColumnIndex("strategy_id"));
                            recommendFolder.autodownload = auto_download == 1 ? true : false;
                            recommendFolder.wifionly = wifi_only == 1 ? true : false;
                            recommendFolder.silentinstall = silent_install == 1 ? true : false;
                            recommendFolder.start = start_time;
                            recommendFolder.end = end_time;
                            recommendFolder.setMaxApp(9);
                            recommendFolder.resetFirstIndex();
                            // Added on every folder row; an empty folder is removed after the
                            // loop.
                            recommendFolders.add(recommendFolder);
                        }
                    } while (cursor.moveToNext());

                    // Iterates over a copy, so that removing from the list during the loop does
                    // not break the iteration.
                    CurrentRecommendFolder[] folders = recommendFolders.toArray(new CurrentRecommendFolder[0]);
                    for (CurrentRecommendFolder folder : folders) {
                        CurrentRecommendApp[] apps = folder.getAllApps();
                        if (apps.length == 0) {
                            recommendFolders.remove(folder);
                        }
                    }

                }
            } catch (Exception e) {
                // Only the stack-trace array's string form is logged, not the message.
                Logger.e(logTag, "getAllRecommendApp" + e.getStackTrace());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public static void initRecommendLT(Context context) {
        synchronized (lock) {
            // Strategy id of the current long-term campaign; -1 when nothing is stored.
            long msgid = BusinessShardPreferenceUtil.getLong(context, "folder_msgid", -1L);
            long start = System.currentTimeMillis();

            // Skips reloading when the cached folder list is non-empty and its first folder
            // already has the current strategy id. The check looks only at folders, so a changed
            // preference value is what forces a reload.
            if (!(recommendFoldersLT == null || recommendFoldersLT.size() == 0 || recommendFoldersLT.get(0).strategyId != msgid)) {
                return;
            }

            recommendAppsLT.clear();
            recommendFoldersLT.clear();
            // Holds apps that have a recorded uninstall time; they are attached to folders only
            // after every row is read.
            List <CurrentRecommendApp> orphanAppList = new ArrayList <CurrentRecommendApp>();


            Cursor cursor = null;
            try {
                String[] projection = new String[]{"business._id", "item_type",
                        "container_id", "title",
                        "package_name", "apk_url",
                        "icon", "strategy_id",
                        "description", "autodownload",
                        "wifionly", "silentinstall",
                        "start", "end",
                        "click_download", "uninstall_time", "has_show",
                        "rank", "apk_size", "download_success"};

                String sortOrder = "item_type,locate,container_id,rank";

                // Only rows of the current strategy are loaded, so every loaded app and folder
                // shares that strategy id.
                String selection = "strategy_id=" + msgid;
                cursor = context.getContentResolver().query(LauncherConstant.getLauncherContentUri(context, "business"), projection, selection, null, sortOrder);

                if (cursor != null && cursor.moveToFirst()) {
                    HashMap <Long, CurrentRecommendFolder> temporaryFolderMap = new HashMap <Long, CurrentRecommendFolder>();
                    do {
                        String packageName = cursor.getString(cursor
                                .getColumnIndex("package_name"));

                        long start_time = cursor.getLong(cursor
                                .getColumnIndex("start"));

                        long end_time = cursor.getLong(cursor
                                .getColumnIndex("end"));
                        /** 类型 */
                        int itemType = cursor.getInt(cursor
                                .getColumnIndex("item_type"));

                        int wifi_only = cursor.getInt(cursor
                                .getColumnIndex("wifionly"));

                        int silent_install = cursor.getInt(cursor
                                .getColumnIndex("silentinstall"));

                        int auto_download = cursor.getInt(cursor
                                .getColumnIndex("autodownload"));

                        int click_download = cursor.getInt(cursor.getColumnIndex("click_download"));
                        int has_show = cursor.getInt(cursor.getColumnIndex("has_show"));
                        int downloadSuccess = cursor.getInt(cursor.getColumnIndex("download_success"));
                        long uninstall_time = cursor.getLong(cursor.getColumnIndex("uninstall_time"));
                        int rank = cursor.getInt(cursor
                                .getColumnIndex("rank"));
                        long business_id = cursor.getLong(0);
                        Logger.d(logTag, packageName + "businessRowID :" + business_id);

                        /**item_type为6时是应用App类型,为7时是文件夹*/
                        long containerID = cursor.getLong(cursor
                                .getColumnIndex("container_id"));

                        // The sort by item_type puts all app rows (6) before folder rows (7), so
                        // here apps usually create the folder objects and the later folder row
                        // fills in their title and settings.
                        if (6 == itemType) {
                            CurrentRecommendApp recommendApp = new CurrentRecommendApp();
                            recommendApp.id = business_id;
                            recommendApp.name = cursor.getString(cursor.getColumnIndex("title"));
                            recommendApp.strategyId = cursor.getLong(cursor.getColumnIndex("strategy_id"));
                            recommendApp.packagename = packageName;
                            recommendApp.apk = cursor.getString(cursor.getColumnIndex("apk_url"));
                            recommendApp.size = cursor.getString(cursor.getColumnIndex("apk_size"));
                            recommendApp.iconbmp = readBitmap(cursor, cursor.getColumnIndex("icon"));
                            recommendApp.description = cursor.getString(cursor.getColumnIndex("description"));
                            recommendApp.autodownload = auto_download == 1 ? true : false;
                            recommendApp.wifionly = wifi_only == 1 ? true : false;
                            recommendApp.silentinstall = silent_install == 1 ? true : false;
                            recommendApp.click_download = click_download == 1 ? true : false;
                            recommendApp.start = start_time;
                            recommendApp.end = end_time;
                            recommendApp.containerid = containerID;
                            recommendApp.has_show = has_show == 1 ? true : false;

                            recommendApp.rank = rank;

                            //已经下载成功的,进度设为100
                            if (downloadSuccess == 1) {
                                // Apps never downloaded keep whatever progress value the object
                                // starts with.
                                recommendApp.progress = 100;
                            }
                            // Unlike the regular load, a missing or undecodable icon is replaced
                            // by the default icon, so such apps are still shown unless the default
                            // is also null.
                            if (recommendApp.iconbmp == null) {
                                recommendApp.iconbmp = getDefaultIcon(context);
                            }

                            /**如果app已经安装,或图标为空则不显示.*/
                            if (recommendApp.iconbmp != null && !Utilities.isPackageInsalled(context, recommendApp.packagename)) {
                                // Checked before the container: an app with an uninstall time
                                // never goes to the top-level list, and it is not placed in a
                                // folder at this point.
                                if (uninstall_time > 0) {
                                    orphanAppList.add(recommendApp);
                                } else if (containerID > 0) {
                                    CurrentRecommendFolder folder = getOrCreateFolder(temporaryFolderMap, containerID);
                                    folder.addApp(recommendApp);
                                    // The long-term folders use a limit of 4 instead of the
                                    // regular 9.
                                    folder.setMaxApp(4);
                                } else {
                                    recommendAppsLT.add(recommendApp);
                                }
                            }
                        } else if (7 == itemType) {

                            CurrentRecommendFolder recommendFolder = getOrCreateFolder(temporaryFolderMap, business_id);

                            recommendFolder.id = business_id;
                            recommendFolder.name = cursor.getString(cursor.getColumnIndex("title"));
                            recommendFolder.des = cursor.getString(cursor.getColumnIndex("description"));
                            recommendFolder.strategyId = cursor.getLong(cursor.getColumnIndex("strategy_id"));
                            recommendFolder.autodownload = auto_download == 1 ? true : false;
                            recommendFolder.wifionly = wifi_only == 1 ? true : false;
                            recommendFolder.silentinstall = silent_install == 1 ? true : false;
                            recommendFolder.start = start_time;
                            recommendFolder.end = end_time;

                            recommendFolder.setMaxApp(4);
                            // Not added to temporaryFolderMap here; getOrCreateFolder above
                            // already put it there, so the orphan pass below can still find it.
                            recommendFoldersLT.add(recommendFolder);
                        }

                    } while (cursor.moveToNext());

                    // Orphans are attached after all regular apps have been placed, so each folder
                    // receives them after its other apps. Orphans with container id 0 or less are
                    // dropped, and setMaxApp is not called for them here.
                    if (!orphanAppList.isEmpty()) {
                        Iterator <CurrentRecommendApp> orphanAppIterator = orphanAppList.iterator();
                        while (orphanAppIterator.hasNext()) {
                            CurrentRecommendApp orphanApp = orphanAppIterator.next();
                            long orphanParentId = orphanApp.containerid;
                            if (orphanParentId > 0) {
                                CurrentRecommendFolder orphanParentFolder = getOrCreateFolder(temporaryFolderMap, orphanParentId);
                                orphanParentFolder.addApp(orphanApp);
                            }
                        }
                    }

                    // Same pruning as in initRecommend: folders with no apps, including those
                    // whose apps were all installed, are removed using a copy of the list.
                    CurrentRecommendFolder[] folders = recommendFoldersLT.toArray(new CurrentRecommendFolder[0]);
                    for (CurrentRecommendFolder folder : folders) {
                        CurrentRecommendApp[] apps = folder.getAllApps();
                        if (apps.length == 0) {
                            recommendFoldersLT.remove(folder);
                        }
                    }

                }
            } catch (Exception e) {
                Logger.e(logTag, "getAllRecommendAppLT" + e.getStackTrace());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }

    /**
     * 标记业务的APK已下载成功
     *
     * @param context    Context to use
     * @param businessID 业务表ID
     */
    public static final void updateApkDownloadSuccess(Context context, long businessID) {
        // Calls execute with an empty Void array; the task object receives the context and id
        // through its constructor.
        new UpdateDownloadSuccessTask(context, businessID).execute(new Void[0]);
    }

    /**
     * 更新业务是否被点击过下载
     *
     * @param context    Context to use
     * @param businessID 业务表ID
     */
    public static void updateDownloadClick(Context context, long businessID) {
        // Returns at once; the update runs on the shared executor from LauncherConstant.
        LauncherConstant.mExecutorService.submit(new UpdateDownloadClickTask(context, businessID));
    }

    /**
     * 更新业务是否被show
     *
     * @param context    Context to use
     * @param businessID 业务表ID
     */
    public static void updateHasShow(Context context, long businessID, long id, String pkgName) {
        // The constructor takes the package name before the business id, unlike this method's
        // parameter order.
        LauncherConstant.mExecutorService.submit(new UpdateHasShowTask(context, pkgName, businessID, id));
    }


    /**
     * Writes on the caller's thread and stamps every business row with this package name. On the
     * next long-term load these rows have uninstall_time above 0, so they are handled as orphans.
     * The cached lists are not changed here.
     */
    public static void updateUninstallTime(Context context, String packageName) {
        long currentTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("uninstall_time", currentTime);
        // String.valueOf turns a null package name into the text "null", so the selection argument
        // is never null.
        context.getContentResolver().update(LauncherConstant.getLauncherContentUri(context, "business"), values, "package_name=?", new String[]{String.valueOf(packageName)});
        Logger.v(logTag, "update uninstall time  =" + currentTime);
    }


}
