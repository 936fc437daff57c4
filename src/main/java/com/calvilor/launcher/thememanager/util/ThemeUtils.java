/*
 * Turns theme archives and bundled theme assets into rows of a theme content provider, and keeps
 * those rows, the unpacked theme folders and the wallpaper table in step. analyThemeFromZip drives
 * the main path: for each listed file it reads description.xml into a map, drops a row for the
 * same path whose datemodify differs, looks up an existing row by the key title plus version,
 * unpacks the archive into a cache folder named by that key, inserts one theme row and
 * bulk-inserts one row per distinct component tagged with the new theme_id, and then starts the
 * next download task and broadcasts the parse result. analyThemeFromAssets follows the same steps
 * from XML lists in the assets, without unpacking. The valid* methods work the other way, deleting
 * theme, component and wallpaper rows whose package, folder or file is gone. The only shared state
 * is the fixed lists of types and folders filled in by the static block.
 */
package com.calvilor.launcher.thememanager.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.network.http.DownloadThemeManager;
import com.calvilor.launcher.thememanager.model.ThemeInfo;
import com.calvilor.launcher.thememanager.model.ThemeProviderBean;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.service.FetchThemeDataService;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds only static helpers; the lists below are filled once by the static block and never changed
 * afterwards.
 */
public class ThemeUtils {

    /**
     * Extensions accepted by isSupprotType, compared exactly and case-sensitively, with no leading
     * dot.
     */
    private static final String[] supportedThemeTypes;
    private static final String[] themeComponents;
    /**
     * Extensions accepted by isSupprotWallpaperType, matched against the trimmed text after the
     * last dot of a path.
     */
    private static final String[] wallpaperImageTypes;
    /**
     * Extensions accepted by isSupprotWallpaperTempType; only jpg, so a png passes
     * isSupprotWallpaperType but fails this one.
     */
    private static final String[] wallpaperTempTypes;
    // Folders whose files are listed one by one in getEntryList
    private static ArrayList fullPathDirs;
    static {
        supportedThemeTypes = (new String[] {
            "mtz", "btp"
        });
        themeComponents = (new String[] {
            "lockscreen", "icons", "statusbar", "fonts", "wallpaper", "lock_wallpaper"
        });
        wallpaperImageTypes = (new String[] {
            "jpg", "png"
        });
        wallpaperTempTypes = (new String[] {
            "jpg"
        });
        fullPathDirs = new ArrayList();
        // getEntryList compares these names with the exact directory name, trailing slash removed,
        // so "wallpaper" matches a "wallpaper/" directory entry but not "wallpaper/sub/".
        fullPathDirs.add("wallpaper");
        fullPathDirs.add("preview");
        fullPathDirs.add("fonts");
        fullPathDirs.add("ringtones");
    }

    // True when version is set and otherVersion is missing, or version is greater than otherVersion
    public static Boolean VersionCompare(Context context, String version, String otherVersion)
    {
        // A null otherVersion counts as missing, so a set version beats it; whether an empty
        // string counts as missing depends on Utils.IsNull.
        Boolean boolean1 = Utils.IsNull(otherVersion);
        Boolean boolean2 = Utils.IsNull(version);
        // Both versions missing, or only version missing, gives false.
        if(boolean1.booleanValue() && boolean2.booleanValue() || !boolean1.booleanValue() && boolean2.booleanValue())
            return false;
        if(boolean1.booleanValue() && !boolean2.booleanValue())
            return true;
        // The comparison is String.compareTo, which is lexicographic: "1.2" against "1.10"
        // compares '2' with '1' at index 2, so "1.2" is treated as greater and the result is true.
        if(!boolean1.booleanValue() && !boolean2.booleanValue() && version.compareTo(otherVersion) > 0)
            return true;
        return false;
    }

