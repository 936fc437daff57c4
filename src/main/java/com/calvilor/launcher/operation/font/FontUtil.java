/*
 * Font selection for the launcher, with process-wide state in static fields. applyFont joins the
 * item's directory and file name, then validates and stores that path in preferences. It marks the
 * new item applied (12) and the previous one 11 in the download database, then restarts the
 * launcher; applyDefaults clears the stored path instead. getTypeface loads the stored font lazily
 * into mTypeface, which both apply paths reset so the next call reloads it. getTTFFile maps a font
 * URL to its file in the TTF cache directory.
 */
package com.calvilor.launcher.operation.font;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.operation.appdownload.AppDownloadDBHelper;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.utils.StorageUtil;

import java.io.File;

public class FontUtil
{
    public static String TAG;
    public static String KEY_FONT_CHANGE;
    public static Typeface mTypeface;
    /**
     * Holds the last font applied in this process, in memory only; after a restart it is null, so
     * the next apply cannot mark the older item 11.
     */
    private static AppDownloadItem currentFontItem = null;
    private static String ttfCachePath;
    
    static
    {
        TAG = "FontUtil";
        KEY_FONT_CHANGE = "font-change";
        mTypeface = null;
        ttfCachePath = StorageUtil.getTTFCachePath();
    }
    
    /**
     * Writes the path to preferences and returns true only when the file is a valid .ttf that
     * loads; a path that fails validation is not stored.
     */
    private static boolean trySetCustomFont(Context paramContext, String paramString)
    {
        if (isValid(paramContext, paramString))
        {
            boolean bool = false;
            try
            {
                // Loads the font only to prove it parses; the result is discarded.
                Typeface.createFromFile(paramString);
            }
            catch (Exception localException)
            {
                return bool;
            }
        }
        else
        {
            return false;
        }
        
        SharedPreferencesUtils.setCustomFont(paramContext, paramString);
        return true;
    }
    
    public static boolean applyDefaults(Context paramContext)
    {
        SharedPreferencesUtils.removeCustomFont(paramContext);
        mTypeface = null;
        if (currentFontItem != null)
        {
            currentFontItem.setItemState(11);
            AppDownloadDBHelper.getDbHelperInstance(paramContext).update(currentFontItem);
            currentFontItem = null;
        }
        
        restartLauncher(paramContext);
        return true;
    }
    
    public static boolean applyFont(Context context, AppDownloadItem item)
    {
        
        String fontPath = item.getFilePath();
        
        // Joins directory and file name with exactly one slash: "/fonts" or "/fonts/" with "a.ttf"
        // both give "/fonts/a.ttf".
        if (fontPath.endsWith("/"))
            fontPath = fontPath + item.getFileName();
        else
            fontPath = fontPath + "/" + item.getFileName();
        
        boolean trySetCustomFont = trySetCustomFont(context, fontPath);
        
        if (trySetCustomFont == true)
        {
            if (currentFontItem != null)
            {
                currentFontItem.setItemState(11);
                AppDownloadDBHelper.getDbHelperInstance(context).update(currentFontItem);
            }
            item.setItemState(12);
            AppDownloadDBHelper.getDbHelperInstance(context).update(item);
            currentFontItem = item;
            mTypeface = null;
            restartLauncher(context);
        }
        // The apply is reported whether or not it succeeded.
        UBC.reportFontApply(context, item);
        return trySetCustomFont;
    }
    
    public static File getTTFFile(String paramString)
    {
        // Keeps the text after the last slash, or the whole string if there is none; a name over
        // 50 characters is cut to its last 20.
        String bbb = paramString.substring(paramString.lastIndexOf("/") + 1);
        
        if (bbb.length() > 50)
            bbb = bbb.substring(bbb.length() - 20);

        return new File(ttfCachePath, bbb);
    }
    
    public static Typeface getTypeface(Context paramContext)
    {
        if (mTypeface == null)
        {
            // An invalid stored path is removed, but a valid one that fails to load stays stored
            // and null is returned, so loading is retried on the next call.
            if (isValid(paramContext, SharedPreferencesUtils.getCustomFont(paramContext)))
            {
                try
                {
                    mTypeface = Typeface.createFromFile(SharedPreferencesUtils.getCustomFont(paramContext));
                }
                catch (Exception localException)
                {
                }
            }
            else
            {
                SharedPreferencesUtils.removeCustomFont(paramContext);
            }
        }
        return mTypeface;
    }
    
    public static boolean isFontExist(Context paramContext, AppDownloadItem paramAppDownloadItem)
    {
        String str = paramAppDownloadItem.getFilePath();
        
        if (str.endsWith("/"))
            str = str + paramAppDownloadItem.getFileName();
        else
            str = str + "/" + paramAppDownloadItem.getFileName();
        
        return new File(str).exists();
    }
    
    public static boolean isUsingDefault(Context paramContext)
    {
        if (getTypeface(paramContext) == null)
            return true;
        
        return false;
    }
    
    public static boolean isUsingFont(Context paramContext, AppDownloadItem paramAppDownloadItem)
    {
        String str = paramAppDownloadItem.getFilePath();
        
        if (str.endsWith("/"))
            str = str + paramAppDownloadItem.getFileName();
        else
            str = str + "/" + paramAppDownloadItem.getFileName();
        
        String customFont = SharedPreferencesUtils.getCustomFont(paramContext);
        // Returns true only when the stored path equals this item's joined path and that font
        // actually loads.
        if ((customFont != null) && customFont.equals(str))
        {
            if (getTypeface(paramContext) != null)
                return true;
        }
        return false;
    }
    
    public static boolean isValid(Context paramContext, String paramString)
    {
        // The suffix test is on "ttf" without a dot, and the file must exist on disk.
        if ((paramString != null) && (new File(paramString).exists()) && (paramString.endsWith("ttf")))
            return true;
        
        return false;
    }
    
    public static void restartLauncher(Context context)
    {
        Intent localIntent = new Intent(context, Launcher.class);
        localIntent.addFlags(335544320);
        // From API level 14 the launcher is restarted with the font-change extra set; below that,
        // the process exits right after starting it.
        if (Build.VERSION.SDK_INT >= 14)
        {
            localIntent.putExtra(KEY_FONT_CHANGE, true);
            context.startActivity(localIntent);
            return;
        }
        context.startActivity(localIntent);
        System.exit(0);
    }
}
