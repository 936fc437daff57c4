/*
 * Static helpers for the launcher's theme manager. They map app components and launcher drawables
 * to theme icon PNGs under the app's files directory, scale and thumbnail bitmaps, and set
 * download and wallpaper button labels from status codes. They also run first-launch theme setup
 * and a set of string, file and process checks. themeInit_iconBean must run before the two icon
 * interceptors: it fills the shared iconBeans map, and both interceptors return null while that
 * map is null or empty. The thumbnail helpers share one static Canvas, Paint and pair of Rects, so
 * their calls must not overlap.
 */
package com.calvilor.launcher.thememanager.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.thememanager.model.WallpaperLocalItem;
import com.calvilor.launcher.thememanager.model.WallpaperOnlineItem;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.service.FetchThemeDataService;
import com.calvilor.launcher.utils.Utilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Utils {
    /**
     * Labels for the detail screen's theme button, indexed by button status 0 to 4; setButtonState
     * picks this array when type is 1.
     */
    public final static int[] DOWNLOAD_BUTTON_LABEL_DETAIL = {R.string.download_theme,R.string.downloadwaiting,
            R.string.cancel_download,R.string.installing,R.string.downloaded};
    /**
     * Same five statuses as the detail labels but with shorter texts for list rows; used for any
     * type other than 1.
     */
    public final static int[] DOWNLOAD_BUTTON_LABEL_LIST = {R.string.download,R.string.downloadwaiting,
            R.string.cancel,R.string.installing,R.string.downloaded};
    /**
     * Enabled flag per button status, parallel to both label arrays; statuses 1, 3 and 4 disable
     * the button.
     */
    public final static boolean[] DOWNLOAD_BUTTON_STATE = {true,false,true,false,false};

    /**
     * Wallpaper button labels for statuses 0 to 2 as computed by changeWallpaperButtonState;
     * status 1 also gets a progress percentage appended.
     */
    public final static int[] WALLPAPER_DOWNLOAD_BUTTON_LABEL_LIST = {R.string.download_wallpaper,R.string.downloading_wallpaper,
            R.string.apply_wallpaper};
    /**
     * Enabled flag for each wallpaper status, parallel to the label array; only status 1 disables
     * the button.
     */
    public final static boolean[] WALLPAPER_DOWNLOAD_BUTTON_STATE = {true,false,true};

    /**
     * Absolute path of the bitmap cache folder, set by themeInit.
     */
    public static String cache_dir;

    /**
     * Maps a lowercased class or drawable name to an icon path relative to the files directory,
     * without the .png suffix; filled by themeInit_iconBean through loadIconConfig.
     */
    public static HashMap iconBeans = null;

    /**
     * Checked before iconBeans in IconDrawableInterceptor, but only for packages that are neither
     * system apps nor updated system apps.
     */
    private static final HashMap iconPathOverrides;

    /**
     * Lazily created by instance(); every other member is static, so the object itself carries no
     * state.
     */
    private static Utils instance;

    /**
     * Thumbnail target size; while either value is not above zero, as at the initial -1, the
     * thumbnail helpers return their input unscaled.
     */
    private static int thumbWidth = -1;
    private static int thumbHeight = -1;
    private static final Paint thumbPaint = new Paint();
    private static final Rect thumbDestRect = new Rect();
    private static final Rect thumbSrcRect = new Rect();
    /**
     * Shared by createBitmapThumbnail and createIconThumbnail, which rebind it to each new
     * thumbnail bitmap.
     */
    private static Canvas thumbCanvas = new Canvas();
    private static Paint scalePaint = new Paint();
    /**
     * Zero means not measured yet; getScreenWidth and getScreenRatio fill these on first use and
     * keep the value afterwards.
     */
    private static int screenWidth = 0;
    private static float screenRatio = 0;

    static {
        // The draw filter clears dithering and sets bitmap filtering for everything drawn through
        // the shared thumbnail canvas.
        thumbCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG,Paint.FILTER_BITMAP_FLAG));
        // Holds a single override: one lowercased activity class name maps to a fixed path under
        // icons/, so that activity's icon comes from that file instead of from its iconBeans
        // entry.
        HashMap overrides = new HashMap();
        overrides.put("com.baidu.browser.apps.browseractivity", "icons/" + "com.baidu.browser");
        iconPathOverrides = overrides;
    }

    /**
     * Synchronized so two threads cannot both see null and create separate instances.
     */
    public synchronized static Utils instance() {
        if(instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    /**
     * Linear scan by exact path equality; it is synchronized on the class, like indexof, so both
     * lock the same monitor.
     */
    public synchronized static boolean constains(ArrayList<WallpaperLocalItem> arraylist,String path) {
        for (WallpaperLocalItem p:arraylist) {
            if (p.getItemPath().equals(path)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkNetwork(Context context) {
        ConnectivityManager connManager =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the result only
        // says that a network exists, not that it is connected.
        NetworkInfo m_networkInfo = connManager.getActiveNetworkInfo();
        if(m_networkInfo != null) {
            return true;
        }else {
            return false;
        }
    }

    public static int getScreenWidth(Context context) {
        // Measured once through the default display and cached; later calls return the first value
        // even if the display changes, and then the context is not used.
        if(screenWidth == 0){
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    public static float getScreenRatio(Context context) {
        if(screenRatio==0){
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // Height over width; for example 1920 / 1080 gives about 1.78 on a portrait screen.
            // The float conversions avoid integer division.
            screenRatio = (dm.heightPixels*1.0f/(dm.widthPixels*1.0f));
        }
        return screenRatio;
    }

    /**
     * Stretches the whole source onto a thumbWidth by thumbHeight bitmap without keeping the
     * aspect ratio, so a 200×100 source drawn into 60×60 is squeezed horizontally. With no
     * positive thumbnail size the source itself is returned.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, Context context) {
        int rawWidth = -1;
        int rawHeight = -1;

        rawWidth = thumbWidth;
        rawHeight = thumbHeight;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (rawWidth > 0 && rawHeight > 0) {
            int newWidth = rawWidth;
            int newHeight = rawHeight;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            Bitmap thumb = Bitmap.createBitmap(thumbWidth, thumbHeight, config);
            Canvas canvas = thumbCanvas;
            canvas.setBitmap(thumb);
            // Draw the bitmap scaled into the thumbnail
            Paint paint = thumbPaint;
            paint.setDither(false);
            paint.setFilterBitmap(true);
            thumbDestRect.set(0, 0, newWidth, newHeight);
            thumbSrcRect.set(0, 0, width, height);
            // The source rect covers the full bitmap and the destination covers the full
            // thumbnail, so the draw scales both axes independently with bitmap filtering.
            canvas.drawBitmap(bitmap, thumbSrcRect, thumbDestRect, paint);
            return thumb ;
        }
        return bitmap;
    }

    public static String getAppName(Context context,String packageName)
    {
        String appName = null;
        PackageManager packageManager = context.getPackageManager();

        ApplicationInfo appInfo = null;
        // An entry in sUnComponentMap holds a string resource id and takes priority over the
        // installed package's label, so the name resolves even when no such package is installed.
        if(ThemeConstants.sUnComponentMap.get(packageName)!=null){
            appName = context.getResources().getString((Integer) ThemeConstants.sUnComponentMap.get(packageName));
        }else{
            try
            {
                appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (appInfo != null)
                {
                    appName = (String) packageManager.getApplicationLabel(appInfo);
                }
            }
            catch (NameNotFoundException e)
            {
                // An unknown package yields null instead of throwing, so callers must handle a
                // null name.
                appName = null;
            }
        }
        return appName;
    }

    public static int getIconSize(Context context)
    {
        int iconSize;
        if(context != null)
        {
            // getDimension returns pixels for the current density, and the int cast truncates the
            // fraction.
            iconSize = (int) context.getResources().getDimension(R.dimen.app_icon_size);
        }
        else
        {
            // Fixed fallback, used only when no context is given.
            iconSize = 82;
        }
        return  iconSize;
    }

    public static boolean isSystemOrSystemUpdateApp(Context context,String packageName)
    {
        boolean isSystemOrSystemUpdateApp = false;

        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
                    0);

            // True for preinstalled apps and for preinstalled apps that were later updated; a
            // package that is not installed logs the exception and returns false.
            if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    || ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0))
            {
                isSystemOrSystemUpdateApp = true;
            }
        }
        catch (NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return isSystemOrSystemUpdateApp;
    }

    /**
     * Resolves a theme icon for a launcher component and returns it as an icon bitmap. It returns
     * null when no theme icons are configured, when the component is null, or when no matching PNG
     * can be decoded.
     */
    public static Bitmap IconDrawableInterceptor(Context context, ComponentName componentName)
    {
        Bitmap realInterceptBitmap = null;

        if(iconBeans != null && iconBeans.size() > 0)
        {
            if(componentName != null)
            {
                Drawable interceptDrawable = null;
                String targetName = null;

                // Lowercased so it matches the keys that loadIconConfig and the override map store
                // in lower case.
                String mainClassName = componentName.getClassName().toLowerCase();


                // Overrides apply only to non-system packages; system apps keep their iconBeans
                // entry.
                if(iconPathOverrides.get(mainClassName) != null && !isSystemOrSystemUpdateApp(context,componentName.getPackageName()))
                {
                    targetName = (String) iconPathOverrides.get(mainClassName);
                }
                else
                {
                    targetName = (String) iconBeans.get(mainClassName);
                }

                //当配置文件中没有配置图标则用应用包名默认提取相应图标
                if(targetName == null)
                {
                    // Example: an unconfigured component of package com.example.app resolves to
                    // icons/com.example.app, so the file read is
                    // filesDir/icons/com.example.app.png.
                    targetName = "icons/"+componentName.getPackageName();
                }

                if(targetName != null)
                {
                    StringBuffer sBuffer = new StringBuffer(context.getFilesDir().getAbsolutePath());
                    sBuffer.append(File.separator).append(targetName);

                    int iconSize = getIconSize(context);

                    String finalPath = sBuffer.append(".png").toString();

                    File tmpFile = new File(finalPath);

                    // Fallback chain: each step runs only when the previous candidate file does
                    // not exist, and each step builds from finalPath, not from the previous
                    // candidate.
                    String realPath = new String(finalPath);

                    if(!tmpFile.exists())
                    {
                        // Replaces the first occurrence of "android" anywhere in the absolute
                        // path, including the files directory part, with another package prefix.
                        realPath = finalPath.replaceFirst("android","baidu");
                        tmpFile = new File(realPath);
                    }

                    if(!tmpFile.exists())
                    {
                        // replaceFirst takes a regular expression, so the dot in this pattern
                        // matches any character.
                        realPath = finalPath.replaceFirst("contacts.TwelveKeyDialer","phone");
                        tmpFile = new File(realPath);
                    }

                    if(!tmpFile.exists())
                    {
                        realPath = finalPath.replaceFirst("android","baidu");
                        // The third candidate combines the prefix swap with inserting ".apps"
                        // after the first "browser"; the backslash in the replacement string
                        // produces a literal dot.
                        realPath = realPath.replaceFirst("browser","browser\\.apps");
                        tmpFile = new File(realPath);
                    }

                    Bitmap tmpBitmap = null;
                    Bitmap scaledBitmap = null;

                    // If no candidate exists, tmpBitmap stays null and the method returns null.
                    if(tmpFile.exists())
                    {
                        tmpBitmap = BitmapFactory.decodeFile(realPath);
                    }

                    // The bitmap is scaled to the square size from getIconSize; scaleBitmap may
                    // recycle tmpBitmap, so only scaledBitmap is used after this point.
                    if(tmpBitmap != null)
                    {
                        //缩放到图标尺寸
                        scaledBitmap = scaleBitmap(tmpBitmap,iconSize,iconSize);

                        interceptDrawable = new BitmapDrawable(context.getResources(),scaledBitmap);
                    }

                    //返回正确的图标
                    if(interceptDrawable != null)
                    {
                        realInterceptBitmap =  Utilities.createIconBitmap(interceptDrawable,context,null);
                    }
                }
            }
        }

        return realInterceptBitmap;
    }

    /**
     * Upscales only. When the source is narrower than wantedWidth, it draws it stretched onto a
     * new wantedWidth by wantedHeight ARGB bitmap and recycles the source. Otherwise the source is
     * returned as is, even if it is larger or has another height. Example: a 48×48 source with an
     * icon size of 72 gets scale 1.5 on both axes and gives a 72×72 result.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap,int wantedWidth,int wantedHeight)
    {
        Bitmap scaleBitmap = null;

        int srcWidth,srcHeight = 0;
        float scaleX,scaleY =0;

        if(bitmap.getWidth() < wantedWidth)
        {
            if(bitmap != null && !bitmap.isRecycled())
            {
                srcWidth = bitmap.getWidth();
                srcHeight = bitmap.getHeight();

                scaleBitmap = Bitmap.createBitmap(wantedWidth,wantedHeight, Bitmap.Config.ARGB_8888);
                Canvas tmpCanvas = new Canvas(scaleBitmap);
                scaleX = (wantedWidth*1.0f)/srcWidth;
                scaleY = (wantedHeight*1.0f)/srcHeight;
                tmpCanvas.scale(scaleX,scaleY);
                tmpCanvas.drawBitmap(bitmap,0,0,scalePaint);

                // The source is recycled here, so once a new bitmap is returned, callers must not
                // draw the bitmap they passed in.
                if(!bitmap.isRecycled())
                    bitmap.recycle();
            }
        }
        else
        {
            scaleBitmap = bitmap;
        }

        return  scaleBitmap;
    }

    /**
     * Draws the icon centered into a thumbWidth by thumbHeight bitmap, keeping its aspect ratio,
     * and returns it as a BitmapDrawable at the display density. With no positive thumbnail size
     * the icon is returned unchanged.
     */
    public static Drawable createIconThumbnail(Drawable icon, Context context) {
        int rawWidth = -1;
        int rawHeight = -1;

        rawWidth = thumbWidth;
        rawHeight = thumbHeight;

        int width = rawWidth;
        int height = rawHeight;

        int iconWidth = icon.getIntrinsicWidth();
        int iconHeight = icon.getIntrinsicHeight();

        // A PaintDrawable gets the thumbnail size as its intrinsic size before the size check
        // runs.
        if (icon instanceof PaintDrawable) {
            PaintDrawable painter = (PaintDrawable) icon;
            painter.setIntrinsicWidth(width);
            painter.setIntrinsicHeight(height);
        }

        if (width > 0 && height > 0) {
            // Scale the icon proportionally to the icon dimensions
            final float ratio = (float) iconWidth / iconHeight;
            // Example: a 100×50 icon in a 60×60 thumbnail has ratio 2, so height becomes 30 and
            // width stays 60; a square icon keeps both sides.
            if (iconWidth > iconHeight) {
                height = (int) (width / ratio);
            } else if (iconHeight > iconWidth) {
                width = (int) (height * ratio);
            }

            // Opaque icons use RGB_565, which halves memory; anything with transparency needs
            // ARGB_8888.
            final Bitmap.Config c = icon.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                    : Bitmap.Config.RGB_565;
            final Bitmap thumb = Bitmap.createBitmap(thumbWidth, thumbHeight, c);
            final Canvas canvas = thumbCanvas;
            canvas.setBitmap(thumb);
            // Draw the icon in the resource specified
            thumbSrcRect.set(icon.getBounds());
            icon.setBounds((thumbWidth - width) / 2, (thumbHeight - height) / 2, width, height);
            icon.draw(canvas);
            icon.setBounds(thumbSrcRect);
            icon = new BitmapDrawable(context.getResources(), thumb);
            ((BitmapDrawable) icon).setTargetDensity(context.getResources()
                    .getDisplayMetrics());
        }
        return icon;
    }

    /**
     * Wraps launcherBitmapInterceptor's result in a BitmapDrawable; when that result is null, this
     * method returns null too.
     */
    public static Drawable launcherDrawableInterceptor(Context context,int drawableResourceId)
    {
        Drawable interceptDrawable = null;

        Bitmap interceptBitmap = null;
        interceptBitmap = launcherBitmapInterceptor(context, drawableResourceId);
        if(interceptBitmap != null)
        {
            interceptDrawable = new BitmapDrawable(context.getResources(),interceptBitmap);
        }

        if(interceptDrawable == null)
        {
            return null;
        }
        else
        {
            return interceptDrawable;
        }
    }

    /**
     * Maps a launcher drawable resource to a themed PNG. It first resolves the resource's name.
     * For most drawables it then looks for that name in a per-density theme resource folder and
     * falls back to the built-in resource when the file is missing. For four stock app icons it
     * looks the name up in iconBeans, with no built-in fallback. It returns null while iconBeans
     * is null or empty or the id is not positive.
     */
    public static Bitmap  launcherBitmapInterceptor(Context context,int drawableResourceId)
    {
        Bitmap interceptBitmap = null;

        //是否使用图标配置中的主题图标
        boolean needReplaceByThemeIcon = false;
        String drawableName = "";

        if(iconBeans != null && iconBeans.size() > 0 && drawableResourceId > 0)
        {
            switch (drawableResourceId)
            {
                // These three launcher drawables keep needReplaceByThemeIcon false, so they are
                // looked up by file name in the theme resource folder.
                case R.drawable.bg_masks:
                    drawableName = "bg_masks";
                    break;
                case R.drawable.bg_accessory:
                    drawableName = "bg_accessory";
                    break;
                case R.drawable.ic_launcher_folder:
                    drawableName = "ic_launcher_folder";
                    break;
                // These four map to lowercased activity class names, so they are looked up in
                // iconBeans like app icons.
                case R.drawable.com_android_browser_BrowserActivity:
                    drawableName = "com.android.browser.browseractivity";
                    needReplaceByThemeIcon = true;
                    break;
                case R.drawable.com_android_mms_ui_ConversationList:
                    drawableName = "com.android.mms.ui.conversationlist";
                    needReplaceByThemeIcon = true;
                    break;
                case R.drawable.com_android_contacts_activities_DialtactsActivity:
                    drawableName = "com.android.contacts.activities.dialtactsactivity";
                    needReplaceByThemeIcon = true;
                    break;
                case R.drawable.com_android_contacts_activities_PeopleActivity:
                    drawableName = "com.android.contacts.activities.peopleactivity";
                    needReplaceByThemeIcon = true;
                    break;
                default:
                    try
                    {
                        //通过反射查找资源id对应的名称
                        Field[] fields=R.drawable.class.getDeclaredFields();
                        // Reflection over R.drawable finds the static int field whose value equals
                        // the id, and that field's name becomes the file name. If no field
                        // matches, drawableName stays empty and the path ends in "/.png".
                        for(Field field:fields)
                        {
                            // Only int fields are compared; getGenericType().toString() is "int"
                            // for primitive int fields.
                            if(field.getGenericType().toString().equals("int"))
                            {
                                if(((Integer)field.get(R.drawable.class)).intValue() == drawableResourceId)
                                {
                                    drawableName = field.getName();
                                    break;
                                }
                            }
                        }

                    }
                    catch (IllegalArgumentException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }

            String tmpPath = null;

            if(!needReplaceByThemeIcon)
            {
                // The default folder is the hdpi one under a fixed theme resource path in the
                // files directory.
                StringBuffer stringBuffer = new StringBuffer(context.getFilesDir().getAbsolutePath());
                stringBuffer.append(File.separator).append("com.baidu.home2/res/drawable-hdpi/");

                switch(LauncherApplication.densityDpi)
                {
                    // Only extra-high density switches to the xhdpi folder; every other density,
                    // including higher ones, reads hdpi.
                    case DisplayMetrics.DENSITY_XHIGH:
                        stringBuffer = new StringBuffer(context.getFilesDir().getAbsolutePath());
                        stringBuffer.append(File.separator).append("com.baidu.home2/res/drawable-xhdpi/");
                        break;

                    default:
                        break;
                }
                tmpPath = stringBuffer.append(drawableName).append(".png").toString();

                File tmpFile = new File(tmpPath);

                // A missing file clears the path, which later selects decodeResource on the
                // built-in drawable.
                if(!tmpFile.exists())
                {
                    tmpPath = null;
                }
            }
            else
            {
                // Keys in iconBeans are lowercase, hence toLowerCase on names such as
                // com.android.mms.ui.conversationlist.
                String targetName = (String) iconBeans.get(drawableName.toLowerCase());

                if(targetName != null)
                {
                    StringBuffer sBuffer = new StringBuffer(context.getFilesDir().getAbsolutePath());
                    sBuffer.append(File.separator).append(targetName);

                    String finalPath = sBuffer.append(".png").toString();

                    File tmpFile = new File(finalPath);

                    String realPath = new String(finalPath);

                    // Same three-step fallback chain as in IconDrawableInterceptor, each step
                    // starting again from finalPath.
                    if(!tmpFile.exists())
                    {
                        realPath = finalPath.replaceFirst("android","baidu");
                        tmpFile = new File(realPath);
                    }

                    if(!tmpFile.exists())
                    {
                        realPath = finalPath.replaceFirst("contacts.TwelveKeyDialer","phone");
                        tmpFile = new File(realPath);
                    }

                    if(!tmpFile.exists())
                    {
                        realPath = finalPath.replaceFirst("android","baidu");
                        realPath = realPath.replaceFirst("browser","browser\\.apps");
                        tmpFile = new File(realPath);
                    }

                    // tmpPath is kept even when no candidate exists; the exists check below then
                    // leaves the result null.
                    tmpPath = realPath;
                }
            }

            if(tmpPath != null)
            {
                Bitmap tmpBitmap = null;
                Bitmap scaledBitmap = null;

                File tmpFile = new File(tmpPath);
                if(tmpFile.exists())
                {
                    tmpBitmap = BitmapFactory.decodeFile(tmpPath);
                }

                // A file that exists but fails to decode also leaves the result null, without the
                // built-in fallback.
                if(tmpBitmap != null)
                {
                    int iconSize = getIconSize(context);
                    //缩放到图标尺寸
                    scaledBitmap = scaleBitmap(tmpBitmap,iconSize,iconSize);
                }

                interceptBitmap = scaledBitmap;
            }
            else
            {
                // Only the non-themed drawables fall back to the built-in resource; the four stock
                // app icons return null when unresolved.
                if(!needReplaceByThemeIcon)
                {
                    interceptBitmap = BitmapFactory.decodeResource(context.getResources(),drawableResourceId);
                }
            }
        }

        return  interceptBitmap;
    }

    /**
     * Returns a copy of the same size with corners of radius roundPx made transparent; the source
     * bitmap is not modified.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap,float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),  Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(),  bitmap.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The rounded rect only supplies an opaque mask; its color does not appear in the output.
        canvas.drawRoundRect(rectF, roundPx,roundPx, paint);

        // SRC_IN keeps source pixels only where the mask was drawn, so everything outside the
        // rounded rect stays clear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    /**
     * Checks for a ZIP end-of-central-directory record by scanning backwards from the end of the
     * file. It returns false for directories, missing files, files under 22 bytes, or on I/O
     * errors.
     */
    public static boolean isZipFormat(String filePath) {
        boolean flag = false;
        // zip 文件中央目录结束标记
        int END_FLAG = 101010256;
        RandomAccessFile raFile = null;
        try {
            File file = new File(filePath);
            if (file.isDirectory() || !file.exists()) {
                return false;
            }
            raFile = new RandomAccessFile(filePath, "r");
            // The end record is at least 22 bytes long, so the last possible start is length - 22.
            long i = raFile.length() - 22;
            if (i < 0) {
                flag = false;
            } else {
                // The record may be followed by a comment of up to 65535 bytes, so the scan goes
                // back at most 65536 bytes further. Example: a 100-byte file is checked at offsets
                // 78 down to 0.
                long j = i - 65536;
                if (j < 0) {
                    j = 0;
                }
                do {
                    raFile.seek(i);
                    if (Integer.reverseBytes(raFile.readInt()) == END_FLAG) {
                        return true;
                    }
                    i--;
                } while (i >= j);
                flag = false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raFile != null) {
                try {
                    raFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Case-insensitive suffix test without a dot, so "photo.JPG" passes, while "thumb_small.png"
     * is rejected because any name containing "small" is excluded.
     */
    public static boolean isPic(String name) {
        if ((name.toLowerCase().endsWith("jpeg")
                || name.toLowerCase().endsWith("jpg")
                || name.toLowerCase().endsWith("png") || name.toLowerCase().endsWith("bmp"))
                && !name.toLowerCase().contains("small")) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether one fixed online wallpaper activity is installed; a missing package logs the
     * exception and returns false, and a null context also returns false.
     */
    public static boolean isOnlineWallpaperExists(Context context){
        boolean exists = false;

        if(context != null){
            ComponentName component = new ComponentName("com.baidu.systemwallpaper", "com.baidu.systemwallpaper.online.WallpaperCategoryActivity");
            PackageManager pm = context.getPackageManager();

            try {
                if(pm.getActivityInfo(component, PackageManager.GET_META_DATA) != null){
                    exists = true;
                }
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return exists;
    }

    /**
     * Exact, case-sensitive match against ThemeConstants' theme name list; null or empty names
     * return false.
     */
    public static boolean isBaiduTheme(String fileName){
        boolean isExist = false;
        if(fileName != null && !"".equals(fileName)){
            for(String name : ThemeConstants.BAIDU_THEME_NAME){
                if(name.equals(fileName)){
                    return true;
                }
            }
        }

        return isExist;
    }

    /**
     * Returns false for any context without reading it; the next method does the same.
     */
    public static boolean isBaiduThemeExists(Context context){
        return false;
    }

    public static boolean isBaiduSystem(Context context){
        return false;
    }
    /**
     * 设置缓存文件存储的路径并初始化位图缓存
     */
    public static void themeInit(Context context){
        //初始化位图
        cache_dir = context.getCacheDir()
                .getAbsolutePath()
                + File.separator
                + "bitmap";
        // BitmapCache is initialized with a folder named bitmap inside the app cache directory.
        BitmapCache.init(cache_dir);

    }

    /**
     * Loads the icon config and restores the default theme when no icons folder exists yet. On the
     * first launch only, it also looks for an installed theme package that asks to be applied.
     * Returns 1 on the first launch, -1 when a theme service was started, and 0 otherwise.
     */
    public static int themeInit_iconBean(Context context){
        int firstLauncher = 0;
        //初始化icon配置
        iconBeans = loadIconConfig(context);
        // Without a files/icons folder no theme icons exist yet, so the default theme is restored
        // to create them.
        if(!new File(context.getFilesDir().getAbsolutePath() + File.separator + "icons").exists()) {
            Logger.i("themeInit_iconBean", "restory default theme");
            ThemeApplyHelper.restoreDefaultTheme(context, null);
        }

        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        // The flag is cleared before the package scan, so the scan runs on the first launch only,
        // even if it fails or finds nothing.
        if (SP.getBoolean("first_launch", true)) {
            firstLauncher = 1;
            SharedPreferences.Editor edit = SP.edit();
            edit.putBoolean("first_launch", false);
            edit.commit();

            PackageManager pm = context.getPackageManager();
            List<PackageInfo> pInfos = pm.getInstalledPackages(0);

            for(int ii = 0; ii < pInfos.size(); ii++)
            {
                PackageInfo pInfo = pInfos.get(ii);
                // Matches any installed package whose name contains the launcher theme prefix
                // anywhere in the name.
                if(pInfo.packageName.indexOf("com.calvilor.launcher.theme") >= 0)
                {
                    Cursor cursor = null;
                    try{
                        cursor = context.getContentResolver().query(Uri.parse("content://"+pInfo.packageName+"/theme"), null, null, null, null);
                        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                            int start_apply = cursor.getInt(0);
                            Logger.i("FileProvider", "start_apply: " + start_apply);
                            if(start_apply == 1)
                            {
                                // The first theme that asks to be applied wins: the service gets
                                // the package in the "data" extra, and the method returns -1 at
                                // once, skipping the remaining packages.
                                firstLauncher = -1;
                                Intent intent = new Intent();
                                intent.setAction("com.baidu.thememanager.ui.open_apply");
                                intent.setClass(context, FetchThemeDataService.class);
                                intent.putExtra("data", pInfo.packageName);
                                context.startService(intent);
                                return firstLauncher;
                            }
                        }
                    }catch (SQLiteException e) {
                        e.printStackTrace();
                    }finally{
                        if (cursor != null) cursor.close();
                    }
                }
            }
        }
        return firstLauncher;
    }

    /**
     * 读取图标替换配置
     */
    public static HashMap loadIconConfig(Context context){
        // Stays null if the context is null; otherwise it is created at START_DOCUMENT, so a parse
        // that starts produces a map even when there are no icon tags.
        HashMap sConfig = null;
        if(context != null){
            try {
                XmlResourceParser parser = context.getResources().getXml(R.xml.iconbackup);

                int eventType = parser.getEventType();
                while(eventType != XmlPullParser.END_DOCUMENT){
                    switch(eventType){
                        case XmlPullParser.START_DOCUMENT:
                            if(sConfig == null){
                                sConfig = new HashMap();
                            }
                            break;
                        case XmlPullParser.START_TAG:
                            if("icon".equals(parser.getName())){

                                String packageName = parser.getAttributeValue(null,"packageName");
                                String targetName = parser.getAttributeValue(null,"targetName");

                                // The packageName attribute is stored lowercased as the key,
                                // matching the interceptors' lowercased lookups; a later tag with
                                // the same key replaces the earlier one.
                                sConfig.put(packageName.toLowerCase(),targetName);
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sConfig;
    }

    /**
     * Recycles the drawable's bitmap except when the tag is null, the bitmap is missing or already
     * recycled, or it is one of BitmapCache's two default bitmaps, which must stay usable.
     */
    public static void releaseBitmap(final BitmapDrawable draw,final String mTag){
        if (null != mTag && draw!=null && draw.getBitmap()!=null
                && !draw.getBitmap().equals(BitmapCache.getInstance().getDefaultBitmap(0))
                && !draw.getBitmap().equals(BitmapCache.getInstance().getDefaultBitmap(1))
                && !draw.getBitmap().isRecycled()) {
            draw.getBitmap().recycle();
        }
    }

    /**
     * 生成MD5摘要
     */
    public static String md5(final String str) {
        // Returns the uppercase hex of the MD5 digest of str's bytes in the platform default
        // charset; when no MD5 provider is available, a fixed placeholder string is returned
        // instead.
        String md5 = null;

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(str.getBytes());
            byte[] bytes = messageDigest.digest();

            if (bytes == null) {
                md5 = "";
            } else {
                StringBuffer buffer = new StringBuffer(bytes.length * 2);
                int valueLow;
                int valueHigh;

                for (int i = 0; i < bytes.length; i++) {
                    // The mask removes sign extension. For example, byte 0xA3 shifted right by 4
                    // is -6, and & 0xF gives 10, written as 'A'; the low nibble 3 is written as
                    // '3'.
                    valueHigh = (bytes[i] >> 4) & 0xF;
                    buffer.append("0123456789ABCDEF".charAt(valueHigh));
                    valueLow = bytes[i] & 0xF;
                    buffer.append("0123456789ABCDEF".charAt(valueLow));
                }

                md5 = buffer.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

            md5 = "NUHC";
        }

        return md5;

    }

    public static void setButton(Context context,Button button,int status,String themePackage,String themeName,int type,int progress){
        if(button != null){
            // A positive result from checkThemeExist selects status 4. Otherwise the download
            // status code decides: 0 gives 3, 101 gives 1, 105 gives 2, and anything else gives 0.
            // setButtonState then applies the label and enabled state.
            int installStatus = ThemeUtils.checkThemeExist(context,themePackage,themeName);
            int btnStatus = 0;
            if(installStatus > 0){//当前正在使用
                btnStatus = 4;
            }
            else{
                // Example: status code 105 becomes index 2, the cancel label with a progress
                // prefix.
                switch(status){
                    case 0:
                        btnStatus = 3;
                        break;
                    case 101:
                        btnStatus = 1;
                        break;
                    case 105:
                        btnStatus = 2;
                        break;
                    default:
                        btnStatus = 0;
                        break;
                }
            }

            Utils.setButtonState(context,button,btnStatus,type,progress);
        }
    }

    public static void changeWallpaperButtonState(Context context,Button button,WallpaperOnlineItem wallPaper,int progress){
        if(button != null){
            int btnStatus = 0;
            // Status 2 when the wallpaper for its original URL already exists, 1 when the download
            // state for that URL is 105, and 0 otherwise.
            if(ThemeUtils.isWallpaperExist(context, wallPaper.getOriginalUrl())){
                btnStatus = 2;
            }
            else{
                switch(DownloadUtil.getDownloadStateByUrl(context,wallPaper.getOriginalUrl(), "wallpaper")){
                    case 105:
                        btnStatus = 1;
                        break;
                    default:
                        btnStatus = 0;
                        break;
                }
            }

            String label = context.getString(WALLPAPER_DOWNLOAD_BUTTON_LABEL_LIST[btnStatus]);

            if(btnStatus == 1){
                // Example: progress 45 appends " 45%" after the status-1 label.
                label = label + " " + progress + "%";
            }

            // Text and enabled state are set only when they differ from the button's current
            // values, which avoids needless view updates.
            if(label != null && !label.equals(button.getText())){
                button.setText(label);
            }

            boolean state = WALLPAPER_DOWNLOAD_BUTTON_STATE[btnStatus];

            if(state != button.isEnabled()){
                button.setEnabled(state);
            }
        }
    }

    public static void setButtonState(Context context,Button button,int status,int type,int progress){
        // -1 is treated as 0; any other value outside 0 to 4 makes the array lookups throw.
        if(status == -1) status = 0;

        String label = "";
        if(1 == type){//详情
            label = context.getString(DOWNLOAD_BUTTON_LABEL_DETAIL[status]);
        }
        else{//列表
            label = context.getString(DOWNLOAD_BUTTON_LABEL_LIST[status]);
        }

        boolean state = DOWNLOAD_BUTTON_STATE[status];

        if(status == 2){
            // Example: status 2 with progress 40 shows "40% " followed by the cancel label.
            label = progress + "% " + label;
        }

        if(label != null && !label.equals(button.getText())){
            button.setText(label);
        }

        if(state != button.isEnabled()){
            button.setEnabled(state);
        }
    }

    public static void sendBroadcast(Context context,String action){
        // A null context or a null or empty action sends nothing.
        if(context != null && action != null && !"".equals(action)){
            Intent intent = new Intent();
            intent.setAction(action);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 根据下载地址得到主题文件的本地路径
     */
    public static String getPathFromUrl(String url){
        String fileName;
        // Names not ending in .mtz or .btp get .mtz appended. Example: a URL ending in /theme1
        // maps to DEFAULT_FOLDER() + "theme1.mtz", while one ending in /a.btp keeps a.btp.
        if (!url.endsWith(".mtz") && !url.endsWith(".btp")) {
            fileName = url.substring(url.lastIndexOf("/")+1);
            fileName = fileName + ".mtz";
            fileName = ThemeConstants.DEFAULT_FOLDER() + fileName;
        } else {
            fileName = url.substring(url.lastIndexOf("/")+1, url.length());
            fileName = ThemeConstants.DEFAULT_FOLDER() + fileName;
        }
        return fileName;
    }

    public static String revertStr(String s) { // 反转字符串
        // Null and empty input are returned as is; otherwise characters are appended from last to
        // first, so "abc" becomes "cba".
        if (s == null || s.length() == 0)
            return s;
        String result = "";
        for (int i = s.length() - 1; i >= 0; i--) {
            result += s.charAt(i);
        }
        return result;
    }

    public static String joinStr (List<String> list, String connectWord) {
        if (list == null || connectWord == null || list.size() == 0) {
            return null;
        }
        String result = "";
        for (String str : list) {
            // The separator is added only once result is non-empty, so leading empty strings add
            // none: ["", "a", "b"] with "," gives "a,b", while ["a", "", "b"] gives "a,,b". A null
            // list, a null separator or an empty list returns null.
            if (!"".equals(result)) {
                result += connectWord;
            }
            result += str;
        }
        return result;
    }

    public static boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the package of the top activity in the most recent task with this app's own
        // package.
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);

        String currentPackageName = rti.get(0).topActivity.getPackageName();

        if (TextUtils.isEmpty(currentPackageName)) {
            return false;
        }

        if (currentPackageName.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    public static int checkThemeType(String fileName){
        int type = -1;
        if(fileName != null && !"".equals(fileName)){
            // Only the text after the last separator is compared. The method returns 1 for the
            // launcher's own package name, 100 for names in the theme name list, 1000 for anything
            // else, and -1 for null or empty input.
            fileName = fileName.substring(fileName.lastIndexOf(File.separator) + 1,fileName.length());
            if(fileName.equals("com.calvilor.launcher")){
                type = 1;
            }
            else if(isBaiduTheme(fileName)){
                type = 100;
            }
            else{
                type = 1000;
            }
        }

        return type;
    }

    public static final Bitmap getBitmapFromBytes(byte[] datas) {
        Bitmap bitmap = null;
        if (datas != null) {
            try{
                // Any exception is swallowed and null returned; decodeByteArray itself also
                // returns null for undecodable data.
                bitmap= BitmapFactory.decodeByteArray(datas, 0, datas.length);
            }catch(Exception e){
            }

        }
        return bitmap;
    }

    /**
     *  判断是否为空串
     */
    public static Boolean IsNull(String pString){
        // Returns a boxed Boolean that is true for null or "".
        if(pString == null || pString.equals("")){
            return true;
        }
        else{
            return false;
        }
    }

    public static void notifyFileScanner(Context context,String filePath) {
        // The file URI is built by string concatenation, so filePath is expected to be absolute;
        // the broadcast asks the media scanner to index that one file.
        Uri mediaScanIntentUri = Uri.parse("file://" + filePath);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaScanIntentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static ActivityManager.RunningAppProcessInfo getCurrentProcessFromName(Context context, String name) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        Iterator localIterator = activityManager.getRunningAppProcesses()
                .iterator();

        ActivityManager.RunningAppProcessInfo info;

        while (localIterator.hasNext()) {
            info = (ActivityManager.RunningAppProcessInfo) localIterator.next();

            // Returns the first running process whose name matches ignoring case, or null when
            // none matches.
            if (info.processName.equalsIgnoreCase(name))
                return info;
        }

        return null;
    }

    public static String illegalPathFilter(String path){
        if(path != null && !"".equals(path)){
            // A backslash is placed before each "(", ")" and space, so "my file(1)" becomes "my\
            // file\(1\)"; backslashes already present are not escaped.
            String[] illegalStr ={"(",")"," "};
            for(int i = 0;i < illegalStr.length;i++){
                if(path.indexOf(illegalStr[i]) != -1){
                    path = path.replace(illegalStr[i],"\\" + illegalStr[i]);
                }
            }
        }

        return path;
    }

    public static String parameterFilter(String path){
        if(path != null && !"".equals(path)){
            // Keys and values are identical and only the keys are used: each key is removed
            // wherever it occurs, so "a:b?c/d" becomes "abcd". The map's iteration order does not
            // change the result, since every key is deleted.
            HashMap<String, String> illegalStr = new HashMap<String,String>();
            illegalStr.put(":" , ":");
            illegalStr.put("?" , "?");
            illegalStr.put("*" , "*");
            illegalStr.put("\"", "\"");
            illegalStr.put("\\", "\\");
            illegalStr.put("/" , "/");
            illegalStr.put("|" , "|");
            illegalStr.put("<" , "<");
            illegalStr.put(">" , ">");
            for(String key : illegalStr.keySet()){
                if(path.indexOf(key) != -1){
                    path = path.replace(key, "");
                }
            }
        }

        return path;
    }

    public static String checkIllegalOnItem(String item){
        if(item != null && !"".equals(item)){
            // Removes every newline, then trims surrounding whitespace; null or empty input
            // becomes "".
            String temp = item.replace("\n", "");
            item = temp.trim();
        }
        else{
            item = "";
        }
        return item;
    }

    public static boolean isIncludeNotLauncher(String fileName){
        if(fileName != null && !"".equals(fileName)){
            // Case-sensitive substring test, so any name merely containing one of these words,
            // such as "myfonts.zip", counts.
            if(fileName.contains("lockscreen") || fileName.contains("statusbar")
                    || fileName.contains("fonts") || fileName.contains("lockwallpaper")
                    || fileName.contains("ringtones")){
                return true;
            }
        }
        return false;
    }

    public synchronized static int indexof(ArrayList<WallpaperLocalItem> arraylist,String path) {
        int result = -1;
        // Returns the first index whose item path equals path exactly, or -1 when none does.
        for(int index = 0; index < arraylist.size();index ++) {
            if (arraylist.get(index).getItemPath().equals(path)) {
                result = index;
                break;
            }
        }
        return result;
    }

    /**
     * 判断整型数
     * @param amount
     * @return
     */
    public static int safePositiveInteger(String amount) {
        int result = 0;
        try {
            // Example: "42" gives 42 and "-5" gives 0. "abc", null or an out-of-range value such
            // as "3000000000" also gives 0 after logging, because parseInt throws
            // NumberFormatException for each and it is caught.
            int n = Integer.parseInt(amount);
            if (n >= 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     *
     * 判断是否为long型数据
     *
     * @param amount
     * @return
     */
    public static long safePositiveLong(String amount) {
        long result = 0;
        try {
            // Same rules as safePositiveInteger over the long range: negatives, unparsable text
            // and null all become 0.
            long n = Long.parseLong(amount);
            if (n >= 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }
}
