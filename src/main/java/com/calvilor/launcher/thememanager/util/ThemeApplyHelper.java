/*
 * Applies, restores and deletes launcher themes. applyAll and applyPart call applyTheme, which
 * runs applyComponent for each selected component. Package themes (type above 100) are first
 * unpacked from the package's asset zip into the app's files dir by applyIconFromAsset and
 * unzipTheme. Other themes copy their icon parts out of the theme cache with extractIconPack.
 * Choices are recorded in the default SharedPreferences, and checkAccessory derives the background
 * flags from the unpacked files. The files dir is shared output, so later steps read what earlier
 * steps wrote there.
 */
package com.calvilor.launcher.thememanager.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.thememanager.model.ThemeInfo;
import com.calvilor.launcher.thememanager.model.ThemeLocalItem;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.ui.ThemeDetailActivity;
import android.app.AlertDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ThemeApplyHelper {
    /**
     * Shared 16 KB buffer used only by copyAssetsDir; every read into it passes 16384 as the
     * length, so the array must stay at least that size.
     */
    static byte[] copyBuffer = new byte[16384];

    /**
     * Progress sink for apply operations. applyTheme passes the 1-based index of each applied
     * component, so skipped components leave gaps. applyIconFromAsset and restoreDefaultTheme
     * report their own step numbers.
     */
    public interface ApplyCallBack {
        void notifyDialogProgress(int i);
    }

    /**
     * Applies one named component and returns 0 on every path. Level 1 themes and restores act
     * only on "wallpaper", resetting it to the built-in image. "icons" is copied from the cache
     * only for types up to 100, because applyTheme has already unpacked package themes. Other
     * component names do nothing here.
     */
    private static int applyComponent(Context context, ThemeInfo info, String component, boolean restoretoDefault) {
        if (info.getThemeLevel() == 1 || restoretoDefault) {
            if (component.equals("wallpaper")) {
                restoreDefaultWallpaper(context);
            }
        } else if (component.equals("icons")) {
            if (info.mThemeType <= 100) {
                // The first call copies the "icons" part and the second the "com.baidu.home2"
                // part; only whether the last argument is null matters.
                extractIconPack(context, info.getKey(), null);
                extractIconPack(context, info.getKey(), "com.baidu.home2");
            }
        } else if (component.equals("wallpaper")) {
            String wallpaperFolder;
            // Package themes read the wallpaper from files/wallpaper. That folder exists only
            // after applyIconFromAsset has unzipped the theme zip into the files dir, which
            // applyTheme does before calling here.
            if (info.mThemeType > 100) {
                if (context != null) {
                    wallpaperFolder = context.getFilesDir().getAbsolutePath() + File.separator + "wallpaper";
                } else {
                    wallpaperFolder = null;
                }
            } else {
                wallpaperFolder = StorageUtil.getSrcThemePath(info.getKey(), "wallpaper");
            }
            applyWallpaper(context, wallpaperFolder);
        }
        return 0;
    }

    // Copies the cached theme's "icons" (pkg == null) or "com.baidu.home2" part, zipped or as a folder, into the files dir.
    private static void extractIconPack(Context context, String key, String pkg) {
        if (context == null) {
            return;
        }
        String diskRoot = StorageUtil.getDiskRoot();
        StringBuilder srcPath;
        StringBuilder targetPath;
        if (pkg == null) {
            srcPath = new StringBuilder(diskRoot).append(Constants.THEME_CACHE_DIR).append(key)
                    .append(File.separator).append("icons");
            targetPath = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator)
                    .append("icons").append(File.separator);
        } else {
            srcPath = new StringBuilder(diskRoot).append(Constants.THEME_CACHE_DIR).append(key)
                    .append(File.separator).append("com.baidu.home2");
            targetPath = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator)
                    .append("com.baidu.home2").append(File.separator);
        }
        // A theme without this part returns here, leaving the target folder untouched and skipping
        // checkAccessory.
        File src = new File(srcPath.toString());
        if (!src.exists()) {
            return;
        }
        File target = new File(targetPath.toString());
        // The old folder is wiped before copying, so files from the previous theme don't mix with
        // the new ones.
        StorageUtil.deleteFile(target);
        target.mkdirs();
        byte[] buff = new byte[16384];
        ZipFile zip = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The part may be a plain folder or a zip. A source that is neither copies nothing,
            // but still leaves an empty target folder behind.
            if (!Utils.isZipFormat(src.getAbsolutePath())) {
                if (src.isDirectory()) {
                    StorageUtil.FolderCopy(srcPath.toString(), targetPath.toString());
                }
            } else {
                zip = new ZipFile(src);
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (entry.isDirectory()) {
                        continue;
                    }
                    String fname = entry.getName();
                    String absolutePath = target.getAbsolutePath();
                    File outFile = new File(target.getAbsoluteFile() + File.separator + fname);
                    // Entries whose canonical path leaves the target, such as a name starting with
                    // "../", are skipped instead of written.
                    if (!isInsideDir(target, outFile)) {
                        continue;
                    }
                    is = zip.getInputStream(entry);
                    int posi = fname.lastIndexOf(File.separator);
                    // posi > 0 creates the entry's parent folders first. For example,
                    // "res/drawable-hdpi/a.png" creates target/res/drawable-hdpi/ before the file
                    // is opened.
                    if (posi > 0) {
                        String faddname = absolutePath + File.separator + fname.substring(0, posi) + File.separator;
                        new File(faddname).mkdirs();
                    }
                    fos = new FileOutputStream(outFile);
                    while (true) {
                        int numRead = is.read(buff, 0, 16384);
                        if (numRead <= 0) {
                            break;
                        }
                        fos.write(buff, 0, numRead);
                    }
                    fos.flush();
                    // Each file is synced to disk before the next entry is read.
                    fos.getFD().sync();
                    fos.close();
                    is.close();
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Streams are closed again here so that an exception thrown mid-copy doesn't leave
            // them open. Closing an already closed stream has no effect.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (zip != null) {
                    zip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // checkAccessory reads from the com.baidu.home2 folder, so the flags are refreshed only
        // after that part is copied.
        if (pkg != null) {
            checkAccessory(context);
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * keeps a sibling such as "icons2" from matching "icons". Throws IOException if a path can't
     * be resolved.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    public ThemeApplyHelper() {
    }

    /**
     * Level 1 means a full restore to the defaults. Otherwise every component in the theme's list
     * is selected, and applyPart also records the theme as the overall default. Returns 0.
     */
    public static int applyAll(Context context, ThemeInfo info, ApplyCallBack dialog) {
        if (info.getThemeLevel() == 1) {
            restoreDefaultTheme(context, dialog);
        } else {
            ArrayList<String> components = new ArrayList();
            components = info.getComponentList();
            // One flag per component, all true, in the same order as the list passed to applyPart.
            boolean[] useTheme = new boolean[info.getComponentList().size()];
            Arrays.fill(useTheme, true);
            applyPart(context, info, components, useTheme, dialog, false, true);
        }
        return 0;
    }

    /**
     * Builds a ThemeInfo from the theme ID found for the asset path and applies all its components
     * without progress reporting.
     */
    public static void applyFromAsset(Context context, String path) {
        ThemeInfo themeInfo = new ThemeInfo(context, ThemeUtils.getThemeIDByPath(context, path), -1);
        themeInfo.init();
        applyAll(context, themeInfo, null);
    }

    /**
     * path is a package name here. Its resources supply an asset zip, which is copied to
     * files/theme.zip, unzipped into the files dir, checked for accessory images and then deleted.
     * An unknown package only prints the error and does nothing else.
     */
    public static void applyIconFromAsset(Context context, String path, ApplyCallBack dialog) {
        PackageManager pm = context.getPackageManager();
        Resources resourceAPK = null;
        try {
            resourceAPK = pm.getResourcesForApplication(path);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (resourceAPK != null) {
            String name;
            // The launcher's own package, and any density other than 320 dpi, use theme/theme.zip.
            // Other packages at 320 dpi use theme/theme-xhdpi.zip.
            if (path.equalsIgnoreCase("com.calvilor.launcher") || LauncherApplication.densityDpi != 320) {
                name = "theme/theme.zip";
                copyAssetsFile(resourceAPK, name, context.getFilesDir().getAbsolutePath() + "/theme.zip");
                if (dialog != null) {
                    dialog.notifyDialogProgress(1);
                }
                try {
                    // unzipTheme's result is ignored, so a failed unzip still runs checkAccessory
                    // and removes the temporary zip.
                    unzipTheme(new ZipFile(new File(context.getFilesDir().getAbsolutePath() + "/theme.zip")), context);
                } catch (ZipException e2) {
                    e2.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
                checkAccessory(context);
                StorageUtil.deleteFile(new File(context.getFilesDir().getAbsolutePath() + "/theme.zip"));
                return;
            }
            name = "theme/theme-xhdpi.zip";
            copyAssetsFile(resourceAPK, name, context.getFilesDir().getAbsolutePath() + "/theme.zip");
            if (dialog != null) {
                dialog.notifyDialogProgress(1);
            }
            try {
                unzipTheme(new ZipFile(new File(context.getFilesDir().getAbsolutePath() + "/theme.zip")), context);
            } catch (ZipException e2) {
                e2.printStackTrace();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            checkAccessory(context);
            StorageUtil.deleteFile(new File(context.getFilesDir().getAbsolutePath() + "/theme.zip"));
        }
    }

    /**
     * Applies the selected components. If applyTheme returns 0, which it does on every return
     * path, it stores for each component the theme key and title, or "默认V1" when restoring. The
     * key comes from sComponentPreferenceMap, and the title goes under that key plus "_title".
     * Components without a map entry are applied but not recorded. useTheme must be at least as
     * long as componentList.
     */
    public static int applyPart(Context context, ThemeInfo info, ArrayList<String> componentList, boolean[] useTheme, ApplyCallBack dialog, boolean restoretoDefault, boolean applyAll) {
        int returnCode = applyTheme(context, info, componentList, useTheme, dialog, restoretoDefault);
        if (returnCode == 0) {
            SharedPreferences.Editor share = PreferenceManager.getDefaultSharedPreferences(context).edit();
            for (int i = 0; i < componentList.size(); i++) {
                if (useTheme[i] && ThemeConstants.sComponentPreferenceMap.get(componentList.get(i)) != null) {
                    share.putString((String) ThemeConstants.sComponentPreferenceMap.get(componentList.get(i)), restoretoDefault ? "默认V1" : info.getKey());
                    String str = (String) ThemeConstants.sComponentPreferenceMap.get(componentList.get(i));
                    String str2 = "_title";
                    share.putString(str + str2, restoretoDefault ? "默认V1" : info.mTitle);
                }
            }
            // A full apply also records the theme as the whole-theme default.
            if (applyAll) {
                share.putString("theme_default", info.getKey());
                share.putString("theme_default_title", info.mTitle);
            }
            // commit writes synchronously, so reads made after this call see the new values.
            share.commit();
        }
        return returnCode;
    }

    public static int applyTheme(Context context, ThemeInfo info, ArrayList<String> componentList, boolean[] useTheme, ApplyCallBack dialog, boolean restoretoDefault) {
        // A null context returns 0 without applying anything.
        if (context == null) {
            return 0;
        }
        int j;
        // For package themes, the whole files dir is wiped and refilled from the package's asset
        // zip before any component runs, because applyComponent reads the wallpaper from there.
        // The wipe also removes icon folders left by any earlier theme.
        if (info.mThemeType > 100) {
            StorageUtil.deleteFile(new File(context.getFilesDir().getAbsolutePath()));
            applyIconFromAsset(context, info.getPath(), dialog);
            for (j = 0; j < componentList.size(); j++) {
                if (useTheme[j]) {
                    applyComponent(context, info, (String) componentList.get(j), restoretoDefault);
                    if (dialog != null) {
                        dialog.notifyDialogProgress(j + 1);
                    }
                }
            }
        } else {
            for (j = 0; j < componentList.size(); j++) {
                if (useTheme[j]) {
                    applyComponent(context, info, (String) componentList.get(j), restoretoDefault);
                    if (dialog != null) {
                        dialog.notifyDialogProgress(j + 1);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Copies the package's theme/icons assets (path == null) or theme/com.baidu.home2 assets into
     * the matching folder under the files dir, wiping that folder first. Only whether path is null
     * matters.
     */
    public static void applyThemeIconsAPk(Context context, String pkg, String path) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            Resources resourceAPK = null;
            try {
                resourceAPK = pm.getResourcesForApplication(pkg);
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
            if (resourceAPK != null) {
                StringBuilder tempassetspath;
                String targetPath;
                if (path == null) {
                    tempassetspath = new StringBuilder("theme/icons");
                    targetPath = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator).append("icons").toString();
                } else {
                    tempassetspath = new StringBuilder("theme/com.baidu.home2");
                    targetPath = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator).append("com.baidu.home2").toString();
                }
                File target = new File(targetPath);
                StorageUtil.deleteFile(target);
                target.mkdirs();
                copyAssetsDir(resourceAPK, tempassetspath.toString(), targetPath);
            }
        }
    }

    /**
     * Uses the first regular file in the folder whose name contains "default_wallpaper". It stops
     * after that one attempt, whether it succeeds or fails. A null path or a path that is not a
     * folder does nothing.
     */
    public static void applyWallpaper(Context context, String path) {
        if (path != null) {
            File src = new File(path);
            if (src.isDirectory()) {
                File[] tList = src.listFiles();
                for (File f : tList) {
                    if (f.isFile() && f.getName().contains("default_wallpaper")) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(f));
                            WallpaperManager wm = WallpaperManager.getInstance(context.getApplicationContext());
                            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                            // The longer screen side is used so that the result doesn't depend on
                            // orientation.
                            int screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
                            // The suggested width is twice the long side scaled by the bitmap's
                            // height over its width. Example: a 2160-wide, 1920-high bitmap with a
                            // long side of 1920 gives 1920 * 3840 / 2160 = 3413 wide by 1920 high.
                            wm.suggestDesiredDimensions((bitmap.getHeight() * (screenWidth * 2)) / bitmap.getWidth(), screenWidth);
                            wm.setBitmap(bitmap);
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        } catch (OutOfMemoryError e2) {
                            Logger.e("ThemeApplyHelper", "OutOfMemoryError happens " + e2.getLocalizedMessage());
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Deletes the theme. Unless the path contains "com.baidu", it then starts ApplyThemeTask with
     * needReturnHome set, and also sets needFinish when called from ThemeDetailActivity. Package
     * paths only start the uninstaller. Returns false on both paths.
     */
    static boolean deleteAndApplyTheme(FragmentActivity activity, int id, String themename, String path) {
        PreferenceManager.getDefaultSharedPreferences(activity);
        ApplyThemeTask task;
        deleteTheme(activity, id, themename, path);
        if (path.indexOf("com.baidu") < 0) {
            task = new ApplyThemeTask(activity);
            if (activity instanceof ThemeDetailActivity) {
                task.needFinish(true);
            }
            task.needReturnHome(true);
            task.execute(new Void[0]);
            return false;
        }
        return false;
    }

    /**
     * Reads the density's drawable folder under files/com.baidu.home2: xhdpi at 320 dpi, hdpi
     * otherwise. bg_accessory.png sets the accessory flag. bg.png sets the background flag only
     * when there is no accessory image, so the two flags are never both true.
     */
    public static void checkAccessory(Context context) {
        boolean bUseBg = false;
        boolean bUseAcc = false;
        String path = new StringBuilder(context.getFilesDir().getAbsolutePath()).append(File.separator).append("com.baidu.home2").append(File.separator).toString();
        String res = path + "res/drawable-hdpi/";
        if (LauncherApplication.densityDpi == 320) {
            Logger.i("icontest", "getXhdpi");
            res = path + "res/drawable-xhdpi/";
        }
        File file = new File(res, "bg_accessory.png");
        if (file.exists()) {
            bUseAcc = true;
        }
        File file_bg = new File(res, "bg.png");
        if (!bUseAcc) {
            bUseBg = file_bg.exists();
        }
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = share.edit();
        editor.putBoolean(ThemeConstants.PREFERENCE_USE_BG, bUseBg);
        editor.putBoolean(ThemeConstants.PREFERENCE_USE_ACCESSORY, bUseAcc);
        editor.commit();
    }

    /**
     * Returns true when any component in the list is currently recorded with this key, compared
     * case-insensitively, meaning the theme is in use. Unset components read as "默认V1", and a null
     * key always gives false.
     */
    public static boolean checkDelete(Context context, String key, ArrayList<String> componentList) {
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
        for (int i = 0; i < componentList.size(); i++) {
            String comName = (String) ThemeConstants.sComponentPreferenceMap.get(componentList.get(i));
            if (comName != null) {
                String tempKey = share.getString(comName, "默认V1");
                if (!(key == null || !tempKey.equalsIgnoreCase(key))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recursively copies an asset folder. An entry whose listing is empty is treated as a file and
     * opened; anything else is walked child by child. Errors are caught per call, so a failing
     * file doesn't stop its siblings. An empty asset folder also lists as empty, so opening it
     * fails and the IOException is printed.
     */
    public static void copyAssetsDir(Resources resourceAPK, String path, String targetPath) {
        InputStream inputs = null;
        FileOutputStream fos = null;
        try {
            String[] filesStr = resourceAPK.getAssets().list(path);
            if (filesStr != null && filesStr.length <= 0) {
                inputs = resourceAPK.getAssets().open(path);
                // Keeps the sub-folders below the first path segment of the asset path.
                int firstStart = path.indexOf(File.separator) + 1;
                int secondSep = path.indexOf(File.separator, firstStart);
                int lastSep = path.lastIndexOf(File.separator);
                // Example: "theme/icons/res/drawable-hdpi/a.png" gives secondSep 11 and lastSep
                // 29, so the target gains "/res/drawable-hdpi/". For "theme/icons/a.png" both
                // values are 11, and the file lands directly in targetPath.
                if (secondSep > 1 && lastSep > secondSep) {
                    targetPath = targetPath + path.substring(secondSep, lastSep) + File.separator;
                    new File(targetPath).mkdirs();
                }
                // path.substring(lastSep) starts with the separator, which joins the file name to
                // a targetPath that has no trailing one, for example ".../icons" + "/a.png".
                fos = new FileOutputStream(targetPath + path.substring(lastSep));
                while (true) {
                    int numRead = inputs.read(copyBuffer, 0, 16384);
                    if (numRead <= 0) {
                        break;
                    }
                    fos.write(copyBuffer, 0, numRead);
                }
                fos.flush();
                fos.getFD().sync();
            } else {
                for (String str : filesStr) {
                    // Each child call starts from the caller's targetPath, because the
                    // reassignment above is local to the leaf call.
                    copyAssetsDir(resourceAPK, path + File.separator + str, targetPath);
                }
            }
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (NullPointerException e4) {
            e4.printStackTrace();
        } catch (IOException e6) {
            e6.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inputs != null) {
                    inputs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams one asset to targetPath in 16 KB chunks, replacing any existing file, and syncs it
     * to disk. A missing asset prints the IOException before the output file is created, so no
     * file is written.
     */
    public static void copyAssetsFile(Resources resourceAPK, String assetsPath, String targetPath) {
        InputStream is = null;
        FileOutputStream long_save = null;
        try {
            is = resourceAPK.getAssets().open(assetsPath);
            byte[] buffer = new byte[16384];
            long_save = new FileOutputStream(targetPath);
            while (true) {
                int numRead = is.read(buffer, 0, 16384);
                if (numRead <= 0) {
                    break;
                }
                long_save.write(buffer, 0, numRead);
            }
            long_save.flush();
            long_save.getFD().sync();
        } catch (IllegalStateException e5) {
            e5.printStackTrace();
        } catch (NullPointerException e6) {
            e6.printStackTrace();
        } catch (IOException e7) {
            e7.printStackTrace();
        } finally {
            try {
                if (long_save != null) {
                    long_save.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e4) {
                e4.printStackTrace();
            }
        }
    }

    /**
     * Paths containing "com.baidu" are treated as installed packages and handed to the system
     * uninstaller; other paths are removed from both content tables and from storage.
     * FLAG_ACTIVITY_NEW_TASK is needed when the activity is started from a non-activity
     * context.
     */
    public static void deleteTheme(Context context, int id, String themename, String path) {
        if (path.indexOf("com.baidu") >= 0) {
            Uri packageURI = Uri.parse("package:" + path);
            Logger.i("ThemeApplyHelper", "package path: " + path);
            Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageURI);
            uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(uninstallIntent);
            return;
        }
        // The theme row is removed by _id and its content rows by theme_id, with the numeric id
        // quoted into each clause.
        StringBuffer where = new StringBuffer("_id='" + id + "'");
        context.getContentResolver().delete(ThemeConstants.THEME_URI, where.toString(), null);
        where = new StringBuffer("theme_id='" + id + "'");
        context.getContentResolver().delete(ThemeConstants.THEME_CONTENT_URI, where.toString(), null);
        // A null or empty name skips the source-theme folder; the path itself is removed in either
        // case.
        if (!(themename == null || "".equals(themename))) {
            StorageUtil.deleteFile(new File(StorageUtil.getSrcThemePath(themename, null)));
        }
        StorageUtil.deleteFile(new File(path));
        // Cancels any download registered for this path under "theme/ICON", resets the download
        // state, and broadcasts the state change to listeners.
        DownloadUtil.cancelDownload(context, DownloadUtil.getDownloadIdByPath(context, path, "theme/ICON"));
        DownloadStatus.getInstance().resetDownloadState(context, null);
        context.sendBroadcast(new Intent(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE));
    }

    /**
     * Same as the Context overload, except that the uninstaller is started for a result with
     * request code 121, which comes back to this activity's onActivityResult.
     */
    public static void deleteTheme(FragmentActivity activity, int id, String themename, String path) {
        if (path.indexOf("com.baidu") >= 0) {
            Uri packageURI = Uri.parse("package:" + path);
            Logger.i("ThemeApplyHelper", "package path: " + path);
            Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageURI);
            uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(uninstallIntent, 121);
            return;
        }
        StringBuffer where = new StringBuffer("_id='" + id + "'");
        activity.getContentResolver().delete(ThemeConstants.THEME_URI, where.toString(), null);
        where = new StringBuffer("theme_id='" + id + "'");
        activity.getContentResolver().delete(ThemeConstants.THEME_CONTENT_URI, where.toString(), null);
        if (!(themename == null || "".equals(themename))) {
            StorageUtil.deleteFile(new File(StorageUtil.getSrcThemePath(themename, null)));
        }
        StorageUtil.deleteFile(new File(path));
        DownloadUtil.cancelDownload(activity, DownloadUtil.getDownloadIdByPath(activity, path, "theme/ICON"));
        DownloadStatus.getInstance().resetDownloadState(activity, null);
        activity.sendBroadcast(new Intent(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE));
    }

    /**
     * Asks for confirmation before deleting. The message switches to the in-use variant when
     * checkDelete finds the item's key recorded for one of the components. That flag is also
     * passed to the OK button's listener; Cancel gets a NoOpClickListener.
     */
    public static void deleteTheme(FragmentActivity activity, ThemeLocalItem delitem, ArrayList<String> alComponent) {
        String title = activity.getResources().getString(R.string.delete);
        String msg = activity.getResources().getString(R.string.confirm_delete_theme);
        boolean inuse = checkDelete(activity.getApplicationContext(), delitem.mKey, alComponent);
        if (inuse) {
            msg = activity.getResources().getString(R.string.confirm_delete_using_theme);
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton(activity.getResources().getString(R.string.ok), new ThemeApplyClickListener(delitem, activity, inuse)).setNegativeButton(activity.getResources().getString(R.string.cancel), new NoOpClickListener()).create().show();
    }

    /**
     * Resets the wallpaper and rebuilds the files dir from the launcher's own asset zip. It then
     * records "默认V1" for the whole theme and for the components at sComponentEntry positions 1 and
     * 4. With a dialog, progress goes 1 (wallpaper), 1 again from applyIconFromAsset, then 2.
     * Returns 0.
     */
    public static int restoreDefaultTheme(Context context, ApplyCallBack dialog) {
        restoreDefaultWallpaper(context);
        int i = 1;
        if (dialog != null) {
            i = 2;
            dialog.notifyDialogProgress(1);
        }
        StorageUtil.deleteFile(new File(context.getFilesDir().getAbsolutePath()));
        applyIconFromAsset(context, "com.calvilor.launcher", dialog);
        if (dialog != null) {
            dialog.notifyDialogProgress(i);
        }
        SharedPreferences.Editor share = PreferenceManager.getDefaultSharedPreferences(context).edit();
        share.putString("theme_default", "默认V1");
        share.putString("theme_default_title", "默认V1");
        share.putString((String) ThemeConstants.sComponentPreferenceMap.get(ThemeConstants.sComponentEntry[1]), "默认V1");
        String str = (String) ThemeConstants.sComponentPreferenceMap.get(ThemeConstants.sComponentEntry[1]);
        String str2 = "_title";
        share.putString(str + str2, "默认V1");
        share.putString((String) ThemeConstants.sComponentPreferenceMap.get(ThemeConstants.sComponentEntry[4]), "默认V1");
        str = (String) ThemeConstants.sComponentPreferenceMap.get(ThemeConstants.sComponentEntry[4]);
        str2 = "_title";
        share.putString(str + str2, "默认V1");
        // These writes run after the checkAccessory call inside applyIconFromAsset, so they
        // override whatever flags it derived from the default zip.
        share.putBoolean(ThemeConstants.PREFERENCE_USE_BG, false);
        share.putBoolean(ThemeConstants.PREFERENCE_USE_ACCESSORY, false);
        share.commit();
        return 0;
    }

    public static void restoreDefaultWallpaper(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context.getApplicationContext());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int WpWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Example: a 1080x1920 screen gives WpWidth 1920 and a suggested width of 3840 * 760 /
        // 1024 = 2850, with a height of 1920.
        wm.suggestDesiredDimensions((WpWidth * 2) * 760 / 1024, WpWidth);
        try {
            wm.setResource(R.drawable.default_wallpaper);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts every file entry of the zip into the files dir, skipping entries that resolve
     * outside it and creating parent folders as needed. It is synchronized on the class, so two
     * unzips can't interleave their writes. Returns true when all entries were processed. Returns
     * false for a null zip, or at the first exception, leaving earlier entries written.
     */
    public static synchronized boolean unzipTheme(ZipFile iconapk, Context context) {
        boolean z;
        FileOutputStream fout = null;
        StringBuffer basepath = new StringBuffer(context.getFilesDir().getAbsolutePath());
        if (iconapk != null) {
            new File(basepath.toString()).mkdirs();
            byte[] buff = new byte[16384];
            int read = 0;
            DataInputStream dis = null;
            try {
                Enumeration<? extends ZipEntry> catentry = iconapk.entries();
                while (catentry.hasMoreElements()) {
                    ZipEntry ze = catentry.nextElement();
                    if (!ze.isDirectory()) {
                        String fname = ze.getName();
                        File outFile = new File(basepath.toString() + File.separator + fname);
                        if (!isInsideDir(new File(basepath.toString()), outFile)) {
                            continue;
                        }
                        dis = new DataInputStream(iconapk.getInputStream(ze));
                        // Zip entry names use "/" as their separator, so the parent folder is
                        // split on "/" rather than File.separator.
                        int posi = fname.lastIndexOf("/");
                        String faddname = basepath.toString();
                        if (posi > 0) {
                            faddname = faddname + File.separator + fname.substring(0, posi) + File.separator;
                            new File(faddname).mkdirs();
                        }
                        fout = new FileOutputStream(outFile);
                        while (true) {
                            read = dis.read(buff, 0, 16384);
                            if (read <= 0) {
                                break;
                            }
                            fout.write(buff, 0, read);
                        }
                        fout.flush();
                        fout.getFD().sync();
                        fout.close();
                        dis.close();
                    }
                }
                z = true;
            } catch (IOException e) {
                e.printStackTrace();
                z = false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                z = false;
            } catch (NullPointerException e) {
                e.printStackTrace();
                z = false;
            } finally {
                try {
                    if (dis != null) {
                        dis.close();
                    }
                    if (fout != null) {
                        fout.close();
                    }
                } catch (Exception e32) {
                    e32.printStackTrace();
                }
            }
        } else {
            z = false;
        }
        return z;
    }
}