    // True when the bundled default theme version is newer than the version inside the given theme file
    private static Boolean isNewerThanDefault(Context context, String path)
    {
        String otherVersion = null;
        Boolean result = false;
        AssetManager assetmanager = context.getAssets();
        Properties properties = new Properties();
        InputStream inputstream = null;
        try
        {
            // The bundled asset version.properties supplies the version of the default theme under
            // the key "default".
            inputstream = assetmanager.open("version.properties");
            properties.load(inputstream);
            // A null map, when the archive has no description.xml at its root, leaves zipVersion
            // null, so VersionCompare returns true whenever the bundled version is set.
            HashMap hashmap = getDescriptionFromZip(new ZipFile(path), context, path);
            String zipVersion = hashmap != null ? Utils.checkIllegalOnItem((String)hashmap.get("version")) : null;
            // Only paths that contain the first StorageUtil.DEFAULTTHEME entry use the bundled
            // version; every other path passes null as the first argument, and VersionCompare then
            // always returns false.
            result = VersionCompare(context,
                    path.contains(StorageUtil.DEFAULTTHEME[0]) ? properties.getProperty("default") : otherVersion,
                    zipVersion);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        finally
        {
            if(inputstream != null)
                try
                {
                    inputstream.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
        }
        // An IOException, from a missing asset or an archive that cannot be opened, leaves the
        // result false, so defaultThemeExsits then keeps the file.
        return result;
    }

    /**
     * Used for asset themes only. defaultThumb becomes the lexicographically smallest name
     * containing "preview_launcher", and icons becomes the first name containing "icons". Names
     * with neither are ignored. Example: ["preview_icons.png", "preview_launcher_1.jpg",
     * "preview_launcher_0.jpg"] gives icons=preview_icons.png and
     * defaultThumb=preview_launcher_0.jpg.
     */
    private static HashMap choosePreviewThumbs(ArrayList arraylist)
    {
        HashMap hashmap = new HashMap();
        String icons = "";
        String thumb = null;
        for(String name : (ArrayList<String>)arraylist)
        {
            if(name.indexOf("preview_launcher") != -1)
            {
                if(hashmap.get("defaultThumb") == null)
                {
                    hashmap.put("defaultThumb", name);
                    thumb = name;
                    continue;
                }
                if(((String)hashmap.get("defaultThumb")).indexOf("preview_launcher") == -1)
                {
                    hashmap.put("defaultThumb", name);
                    thumb = name;
                    continue;
                }
                // Keeps the smallest name, so preview_launcher_0 wins over preview_launcher_1
                // whatever the order of the list.
                if(name.compareTo(thumb) < 0)
                {
                    hashmap.put("defaultThumb", name);
                    thumb = name;
                }
            } else
            if("".equals(icons) && name.indexOf("icons") != -1)
            {
                hashmap.put("icons", name);
                icons = name;
            }
        }
        return hashmap;
    }

    /**
     * Builds the preview and wallpaper map that analyThemeFromZip matches against component names.
     * Keys are "defaultThumb", "lockscreen", "icons", "fonts", "com.android.systemui" for the
     * status bar, "wallpaper" and "lockwallpaper". Each value is a full entry name inside the
     * archive. A null archive gives an empty map.
     */
    private static HashMap mapZipResources(ZipFile zipfile)
    {
        HashMap hashmap = new HashMap();
        if(zipfile == null)
            return hashmap;
        String thumb = "";
        String lockscreen = "";
        String icons = "";
        String statusbar = "";
        String fonts = "";
        String lockWallpaper = "";
        String wallpaper = "";
        try
        {
            Enumeration<? extends ZipEntry> enumeration = zipfile.entries();
            while(enumeration.hasMoreElements())
            {
                ZipEntry zipentry = enumeration.nextElement();
                if(zipentry.isDirectory())
                    continue;
                // Only entries whose path contains "preview/" or "wallpaper/" are looked at; every
                // other entry is skipped without affecting the map.
                if(zipentry.getName().indexOf("preview/") != -1)
                {
                    String name = zipentry.getName();
                    // A name containing "preview_launcher" always takes over from any other kind
                    // of thumbnail, and among several of them the lexicographically smallest one
                    // is kept.
                    if(name.indexOf("preview_launcher") != -1)
                    {
                        if(hashmap.get("defaultThumb") == null)
                        {
                            hashmap.put("defaultThumb", name);
                            thumb = name;
                        } else
                        if(((String)hashmap.get("defaultThumb")).indexOf("preview_launcher") == -1)
                        {
                            hashmap.put("defaultThumb", name);
                            thumb = name;
                        } else
                        if(name.compareTo(thumb) < 0)
                        {
                            hashmap.put("defaultThumb", name);
                            thumb = name;
                        }
                    } else
                    if(name.indexOf("preview/") != -1)
                    {
                        // Any other preview entry replaces the thumbnail until a name containing
                        // "preview_" has been chosen. Example: preview/a.png and then
                        // preview/b.png leaves b.png, because "preview/a.png" contains neither
                        // marker; after preview/preview_x.png, later plain names no longer replace
                        // it.
                        if(thumb.indexOf("preview_launcher") == -1 && thumb.indexOf("preview_") == -1)
                        {
                            hashmap.put("defaultThumb", name);
                            thumb = name;
                        }
                    } else
                    if("".equals(thumb) && name.indexOf("wallpaper") != -1)
                    {
                        hashmap.put("defaultThumb", name);
                        thumb = name;
                    }
                    // These checks run for every preview entry whatever happened to the thumbnail
                    // above, and the first match for each component is kept, so a file named
                    // preview_launcher_icons.png can be both the thumbnail and the icons preview.
                    if("".equals(lockscreen) && name.indexOf("lockscreen") != -1)
                    {
                        hashmap.put("lockscreen", name);
                        lockscreen = name;
                    }
                    if("".equals(icons) && name.indexOf("icons") != -1)
                    {
                        hashmap.put("icons", name);
                        icons = name;
                    }
                    if("".equals(fonts) && name.indexOf("fonts") != -1)
                    {
                        hashmap.put("fonts", name);
                        fonts = name;
                    }
                    if("".equals(statusbar) && name.indexOf("statusbar") != -1)
                    {
                        // The status bar preview is stored under a package name, so it is attached
                        // only to a component row whose name is exactly "com.android.systemui".
                        hashmap.put("com.android.systemui", name);
                        statusbar = name;
                    }
                    continue;
                }
                if(zipentry.getName().indexOf("wallpaper/") != -1)
                {
                    String name = zipentry.getName();
                    // The first wallpaper entry without "lock_wallpaper" becomes "wallpaper". The
                    // key "lockwallpaper" matches the component name analyThemeFromZip builds:
                    // wallpaper/lock_wallpaper.jpg becomes "lock" + "wallpaper".
                    if("".equals(wallpaper) && name.indexOf("wallpaper") != -1 && name.indexOf("lock_wallpaper") == -1)
                    {
                        hashmap.put("wallpaper", name);
                        wallpaper = name;
                        continue;
                    }
                    if("".equals(lockWallpaper) && name.indexOf("lock_wallpaper") != -1)
                    {
                        hashmap.put("lockwallpaper", name);
                        lockWallpaper = name;
                    }
                }
            }
        }
        catch(IllegalStateException illegalstateexception)
        {
            // An IllegalStateException, thrown when the archive is already closed, ends the scan;
            // the partly filled map is still returned.
            illegalstateexception.printStackTrace();
        }
        return hashmap;
    }

    /**
     * Reports one processed file to listeners: the path, and themeId, the inserted row id or -1 on
     * failure. A download-success notification is added only for type 2 callers and a non-negative
     * id.
     */
    private static void notifyThemeParsed(Context context, int themeId, String title, String path, int type)
    {
        Intent intent = new Intent("com.baidu.thememanager.ui.parsestatus");
        intent.putExtra("com.baidu.thememanager.extra.filepath", path);
        intent.putExtra("com.baidu.thememanager.extra.insertresult", themeId);
        context.sendBroadcast(intent);
        if(themeId >= 0 && type == 2)
            DownloadUtil.sendDownloadSuccessNoti(context, themeId, title, path);
    }

    // Starts the next queued download and reports a file that was not inserted.
    private static void finishThemeFile(Context context, String path, int type)
    {
        // Same order as the normal end of analyThemeFromZip: the queue moves on first and the
        // broadcast follows.
        DownloadThemeManager.getInstance().startNextTask(context);
        notifyThemeParsed(context, -1, null, path, type);
    }

    /**
     * Static synchronized, so only one unpack runs at a time across all threads. The target folder
     * is disk root + THEME_CACHE_DIR + key. Returns true once every file entry is written, and
     * false on a null or empty key, a null archive or any caught failure.
     */
    private static synchronized boolean unzipTheme(ZipFile zipfile, String key, String sourcePath, Context context)
    {
        FileOutputStream fileoutputstream = null;
        StringBuffer stringbuffer = new StringBuffer(StorageUtil.getDiskRoot());
        stringbuffer.append(Constants.THEME_CACHE_DIR).append(key);
        // Checked after the path is built, so a null key only adds the text "null" to a buffer
        // that is never used.
        if(key == null || "".equals(key) || zipfile == null)
            return false;
        File file = new File(stringbuffer.toString());
        // The folder is cleared before writing, so files from an earlier unpack under the same key
        // do not remain next to the new ones.
        StorageUtil.deleteFile(file);
        file.mkdirs();
        // One 16 KiB buffer is reused for every entry.
        byte abyte0[] = new byte[16384];
        DataInputStream datainputstream = null;
        try
        {
            Enumeration<? extends ZipEntry> enumeration = zipfile.entries();
            while(enumeration.hasMoreElements())
            {
                ZipEntry zipentry = enumeration.nextElement();
                if(zipentry.isDirectory())
                    continue;
                // Skip entries that would be written outside the theme folder
                if(!new File(stringbuffer.toString() + File.separator + zipentry.getName()).getCanonicalPath()
                        .startsWith(file.getCanonicalPath() + File.separator))
                    continue;
                datainputstream = new DataInputStream(zipfile.getInputStream(zipentry));
                String name = zipentry.getName();
                int i = name.lastIndexOf("/");
                String root = stringbuffer.toString();
                // Creates the parent folders of nested entries, for example icons/res/ for
                // icons/res/a.png, because directory entries are skipped above and may be missing
                // from the archive anyway.
                if(i > 0)
                {
                    String dir = root + File.separator + name.substring(0, i) + File.separator;
                    new File(dir).mkdirs();
                }
                fileoutputstream = new FileOutputStream(stringbuffer.toString() + File.separator + name);
                while(true)
                {
                    // Copies in chunks until read returns 0 or -1; a zero-length entry creates an
                    // empty file.
                    int j = datainputstream.read(abyte0, 0, 16384);
                    if(j <= 0)
                        break;
                    fileoutputstream.write(abyte0, 0, j);
                }
                fileoutputstream.flush();
                // sync pushes the bytes to storage before close, so the unpacked files are
                // complete on disk when this method returns true.
                fileoutputstream.getFD().sync();
                fileoutputstream.close();
                datainputstream.close();
            }
            return true;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            // On a read or write failure, the download tied to the source path is cancelled and
            // the source archive is deleted, which leaves a partly filled theme folder and no
            // archive.
            if(sourcePath != null && !sourcePath.equals(""))
            {
                DownloadUtil.cancelDownload(context, DownloadUtil.getDownloadIdByPath(context, sourcePath, "theme/ICON"));
                StorageUtil.deleteFile(new File(sourcePath));
            }
            return false;
        }
        catch(IllegalStateException illegalstateexception)
        {
            illegalstateexception.printStackTrace();
            return false;
        }
        catch(NullPointerException nullpointerexception)
        {
            nullpointerexception.printStackTrace();
            return false;
        }
        finally
        {
            // Closes the streams of the last entry when the loop ends early; on normal completion
            // they were already closed inside the loop.
            try
            {
                if(datainputstream != null)
                    datainputstream.close();
                if(fileoutputstream != null)
                    fileoutputstream.close();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * The varargs hold category name, original, thumbnail and item path, in that order, so at
     * least four values are needed or indexing throws. A row is inserted only when the path is
     * non-null, and the null return otherwise means nothing was stored. Null values for the first
     * three are left out of the row.
     */
    public static Uri addWallpaperToDatabase(Context context, int type, int size, String... as)
    {
        ContentResolver contentresolver = context.getContentResolver();
        ContentValues contentvalues = new ContentValues();
        Uri uri = null;
        if(as[3] != null)
        {
            if(as[0] != null)
                contentvalues.put("category_name", as[0]);
            if(as[1] != null)
                contentvalues.put("item_original", as[1]);
            if(as[2] != null)
                contentvalues.put("item_thumbnail", as[2]);
            contentvalues.put("item_type", Integer.valueOf(type));
            contentvalues.put("item_size", Integer.valueOf(size));
            contentvalues.put("item_path", as[3]);
            uri = contentresolver.insert(ThemeConstants.WALLPAPER_URI, contentvalues);
        }
        return uri;
    }

    /**
     * Registers a theme whose description and lists sit in the given Resources' assets:
     * theme/description.xml, preview_list.xml and component_list.xml. Nothing is unpacked, and the
     * row's path is used as is. Failing to open any of these files ends the call with no
     * broadcast.
     */
    public static void analyThemeFromAssets(Context context, Resources resources, String path, int flag)
    {
        ArrayList componentNames;
        HashMap description;
        new ByteArrayOutputStream();
        try
        {
            // A null path means a parse error deletes and cancels nothing.
            description = getDescription(resources.getAssets().open("theme/description.xml"), context, null);
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            return;
        }
        String title = Utils.checkIllegalOnItem((String)description.get("title"));
        String uiVersion = Utils.checkIllegalOnItem((String)description.get("uiVersion"));
        String version = Utils.checkIllegalOnItem((String)description.get("version"));
        String author = Utils.checkIllegalOnItem((String)description.get("author"));
        String designer = Utils.checkIllegalOnItem((String)description.get("designer"));
        String themeSize = Utils.checkIllegalOnItem((String)description.get("themesize"));
        String dateModify = Utils.checkIllegalOnItem((String)description.get("datemodify"));
        int k;
        // The key lookup is serialised with other code that locks FetchThemeDataService.class;
        // analyWallpaper takes the same lock.
        synchronized(FetchThemeDataService.class)
        {
            k = checkThemeExist(context, title, version);
        }
        // Continues only when a title was read and no row with the key title plus version exists;
        // otherwise the method ends silently, without a broadcast.
        if(title != null && k == -1)
        {
            String thumb;
            HashMap previewThumbs;
            ContentValues themeValues;
            try
            {
                ArrayList previewNames = getPreviewList(resources.getAssets().open("preview_list.xml"), context);
                componentNames = getComponentList(resources.getAssets().open("component_list.xml"), context);
                previewThumbs = choosePreviewThumbs(previewNames);
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                return;
            }
            if(previewThumbs.get("defaultThumb") == null)
                thumb = "";
            else
                thumb = (String)previewThumbs.get("defaultThumb");
            themeValues = new ContentValues();
            themeValues.put("title", title);
            themeValues.put("path", path);
            themeValues.put("uiVersion", uiVersion);
            themeValues.put("version", version);
            themeValues.put("author", author);
            themeValues.put("key", Utils.checkIllegalOnItem(title) + Utils.checkIllegalOnItem(version));
            themeValues.put("designer", designer);
            themeValues.put("themesize", themeSize);
            themeValues.put("datemodify", dateModify);
            themeValues.put("themeid", -1);
            // The thumbnail is an asset path under the theme path: for path P and thumb
            // preview_launcher_0.jpg it becomes P/theme/preview/preview_launcher_0.jpg. With no
            // thumbnail it ends in "/theme/preview/".
            themeValues.put("thumbnail", path + "/theme/preview/" + thumb);
            // Removes defaultThumb so it cannot also be attached as a component preview.
            if(!"".equals(thumb))
                previewThumbs.remove("defaultThumb");
            int j = Utils.checkThemeType(path);
            themeValues.put("theme_level", Integer.valueOf(j));
            // Type 101 is above 100, so validDBData and validDBAPKData treat this row's path as a
            // package name and delete the row once isPackageExist fails for it.
            themeValues.put("theme_type", 101);
            Uri uri = context.getContentResolver().insert(ThemeConstants.THEME_URI, themeValues);
            try
            {
                // k becomes the id of the new row. If insert returns null or the last segment is
                // not a number, k stays -1 and the component rows below carry theme_id -1.
                k = Integer.parseInt(uri.getLastPathSegment());
            }
            catch(Exception exception2)
            {
                exception2.printStackTrace();
            }
            Map map = new HashMap();
            int l = 0;
            do
            {
                if(l >= componentNames.size())
                    break;
                String component = (String)componentNames.get(l);
                ContentValues componentValues = new ContentValues();
                componentValues.put("theme_id", Integer.valueOf(k));
                // Component rows get their key from the raw title and version, while the theme
                // row's key goes through checkIllegalOnItem.
                componentValues.put("key", title + version);
                componentValues.put("title", title);
                componentValues.put("path", path);
                componentValues.put("theme_level", 1000);
                componentValues.put("theme_type", 101);
                componentValues.put("component", component);
                String componentName = componentValues.get("component").toString();
                // With choosePreviewThumbs, only "icons" can match here, so at most the icons
                // component gets a preview; each preview is removed after use so it is attached
                // once.
                if(previewThumbs.containsKey(componentName))
                {
                    componentValues.put("preview", (String)previewThumbs.get(componentName));
                    previewThumbs.remove(componentName);
                }
                // Duplicate component names in component_list.xml collapse into the first row
                // built for that name.
                if(!map.containsKey(componentValues.get("component").toString()))
                    map.put(componentValues.get("component").toString(), componentValues);
                l++;
            } while(true);
            new HashSet();
            Set set = map.keySet();
            if(!set.isEmpty())
            {
                // The array is sized from the key set and filled in HashMap order, so the order of
                // rows in bulkInsert is unspecified; an empty component list skips bulkInsert.
                ContentValues componentRows[] = new ContentValues[set.size()];
                Iterator iterator = set.iterator();
                int index = 0;
                do
                {
                    if(!iterator.hasNext())
                        break;
                    String componentKey = (String)iterator.next();
                    componentRows[index] = (ContentValues)map.get(componentKey);
                    index++;
                } while(true);
                context.getContentResolver().bulkInsert(ThemeConstants.THEME_CONTENT_URI, componentRows);
            }
            notifyThemeParsed(context, k, title, path, flag);
        }
    }

    /**
     * Processes each ThemeProviderBean in turn. Every file that ends a pass reaches a broadcast,
     * through finishThemeFile on a failure or the call at the end of the loop. An exception thrown
     * during a pass ends the whole list, and the remaining files get no broadcast.
     */
    public static void analyThemeFromZip(Context context, List list, int type)
    {
        ZipFile zipfile = null;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // A null or empty list returns at once, without starting the next download task.
        if(list == null || list.size() <= 0)
            return;
        try
        {
            Iterator iterator = list.iterator();
            while(iterator.hasNext())
            {
                ThemeProviderBean themeproviderbean = (ThemeProviderBean)iterator.next();
                String path = themeproviderbean.getPath();
                long dateModified = themeproviderbean.getDateModified();
                // A file that is not a zip archive is deleted and reported with id -1.
                if(!Utils.isZipFormat(path))
                {
                    Logger.i("ThemeUtils", "isNotZip, path: " + path);
                    StorageUtil.deleteFile(new File(path));
                    finishThemeFile(context, path, type);
                    continue;
                }
                zipfile = new ZipFile(path);
                HashMap description = getDescriptionFromZip(zipfile, context, path);
                // With no description.xml the map is empty and title is null, so nothing is
                // inserted but the pass still reaches the final broadcast.
                if(description == null)
                    description = new HashMap();
                String title = Utils.checkIllegalOnItem((String)description.get("title"));
                String uiVersion = Utils.checkIllegalOnItem((String)description.get("uiVersion"));
                String version = Utils.checkIllegalOnItem((String)description.get("version"));
                String author = Utils.checkIllegalOnItem((String)description.get("author"));
                String designer = Utils.checkIllegalOnItem((String)description.get("designer"));
                int k;
                // checkThemeUpdate runs first so that a changed file is imported again. Example: a
                // stored datemodify of 100 and a file value of 120 delete the old row, its
                // component rows and its folder, so checkThemeExist then returns -1.
                synchronized(context)
                {
                    checkThemeUpdate(context, path, dateModified);
                    k = checkThemeExist(context, title, version);
                }
                if(title != null && k == -1)
                {
                    ContentValues themeValues = new ContentValues();
                    themeValues.put("title", title);
                    themeValues.put("path", themeproviderbean.getPath());
                    themeValues.put("uiVersion", uiVersion);
                    themeValues.put("version", version);
                    themeValues.put("author", author);
                    themeValues.put("key", Utils.checkIllegalOnItem(title) + Utils.checkIllegalOnItem(version));
                    themeValues.put("designer", designer);
                    themeValues.put("themesize", Integer.valueOf(themeproviderbean.getSize()));
                    themeValues.put("datemodify", Long.valueOf(themeproviderbean.getDateModified()));
                    themeValues.put("themeid", -1);
                    // On unpack failure no row is written and the broadcast reports -1 for this
                    // file; unzipTheme may already have deleted the source.
                    if(!unzipTheme(zipfile, (String)themeValues.get("key"), themeproviderbean.getPath(), context))
                    {
                        Logger.i("ThemeUtils", "unzipTheme fail");
                        finishThemeFile(context, path, type);
                        continue;
                    }
                    themeValues.get("key");
                    String as[] = themeComponents;
                    HashMap previewThumbs = mapZipResources(zipfile);
                    String thumb;
                    if(previewThumbs.get("defaultThumb") == null)
                        thumb = "";
                    else
                        thumb = (String)previewThumbs.get("defaultThumb");
                    // The thumbnail is relative to the unpacked folder: key K and thumb
                    // preview/preview_launcher_0.jpg give K/preview/preview_launcher_0.jpg.
                    themeValues.put("thumbnail", (String)themeValues.get("key") + File.separator + thumb);
                    if(!"".equals(thumb))
                        previewThumbs.remove("defaultThumb");
                    int j = Utils.checkThemeType(themeproviderbean.getPath());
                    themeValues.put("theme_level", Integer.valueOf(j));
                    themeValues.put("theme_type", 2);
                    ArrayList entryNames = getEntryList(zipfile);
                    // A null list (after a broken entry) or an empty one skips the insert; the
                    // folder is already unpacked, and the broadcast reports k, which is still -1.
                    if(entryNames != null && entryNames.size() > 0)
                    {
                        Uri uri = context.getContentResolver().insert(ThemeConstants.THEME_URI, themeValues);
                        try
                        {
                            k = Integer.parseInt(uri.getLastPathSegment());
                            // A negative id or an unparsable URI, including a null one, ends this
                            // file with a -1 report; its unpacked folder stays.
                            if(k < 0)
                            {
                                Logger.i("ThemeUtils", "insert fail");
                                finishThemeFile(context, path, type);
                                continue;
                            }
                        }
                        catch(Exception exception1)
                        {
                            Logger.i("ThemeUtils", "parseInt fail");
                            finishThemeFile(context, path, type);
                            continue;
                        }
                        Map map = new HashMap();
                        for(int l1 = 0; l1 < entryNames.size(); l1++)
                        {
                            String entry = (String)entryNames.get(l1);
                            // Under preview/ and wallpaper/ only pictures, as judged by
                            // Utils.isPic, become component rows; every other entry from
                            // getEntryList does.
                            if(entry.indexOf("preview" + File.separator) == -1
                                    && entry.indexOf("wallpaper" + File.separator) == -1
                                    || Utils.isPic(entry))
                            {
                                ContentValues componentValues = new ContentValues();
                                componentValues.put("theme_id", Integer.valueOf(k));
                                componentValues.put("key", title + version);
                                componentValues.put("title", title);
                                componentValues.put("path", themeproviderbean.getPath());
                                componentValues.put("theme_level", Integer.valueOf(j));
                                componentValues.put("theme_type", 2);
                                int i2 = entry.lastIndexOf("/");
                                // A lock wallpaper row takes "lock" plus its directory:
                                // wallpaper/lock_wallpaper.jpg gives "lockwallpaper", the key used
                                // by mapZipResources. With no slash it is "lock" plus the whole
                                // name.
                                if(entry.indexOf("lock_wallpaper") != -1 && entry.indexOf("wallpaper" + File.separator) != -1)
                                {
                                    componentValues.put("component", i2 == -1
                                            ? "lock" + entry
                                            : "lock" + entry.substring(0, i2));
                                } else
                                {
                                    // Other rows use the directory part: preview/preview_icons.png
                                    // becomes "preview", and a top-level name such as "icons" or
                                    // description.xml stays as it is.
                                    if(i2 != -1)
                                        entry = entry.substring(0, i2);
                                    componentValues.put("component", entry);
                                }
                                String componentName = componentValues.get("component").toString();
                                if(previewThumbs.containsKey(componentName))
                                {
                                    componentValues.put("preview", (String)previewThumbs.get(componentName));
                                    previewThumbs.remove(componentName);
                                }
                                // The first entry for each component name is kept, so many
                                // wallpaper pictures give one "wallpaper" row.
                                if(!map.containsKey(componentValues.get("component").toString()))
                                    map.put(componentValues.get("component").toString(), componentValues);
                            }
                        }
                        new HashSet();
                        Set set = map.keySet();
                        if(!set.isEmpty())
                        {
                            ContentValues componentRows[] = new ContentValues[set.size()];
                            Iterator iterator1 = set.iterator();
                            int index = 0;
                            while(iterator1.hasNext())
                            {
                                componentRows[index] = (ContentValues)map.get((String)iterator1.next());
                                index++;
                            }
                            context.getContentResolver().bulkInsert(ThemeConstants.THEME_CONTENT_URI, componentRows);
                        }
                    }
                }
                // Reached both after a successful insert and when the theme already existed, in
                // which case k is that row's id.
                DownloadThemeManager.getInstance().startNextTask(context);
                notifyThemeParsed(context, k, title, path, type);
            }
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        catch(IllegalStateException illegalstateexception)
        {
            illegalstateexception.printStackTrace();
        }
        catch(NullPointerException nullpointerexception)
        {
            nullpointerexception.printStackTrace();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            try
            {
                bytearrayoutputstream.flush();
                bytearrayoutputstream.close();
                if(zipfile != null)
                    zipfile.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void analyWallpaper(Context context, String path, int type)
    {
        boolean flag;
        synchronized(FetchThemeDataService.class)
        {
            flag = isWallpaperPathExist(context, path);
        }
        // This branch is taken when the path is a prefix of the literal, for example exactly
        // "wallpaper_preview.jpg"; that path is registered as type 4 with size 400 without any
        // check on the file.
        if(!flag && "wallpaper_preview.jpg".startsWith(path))
        {
            addWallpaperToDatabase(context, 4, 400, null, null, null, path);
        } else
        {
            File file = new File(path);
            int j = StorageUtil.getFileSize(file);
            boolean flag1 = StorageUtil.isImageFile(path);
            Logger.i("ThemeUtils", "isImage == " + flag1);
            // Any other path is added as type 5 only when it is not yet in the table, the file
            // exists, is larger than 10 bytes by StorageUtil.getFileSize and is an image.
            if(!flag && path != null && file.exists() && j > 10 && flag1)
            {
                addWallpaperToDatabase(context, 5, j, null, null, null, path);
                if(type == 2)
                {
                    // The toast appears only for type 2 callers; duration 0 is LENGTH_SHORT and
                    // gravity 17 is Gravity.CENTER.
                    Toast toast = Toast.makeText(context, R.string.downloaded_success, 0);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                }
                Utils.notifyFileScanner(context, path);
            }
        }
    }

    /**
     * Returns the _id of the first theme row with this exact path, or -1 when there is none or the
     * query throws.
     */
    public static int checkThemeExist(Context context, String path)
    {
        Cursor cursor = null;
        StringBuffer stringbuffer = new StringBuffer(" path=?");
        try
        {
            String as[] = new String[1];
            as[0] = "_id";
            cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
                path
            }), null);
            int i = -1;
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                i = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            return i;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return -1;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Matches the key column against checkIllegalOnItem(title) + checkIllegalOnItem(version), the
     * same form analyThemeFromZip stores, and returns the first _id or -1.
     */
    public static int checkThemeExist(Context context, String title, String version)
    {
        String s2 = Utils.checkIllegalOnItem(title);
        String s3 = Utils.checkIllegalOnItem(version);
        StringBuffer stringbuffer = new StringBuffer("key=?");
        String as[] = (new String[] {
            "_id"
        });
        Cursor cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
            s2 + s3
        }), null);
        int i = -1;
        if(cursor != null)
        {
            try
            {
                if(cursor.getCount() > 0 && cursor.moveToFirst())
                    i = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                i = -1;
            }
            finally
            {
                cursor.close();
            }
        }
        return i;
    }

    /**
     * Deletes the theme row, its component rows and its unpacked folder when the stored datemodify
     * differs from dateModified. Callers pass the value from ThemeProviderBean, which
     * fatchDefaultData fills in seconds. No row for the path, or a failing query, leaves
     * everything unchanged.
     */
    public static void checkThemeUpdate(Context context, String path, long dateModified)
    {
        StringBuffer stringbuffer = new StringBuffer("path=?");
        String as[] = new String[3];
        as[0] = "_id";
        as[1] = "key";
        as[2] = "datemodify";
        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
                path
            }), null);
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                int i = cursor.getInt(cursor.getColumnIndex("_id"));
                String key = cursor.getString(cursor.getColumnIndex("key"));
                if(dateModified != cursor.getLong(cursor.getColumnIndex("datemodify")))
                    deleleOldTheme(context, i, key);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Returns true only when the name is non-empty, external storage is mounted, the file exists
     * in the default folder and isNewerThanDefault reports false for it. When the bundled version
     * is newer, the stored file is deleted and false is returned.
     */
    public static boolean defaultThemeExsits(String name, Context context)
    {
        boolean flag = false;
        String s1 = ThemeConstants.DEFAULT_FOLDER() + File.separator + name;
        if(name != null && !"".equals(name) && Environment.getExternalStorageState().equals("mounted"))
        {
            File file = new File(ThemeConstants.DEFAULT_FOLDER() + File.separator + name);
            if(file.exists())
                if(!isNewerThanDefault(context, s1).booleanValue())
                    flag = true;
                else
                    file.delete();
        }
        return flag;
    }

    public static void deleleOldTheme(Context context, int id, String key)
    {
        // The id is an int, so the quoted literal in the selection is always a plain number.
        StringBuffer stringbuffer = new StringBuffer("_id" + "='" + id + "'");
        context.getContentResolver().delete(ThemeConstants.THEME_URI, stringbuffer.toString(), null);
        StringBuffer stringbuffer1 = new StringBuffer("theme_id" + "='" + id + "'");
        context.getContentResolver().delete(ThemeConstants.THEME_CONTENT_URI, stringbuffer1.toString(), null);
        if(key != null && !"".equals(key))
        {
            // Also removes the unpacked folder found through StorageUtil.getSrcThemePath, which a
            // later analyThemeFromZip recreates through unzipTheme.
            String s1 = StorageUtil.getSrcThemePath(key, null);
            File file = new File(s1);
            StorageUtil.deleteFile(file);
        }
    }

    /**
     * Returns a list with one bean for an existing file, or an empty list. datemodify is
     * lastModified in seconds, and the size comes from available() on a new stream, which for a
     * local file is its length in bytes.
     */
    public static List fatchDefaultData(String path)
    {
        ArrayList arraylist = new ArrayList();
        File file1 = new File(path);
        FileInputStream inputstream = null;
        try
        {
            if(file1.exists())
            {
                ThemeProviderBean themeproviderbean = new ThemeProviderBean();
                inputstream = new FileInputStream(file1);
                themeproviderbean.setDateModified(file1.lastModified() / 1000L);
                themeproviderbean.setPath(file1.getAbsolutePath());
                themeproviderbean.setSize(inputstream.available());
                arraylist.add(themeproviderbean);
            }
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            filenotfoundexception.printStackTrace();
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        finally
        {
            if(inputstream != null)
                try
                {
                    inputstream.close();
                }
                catch(IOException ioexception1)
                {
                    ioexception1.printStackTrace();
                }
        }
        return arraylist;
    }

    public static ArrayList getComponentList(InputStream inputstream, Context context)
    {
        ArrayList arraylist = new ArrayList();
        if(inputstream == null)
            return arraylist;
        try
        {
            XmlPullParserFactory xmlpullparserfactory = XmlPullParserFactory.newInstance();
            xmlpullparserfactory.setNamespaceAware(true);
            XmlPullParser xmlpullparser = xmlpullparserfactory.newPullParser();
            xmlpullparser.setInput(inputstream, null);
            // Event 1 is END_DOCUMENT and 4 is TEXT, so every text node other than the exact empty
            // string is collected in document order, whatever element it belongs to.
            for(int i = xmlpullparser.getEventType(); i != 1; i = xmlpullparser.next())
            {
                if(i == 4 && xmlpullparser.getText() != null && !"".equalsIgnoreCase(xmlpullparser.getText()))
                    arraylist.add(xmlpullparser.getText());
            }
        }
        catch(XmlPullParserException xmlpullparserexception)
        {
            xmlpullparserexception.printStackTrace();
        }
        catch(IOException ioexception1)
        {
            ioexception1.printStackTrace();
        }
        finally
        {
            // The stream is closed on every path, so callers must not reuse it.
            try
            {
                inputstream.close();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
        return arraylist;
    }

    /**
     * Returns the stored datemodify for the path, or -1 when there is no row or the query throws.
     */
    public static long getDateModifyFromDB(Context context, String path)
    {
        Cursor cursor = null;
        StringBuffer stringbuffer = new StringBuffer("path=?");
        String as[] = new String[1];
        as[0] = "datemodify";
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
                path
            }), null);
            long l;
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
                l = cursor.getLong(cursor.getColumnIndex("datemodify"));
            else
                l = -1L;
            return l;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return -1L;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Flattens an XML file into a map from element name to the last text seen before its end tag.
     * Example: <theme><title>A</title><version>1</version></theme> gives title=A and version=1,
     * and theme=null, because the text is reset after each end tag.
     */
    public static HashMap getDescription(InputStream inputstream, Context context, String path)
    {
        HashMap hashmap = new HashMap();
        if(inputstream == null)
            return hashmap;
        try
        {
            XmlPullParserFactory xmlpullparserfactory = XmlPullParserFactory.newInstance();
            xmlpullparserfactory.setNamespaceAware(true);
            XmlPullParser xmlpullparser = xmlpullparserfactory.newPullParser();
            xmlpullparser.setInput(inputstream, null);
            int i = xmlpullparser.getEventType();
            String text = new String();
            for(; i != 1; i = xmlpullparser.next())
            {
                // Event 3 is END_TAG: the element name is stored with the pending text, and a
                // later element with the same name overwrites an earlier one.
                if(i == 3)
                {
                    hashmap.put(xmlpullparser.getName(), text);
                    text = null;
                } else
                if(i == 4)
                {
                    text = xmlpullparser.getText();
                }
            }
        }
        catch(XmlPullParserException xmlpullparserexception)
        {
            // When a path is given, a malformed XML file also cancels the download tied to that
            // path and deletes the file. The entries parsed so far are still returned.
            if(path != null && !path.equals(""))
            {
                DownloadUtil.cancelDownload(context, DownloadUtil.getDownloadIdByPath(context, path, "theme/ICON"));
                StorageUtil.deleteFile(new File(path));
            }
            xmlpullparserexception.printStackTrace();
        }
        catch(IOException ioexception1)
        {
            ioexception1.printStackTrace();
        }
        finally
        {
            try
            {
                inputstream.close();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
        return hashmap;
    }

    /**
     * Returns null when description.xml is missing from the archive root or its stream cannot be
     * opened, and otherwise the parsed map, which may be empty.
     */
    public static HashMap getDescriptionFromZip(ZipFile zipfile, Context context, String path)
    {
        HashMap hashmap = null;
        ZipEntry zipentry = zipfile.getEntry("description.xml");
        if(zipentry != null)
        {
            InputStream inputstream;
            try
            {
                inputstream = zipfile.getInputStream(zipentry);
                if(inputstream == null)
                    return hashmap;
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                return hashmap;
            }
            hashmap = getDescription(inputstream, context, path);
        }
        return hashmap;
    }

    /**
     * Reduces the archive listing to component names. It depends on a directory entry coming
     * before its files. Example: "icons/", "icons/a.png", "icons/b.png" give "icons" once;
     * "wallpaper/", "wallpaper/w.jpg" give "wallpaper/w.jpg"; "lockscreen/advance/" gives
     * "lockscreen". An archive without directory entries lists every file by its full name.
     */
    public static ArrayList getEntryList(ZipFile zipfile)
    {
        Enumeration<? extends ZipEntry> enumeration = zipfile.entries();
        ArrayList arraylist = new ArrayList();
        HashSet hashset = new HashSet();
        String dir = null;
        while(enumeration.hasMoreElements())
        {
            try
            {
                ZipEntry zipentry = enumeration.nextElement();
                if(zipentry.isDirectory())
                {
                    String name = zipentry.getName();
                    // The trailing slash is stripped, so "lockscreen/advance/" becomes
                    // "lockscreen/advance", and the first path segment is taken below.
                    dir = name.substring(0, name.lastIndexOf("/"));
                    continue;
                }
                String name = zipentry.getName();
                if(dir != null && name.startsWith(dir))
                {
                    if(fullPathDirs.indexOf(dir) != -1)
                    {
                        arraylist.add(name);
                        continue;
                    }
                    int i = dir.indexOf("/");
                    String topDir;
                    if(i == -1)
                        topDir = dir;
                    else
                        topDir = dir.substring(0, i);
                    // The set keeps each top folder once, however many files sit below it.
                    if(!hashset.contains(topDir))
                    {
                        hashset.add(topDir);
                        arraylist.add(topDir);
                    }
                    continue;
                }
                // A file outside the current directory is listed by full name, and dir is cleared,
                // so the next files are grouped only after another directory entry.
                arraylist.add(name);
                dir = null;
            }
            catch(Exception exception)
            {
                // A broken entry makes the whole list unusable
                return null;
            }
        }
        return arraylist;
    }

    /**
     * Same parsing as getComponentList: every non-empty text node, in document order; the stream
     * is always closed.
     */
    public static ArrayList getPreviewList(InputStream inputstream, Context context)
    {
        ArrayList arraylist = new ArrayList();
        if(inputstream == null)
            return arraylist;
        try
        {
            XmlPullParserFactory xmlpullparserfactory = XmlPullParserFactory.newInstance();
            xmlpullparserfactory.setNamespaceAware(true);
            XmlPullParser xmlpullparser = xmlpullparserfactory.newPullParser();
            xmlpullparser.setInput(inputstream, null);
            for(int i = xmlpullparser.getEventType(); i != 1; i = xmlpullparser.next())
            {
                if(i == 4 && xmlpullparser.getText() != null && !"".equalsIgnoreCase(xmlpullparser.getText()))
                    arraylist.add(xmlpullparser.getText());
            }
        }
        catch(XmlPullParserException xmlpullparserexception)
        {
            xmlpullparserexception.printStackTrace();
        }
        catch(IOException ioexception1)
        {
            ioexception1.printStackTrace();
        }
        finally
        {
            try
            {
                inputstream.close();
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
            }
        }
        return arraylist;
    }

    /**
     * Same lookup as checkThemeExist(context, title, version): the first _id for the key, or -1.
     */
    public static int getThemeID(Context context, String title, String version)
    {
        String s2 = Utils.checkIllegalOnItem(title);
        String s3 = Utils.checkIllegalOnItem(version);
        StringBuffer stringbuffer = new StringBuffer("key=?");
        String as[] = (new String[] {
            "_id"
        });
        Cursor cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
            s2 + s3
        }), null);
        int i = -1;
        if(cursor != null)
        {
            try
            {
                if(cursor.getCount() > 0 && cursor.moveToFirst())
                    i = cursor.getInt(cursor.getColumnIndex("_id"));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                i = -1;
            }
            finally
            {
                cursor.close();
            }
        }
        return i;
    }

    public static int getThemeIDByPath(Context context, String path)
    {
        // Unlike checkThemeExist(context, path), the path goes through checkIllegalOnItem before
        // it is matched.
        String s1 = Utils.checkIllegalOnItem(path);
        StringBuffer stringbuffer = new StringBuffer("path=?");
        String as[] = (new String[] {
            "_id"
        });
        Cursor cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
            s1
        }), null);
        int i = -1;
        if(cursor != null)
        {
            try
            {
                if(cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    i = cursor.getInt(cursor.getColumnIndex("_id"));
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                i = -1;
            }
            finally
            {
                cursor.close();
            }
        }
        return i;
    }

    /**
     * Returns [key, title] for the first row with the path, or an empty list when there is none;
     * title may be null while key is set.
     */
    public static ArrayList getThemeKey(Context context, String path)
    {
        ArrayList arraylist = new ArrayList();
        StringBuffer stringbuffer = new StringBuffer("path=?");
        String as[] = new String[2];
        as[0] = "key";
        as[1] = "title";
        Cursor cursor = null;
        String key = null;
        String title = null;
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
                path
            }), null);
            if(cursor != null && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                key = cursor.getString(cursor.getColumnIndex("key"));
                title = cursor.getString(cursor.getColumnIndex("title"));
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            title = null;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
        Logger.i("ThemeUtils", "key: " + key + " title " + title);
        if(key != null)
        {
            arraylist.add(key);
            arraylist.add(title);
        }
        return arraylist;
    }

    public static String getThemePath(Context context, String title, String version)
    {
        Cursor cursor = null;
        String s2 = Utils.checkIllegalOnItem(title);
        String s3 = Utils.checkIllegalOnItem(version);
        // Matches the separate title and version columns rather than the combined key, and returns
        // the first path or null.
        StringBuffer stringbuffer = new StringBuffer("title=? AND version=?");
        String as[] = (new String[] {
            "path"
        });
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
                s2, s3
            }), null);
            String themePath = null;
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
                themePath = cursor.getString(0);
            return themePath;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    public static boolean isPackageExist(Context context, String packageName)
    {
        boolean flag = false;
        try
        {
            // Flag 2 is CONTEXT_IGNORE_SECURITY; the call only checks that the package can be
            // resolved, and NameNotFoundException means it is not installed.
            context.createPackageContext(packageName, 2);
            flag = true;
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        return flag;
    }

    public static int isPathExist(Context context, String path)
    {
        Cursor cursor = null;
        StringBuffer stringbuffer = new StringBuffer("path=?");
        String as[] = new String[1];
        as[0] = "_id";
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
                path
            }), null);
            int j = -1;
            // Returns the number of rows with the path, or -1 when there are none or the query
            // throws, never 0.
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
                j = cursor.getCount();
            return j;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return -1;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Expects a bare extension: "mtz" passes, while "MTZ" and ".mtz" fail.
     */
    public static boolean isSupprotType(String type)
    {
        boolean flag = false;
        String as[] = supportedThemeTypes;
        for(String supported : as)
        {
            if(supported.equals(type))
            {
                flag = true;
                break;
            }
        }
        return flag;
    }

    public static boolean isSupprotWallpaperTempType(String path)
    {
        boolean flag = false;
        // A path with no dot has no extension and gives false. The extension is trimmed before
        // matching, so "a.jpg " passes while "a.JPG" does not.
        int i = path.lastIndexOf(".");
        String extension = null;
        if(i != -1)
        {
            int j = i + 1;
            extension = path.substring(j, path.length());
        }
        if(extension != null)
        {
            String as[] = wallpaperTempTypes;
            for(String supported : as)
            {
                if(supported.equals(extension.trim()))
                    return true;
            }
        }
        return flag;
    }

    public static boolean isSupprotWallpaperType(String path)
    {
        boolean flag = false;
        // Same extension parsing as isSupprotWallpaperTempType, checked against jpg and png.
        int i = path.lastIndexOf(".");
        String extension = null;
        if(i != -1)
        {
            int j = i + 1;
            extension = path.substring(j, path.length());
        }
        if(extension != null)
        {
            String as[] = wallpaperImageTypes;
            for(String supported : as)
            {
                if(supported.equals(extension.trim()))
                    return true;
            }
        }
        return flag;
    }

    /**
     * The first _id whose title and version columns both match, or -1.
     */
    public static int isTitleAndVersionExist(Context context, String title, String version)
    {
        Cursor cursor = null;
        String s2 = Utils.checkIllegalOnItem(title);
        String s3 = Utils.checkIllegalOnItem(version);
        StringBuffer stringbuffer = new StringBuffer("title=? AND version=?");
        String as[] = new String[1];
        as[0] = "_id";
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, stringbuffer.toString(), (new String[] {
                s2, s3
            }), null);
            int j = -1;
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
                j = cursor.getInt(cursor.getColumnIndex("_id"));
            return j;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return -1;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    public static boolean isWallpaperExist(Context context, String name)
    {
        boolean flag = false;
        try
        {
            // Checks the file at StorageUtil.getWallpaperPath(name); any exception counts as not
            // existing.
            String s1 = StorageUtil.getWallpaperPath(name);
            if(new File(s1).exists())
                flag = true;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return flag;
    }

    /**
     * True when any wallpaper row has this exact item_path; a failing query gives false.
     */
    public static boolean isWallpaperPathExist(Context context, String path)
    {
        Cursor cursor = null;
        StringBuffer stringbuffer = new StringBuffer("item_path=?");
        String as[] = new String[1];
        as[0] = "_id";
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.WALLPAPER_URI, as, stringbuffer.toString(), (new String[] {
                path
            }), null);
            boolean flag1 = false;
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
                flag1 = true;
            return flag1;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            return false;
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    public static void validAPKData(Context context)
    {
        new StringBuilder(StorageUtil.getDiskRoot()).append(Constants.THEME_CACHE_DIR);
        String as[] = new String[2];
        as[0] = "_id";
        as[1] = "key";
        List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
        for(int i = 0; i < list.size(); i++)
        {
            PackageInfo packageinfo = list.get(i);
            if(packageinfo.packageName.indexOf("com.calvilor.launcher.theme") < 0)
                continue;
            String as1[] = new String[2];
            as1[0] = String.valueOf(100);
            as1[1] = packageinfo.packageName;
            Cursor cursor = null;
            try
            {
                cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, "theme_type>? and path=?", as1, null);
                if(cursor != null)
                    cursor.getCount();
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            finally
            {
                if(cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Rows with theme_type above 100 keep a package name in path. For each whose package is no
     * longer installed, the rows are deleted, and when ThemeApplyHelper.checkDelete returns true
     * for its key and components, the default theme is restored and the launcher is restarted
     * first. One restore broadcast follows if any row was removed.
     */
    public static void validDBAPKData(Context context)
    {
        boolean flag = false;
        String as[] = new String[3];
        as[0] = "_id";
        as[1] = "key";
        as[2] = "path";
        String as1[] = new String[1];
        as1[0] = String.valueOf(100);
        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, "theme_type>?", as1, null);
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                do
                {
                    int i = cursor.getInt(cursor.getColumnIndex("_id"));
                    cursor.getString(cursor.getColumnIndex("key"));
                    if(!isPackageExist(context, cursor.getString(cursor.getColumnIndex("path"))))
                    {
                        // ThemeInfo is built and initialised from the row id so that its key and
                        // component list can be passed to checkDelete.
                        ThemeInfo themeinfo = new ThemeInfo(context, i, -1);
                        themeinfo.init();
                        if(ThemeApplyHelper.checkDelete(context, themeinfo.getKey(), themeinfo.getComponentList()))
                        {
                            ThemeApplyHelper.restoreDefaultTheme(context, null);
                            Utils.sendBroadcast(context, "com.calvilor.launcher.theme.changed");
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.setClass(context, Launcher.class);
                            // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which startActivity needs when
                            // the context is not an activity.
                            intent.setFlags(0x10000000);
                            context.startActivity(intent);
                        }
                        StringBuffer stringbuffer = new StringBuffer("_id='" + i + "'");
                        context.getContentResolver().delete(ThemeConstants.THEME_URI, stringbuffer.toString(), null);
                        StringBuffer stringbuffer1 = new StringBuffer("theme_id='" + i + "'");
                        context.getContentResolver().delete(ThemeConstants.THEME_CONTENT_URI, stringbuffer1.toString(), null);
                        flag = true;
                    }
                } while(cursor.moveToNext());
                if(flag)
                {
                    Intent intent1 = new Intent(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
                    intent1.putExtra(ThemeConstants.THEME_CHANGE_TYPE, ThemeConstants.THEME_CHANGE_TYPE_RESTORE);
                    context.sendBroadcast(intent1);
                }
            } else
            {
                Logger.i("ThemeUtils", "cursor = " + (cursor != null) + "," + (cursor != null && cursor.getCount() > 0));
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Checks every theme row. Rows with theme_type above 100 are removed when their package is
     * missing, without restoring the default theme. Other rows whose unpacked folder from
     * getSrcThemePath is missing go through ThemeApplyHelper.deleteTheme, and if the source
     * archive is still a file, an open-file broadcast carries its path.
     */
    public static void validDBData(Context context)
    {
        String as[] = new String[4];
        as[0] = "_id";
        as[1] = "key";
        as[2] = "path";
        as[3] = "theme_type";
        Cursor cursor = null;
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, null, null, null);
            if(cursor != null && cursor.getCount() > 0)
            {
                // A cursor with rows is processed from the first row to the last; an empty or null
                // cursor only logs.
                cursor.moveToFirst();
                do
                {
                    int i = cursor.getInt(cursor.getColumnIndex("_id"));
                    String key = cursor.getString(cursor.getColumnIndex("key"));
                    String path = cursor.getString(cursor.getColumnIndex("path"));
                    if(cursor.getInt(cursor.getColumnIndex("theme_type")) > 100)
                    {
                        if(!isPackageExist(context, path))
                        {
                            StringBuffer stringbuffer = new StringBuffer("_id='" + i + "'");
                            context.getContentResolver().delete(ThemeConstants.THEME_URI, stringbuffer.toString(), null);
                            StringBuffer stringbuffer1 = new StringBuffer("theme_id='" + i + "'");
                            context.getContentResolver().delete(ThemeConstants.THEME_CONTENT_URI, stringbuffer1.toString(), null);
                        }
                    } else
                    if(!StorageUtil.isPathExists(StorageUtil.getSrcThemePath(key, null)))
                    {
                        ThemeApplyHelper.deleteTheme(context, i, key, path);
                        File file = new File(path);
                        if(file.exists() && file.isFile())
                        {
                            Intent intent = new Intent();
                            intent.setAction("com.baidu.thememanager.ui.openfile");
                            intent.putExtra("com.baidu.thememanager.extra.downloadpath", path);
                            context.sendBroadcast(intent);
                        }
                    }
                } while(cursor.moveToNext());
            } else
            {
                Logger.i("ThemeUtils", "cursor = " + (cursor != null) + "," + (cursor != null && cursor.getCount() > 0));
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * For each entry in the theme cache folder, queries every theme row and deletes the entry only
     * when the table is empty or the query returns null; with at least one row, every entry is
     * kept.
     */
    public static void validDirData(Context context)
    {
        StringBuilder stringbuilder = new StringBuilder(StorageUtil.getDiskRoot()).append(Constants.THEME_CACHE_DIR);
        String as[] = new String[2];
        as[0] = "_id";
        as[1] = "key";
        File file = new File(stringbuilder.toString());
        if(file.exists() && file.isDirectory())
        {
            File afile[] = file.listFiles();
            if(afile != null)
            {
                for(File file1 : afile)
                {
                    Cursor cursor = null;
                    try
                    {
                        cursor = context.getContentResolver().query(ThemeConstants.THEME_URI, as, null, null, null);
                        if(cursor == null || cursor.getCount() <= 0)
                            StorageUtil.deleteFile(file1);
                    }
                    catch(Exception exception)
                    {
                        exception.printStackTrace();
                    }
                    finally
                    {
                        if(cursor != null)
                            cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Deletes wallpaper rows whose item_path no longer exists. The literal
     * "wallpaper_preview.jpg", compared case-insensitively, is kept, because analyWallpaper
     * registers it without a file.
     */
    public static void validWallpaperDb(Context context)
    {
        Cursor cursor = null;
        String as[] = new String[3];
        as[0] = "_id";
        as[1] = "item_path";
        as[2] = "item_type";
        try
        {
            cursor = context.getContentResolver().query(ThemeConstants.WALLPAPER_URI, as, null, null, null);
            if(cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                do
                {
                    int i = cursor.getInt(cursor.getColumnIndex("_id"));
                    String path = cursor.getString(cursor.getColumnIndex("item_path"));
                    cursor.getInt(cursor.getColumnIndex("item_type"));
                    if(!"wallpaper_preview.jpg".equalsIgnoreCase(path) && !StorageUtil.isPathExists(path))
                    {
                        StringBuffer stringbuffer = new StringBuffer("_id='" + i + "'");
                        context.getContentResolver().delete(ThemeConstants.WALLPAPER_URI, stringbuffer.toString(), null);
                    }
                } while(cursor.moveToNext());
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        finally
        {
            if(cursor != null)
                cursor.close();
        }
    }
}
