/*
 * Replaces an activity's launcher icon with a bitmap bundled in the app's assets. The single
 * shared instance, built on the first getInstance call, lists the icon/hdpi, icon/xhdpi and
 * icon/xxhdpi asset folders into sets and reads the icon_config XML resource into a map from
 * lower-cased class names to asset base names. iconDrawableInterceptor uses that map, a fixed
 * redirect map and the package's system flags to pick a file name. It then picks a density folder
 * holding that file for the screen's dpi, decodes the file, upscales it when it is narrower than
 * the icon size and hands it to Utilities.createIconBitmap. A miss or failure at any step yields
 * null.
 */
package com.calvilor.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.calvilor.launcher.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParserException;

public class IconChange {
    private Context context;
    /**
     * Created once and then kept; the Context given on the first getInstance call is the one every
     * later call uses.
     */
    private static IconChange instance;
    private AssetManager assets;
    /**
     * File names present in each density folder of the assets. A set stays null when its listing
     * returned null, because toHashSet maps a null array to null, or when an earlier listing
     * threw.
     */
    private HashSet hdpiIcons;
    private HashSet xhdpiIcons;
    private HashSet xxhdpiIcons;
    /**
     * Maps a lower-cased class name to an asset base name. It applies only to packages that are
     * neither system apps nor updated system apps.
     */
    private HashMap packageRedirects;

    private HashMap<String,String> iconTargets;
    private Paint paint = new Paint();


    private IconChange(Context context) {
        this.context = context;
        assets = this.context.getAssets();
        try {
            hdpiIcons = toHashSet(assets.list("icon/hdpi"));
            xhdpiIcons = toHashSet(assets.list("icon/xhdpi"));
            xxhdpiIcons = toHashSet(assets.list("icon/xxhdpi"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        packageRedirects = new HashMap<String,String>();
        packageRedirects.put("com.baidu.browser.apps.browseractivity", "com.baidu.browser");
        iconTargets = loadIconConfig();
    }

    private static HashSet toHashSet(String[] array) {
        HashSet set;
        if (array == null) {
            set = null;
        } else {
            set = new HashSet();
            for (int i = 0; i < array.length; i++) {
                set.add(array[i]);
            }
        }
        return set;
    }


    public static final IconChange getInstance(Context context) {
        if (instance == null) {
            instance = new IconChange(context);
        }
        return instance;
    }

    public int getIconSize() {
        return context != null ? (int) context.getResources().getDimension(R.dimen.iconMaskSize) : 82;
    }

    public Bitmap iconDrawableInterceptor(ComponentName name) {
        // With no configured targets the method returns null at once, so the redirect map and the
        // class-name fallback are skipped as well.
        if (iconTargets == null || iconTargets.size() <= 0 || name == null) return null;
        String className = name.getClassName().toLowerCase();

        String targetName = null;
        // A package that cannot be found counts as non-system, since isSystemOrSystemUpdateApp
        // then returns false.
        if (packageRedirects.get(className)!= null
                && !isSystemOrSystemUpdateApp(name.getPackageName())) {
            targetName = packageRedirects.get(className) + ".png";
        } else {
            targetName = iconTargets.get(className) != null ? iconTargets.get(className) + ".png" : null;
        }
        // Without a redirect or a configured target, the lower-cased class name itself is tried;
        // for example, com.foo.MainActivity becomes com.foo.mainactivity.png.
        if (TextUtils.isEmpty(targetName)) {
            targetName = className + ".png";
        }
        if (TextUtils.isEmpty(targetName)) return null;
        Log.i("IconChange","targetName = "+targetName);
        String density = null;
        // At 240 dpi only hdpi is searched, and at 320 xhdpi is tried before hdpi. Any other dpi,
        // lower ones included, tries xxhdpi, then xhdpi, then hdpi; at 480 dpi with the file only
        // in hdpi, density becomes hdpi.
        switch (context.getResources().getDisplayMetrics().densityDpi) {
            case 240:
                if (hdpiIcons != null && hdpiIcons.contains(targetName)) {
                    density = "hdpi";
                }
                break;
            case 320:
                if (xhdpiIcons != null && xhdpiIcons.contains(targetName)) {
                    density = "xhdpi";
                } else if (hdpiIcons != null && hdpiIcons.contains(targetName)) {
                    density = "hdpi";
                }
                break;
            default:
                if (xxhdpiIcons != null && xxhdpiIcons.contains(targetName)){
                    density = "xxhdpi";
                } else if (xhdpiIcons != null && xhdpiIcons.contains(targetName)) {
                    density = "xhdpi";
                } else if (hdpiIcons != null && hdpiIcons.contains(targetName)) {
                    density = "hdpi";
                }
                break;
        }
        if (density != null) {
            InputStream is = null;
            try {
                is = assets.open("icon" + File.separator
                        + density
                        + File.separator
                        + targetName);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                if (bitmap == null) return null;
                int maxScale = getIconSize();
                Resources res = context.getResources();
                // Only narrower bitmaps are redrawn onto a maxScale square, with each axis scaled
                // separately; with maxScale 82, a 72 by 60 image scales by about 1.14 across and
                // 1.37 down. Wider bitmaps pass through unchanged.
                if (bitmap.getWidth() < maxScale) {
                    Bitmap drawableOut = null;
                    if (bitmap != null && !bitmap.isRecycled()) {
                        int srcWidth = bitmap.getWidth();
                        int srcHeight = bitmap.getHeight();

                        drawableOut = Bitmap.createBitmap(maxScale, maxScale,
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(drawableOut);
                        canvas.scale((maxScale / (float) srcWidth),(maxScale / (float) srcHeight));
                        canvas.drawBitmap(bitmap, 0, 0, paint);
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        bitmap = drawableOut;
                    } else {
                        bitmap = null;
                    }
                }
                return Utilities.createIconBitmap(new BitmapDrawable(res, bitmap), context);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return null;
    }

    /**
     * Returns true if either the system flag or the updated-system-app flag is set. An unknown
     * package logs the exception and gives false.
     */
    public boolean isSystemOrSystemUpdateApp(String packageName){
        boolean isSystemOrSystemUpdate = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkg = pm.getPackageInfo(packageName, 0);
            if ((pkg.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                 || (pkg.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                isSystemOrSystemUpdate = true;//System applications

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return isSystemOrSystemUpdate;
    }

    /**
     * Walks the parser events by their numeric codes until END_DOCUMENT. The map is created at the
     * start event so that START_TAG puts have a target, and each key is lower-cased to match the
     * lower-cased class names looked up later. On a parse error the entries read so far are
     * returned, and with a null context the result is null.
     */
    public HashMap loadIconConfig() {
        int activityType;
        HashMap hashMap = null;
        if (context != null) {
            try {
                Resources resources = context.getResources();
                XmlResourceParser xmlResourceParser = resources.getXml(R.xml.icon_config);
                activityType = xmlResourceParser.getEventType();
                while (activityType != 1) {
                    switch (activityType) {
                        case 0: /** XmlPullParser.START_DOCUMENT: */
                            if (hashMap == null) {
                                hashMap = new HashMap();
                            }
                            break;

                        case 2: /** XmlPullParser.START_TAG : */
                            if ("icon".equals(xmlResourceParser.getName())) {
                                String key = xmlResourceParser
                                        .getAttributeValue(null, "packageName");
                                String value = xmlResourceParser.getAttributeValue(null,
                                        "targetName");
                                hashMap.put(key.toLowerCase(), value);
                            }

                        case 1: /** XmlPullParser.END_DOCUMENT : */
                        default:
                            break;
                    }
                    activityType = xmlResourceParser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return hashMap;
    }
}
