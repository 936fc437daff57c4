package com.calvilor.launcher.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;

import java.util.ArrayList;

/**
 * Icon drawing, screen sizes and small checks shared by the launcher. Icons are square bitmaps of
 * R.dimen.app_icon_size; the folder background and the badge/cell images are made once and kept
 * until resetCachedIcons (a theme change).
 */
public class Utilities {

    /** Folder icons may stand on the icon floor (see LauncherPreferenceHelper.show_icon_floor). */
    public static boolean useShadow = true;

    private static int sIconSize;
    private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Rect sOldBounds = new Rect();

    private static Bitmap sFolderBackground;
    private static Drawable sFolderHighlight;
    private static Drawable sHideIcon;
    private static Bitmap sWidgetCell;
    private static Bitmap sWidgetCellHighlight;

    private static void initStatics(Context context) {
        if (sIconSize == 0) {
            sIconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        }
    }

    /**
     * Icon edge in pixels; 0 until the application or an icon call has given a context.
     */
    public static int getAppIconSize() {
        if (sIconSize == 0 && LauncherApplication.getInstance() != null) {
            initStatics(LauncherApplication.getInstance());
        }
        return sIconSize;
    }

    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        return createIconBitmap(icon, context, null);
    }

    /**
     * Draws the icon, scaled to fit and centred, into a new icon-sized bitmap, over the background
     * (stretched to the full size) when one is given.
     */
    public static synchronized Bitmap createIconBitmap(Drawable icon, Context context, Bitmap background) {
        initStatics(context);
        int size = sIconSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            canvas.drawBitmap(background, null, new Rect(0, 0, size, size), sPaint);
        }
        int width = size;
        int height = size;
        int sourceWidth = icon.getIntrinsicWidth();
        int sourceHeight = icon.getIntrinsicHeight();
        if (sourceWidth > 0 && sourceHeight > 0) {
            if (sourceWidth > sourceHeight) {
                height = size * sourceHeight / sourceWidth;
            } else if (sourceHeight > sourceWidth) {
                width = size * sourceWidth / sourceHeight;
            }
        }
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        sOldBounds.set(icon.getBounds());
        icon.setBounds(left, top, left + width, top + height);
        icon.draw(canvas);
        icon.setBounds(sOldBounds);
        canvas.setBitmap(null);
        return bitmap;
    }

    /**
     * The folder's icon: the folder background with its first four items' icons in a 2x2 grid.
     * Highlighted (an item held over it) the background is lightened. Drawn at the user's icon
     * scale.
     */
    public static synchronized Drawable getFolderPicture(Context context, IFolderInfo folderInfo,
            boolean highlight) {
        initStatics(context);
        int size = sIconSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(getFolderBackground(context), null, new Rect(0, 0, size, size), sPaint);
        if (highlight) {
            canvas.drawColor(0x50ffffff, android.graphics.PorterDuff.Mode.SRC_ATOP);
        }

        int padding = size / 6;
        int gap = size / 16;
        int cell = (size - 2 * padding - gap) / 2;
        int slot = 0;
        for (Object item : new ArrayList<Object>(folderInfo.getAll())) {
            if (slot == 4) {
                break;
            }
            Bitmap icon = item instanceof BaseItemInfo ? ((BaseItemInfo) item).iconBitmap : null;
            if (icon == null) {
                continue;
            }
            int left = padding + (slot % 2) * (cell + gap);
            int top = padding + (slot / 2) * (cell + gap);
            canvas.drawBitmap(icon, null, new Rect(left, top, left + cell, top + cell), sPaint);
            slot++;
        }
        canvas.setBitmap(null);
        return new FastBitmapDrawable(bitmap, LauncherPreferenceHelper.iconScale);
    }

    private static Bitmap getFolderBackground(Context context) {
        if (sFolderBackground == null) {
            sFolderBackground = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher_folder);
        }
        return sFolderBackground;
    }

    /**
     * Glow drawn over a dock item while an item is held over it; callers set bounds and alpha.
     */
    public static Drawable getFolderHighlight(Context context) {
        if (sFolderHighlight == null) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable glow = new GradientDrawable();
            glow.setShape(GradientDrawable.RECTANGLE);
            glow.setCornerRadius(8 * density);
            glow.setColor(0x3333b5e5);
            glow.setStroke(Math.max(1, (int) (2 * density)), 0xcc33b5e5);
            sFolderHighlight = glow;
        }
        return sFolderHighlight;
    }

    /**
     * Mark drawn on the icon of an app hidden from the list: a dark disc a third of the icon wide.
     */
    public static Drawable getHideIcon(Context context) {
        if (sHideIcon == null) {
            initStatics(context);
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setColor(0xff000000);
            mark.setSize(sIconSize / 3, sIconSize / 3);
            sHideIcon = mark;
        }
        return sHideIcon;
    }

    /**
     * A free cell of the widget size grid.
     */
    public static Bitmap getwidgetCell(Context context) {
        if (sWidgetCell == null) {
            sWidgetCell = cellBitmap(context, 0x40ffffff);
        }
        return sWidgetCell;
    }

    /**
     * A cell the widget covers.
     */
    public static Bitmap getwidgetCellHighlight(Context context) {
        if (sWidgetCellHighlight == null) {
            sWidgetCellHighlight = cellBitmap(context, 0xcc33b5e5);
        }
        return sWidgetCellHighlight;
    }

    private static Bitmap cellBitmap(Context context, int color) {
        int size = Math.max(8, dp2px(context, 16));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float radius = size / 8f;
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        return bitmap;
    }

    /**
     * Forgets the cached folder background and images, so the next use draws them anew.
     */
    public static synchronized void resetCachedIcons(Context context) {
        sIconSize = 0;
        sFolderBackground = null;
        sFolderHighlight = null;
        sHideIcon = null;
        sWidgetCell = null;
        sWidgetCellHighlight = null;
    }

    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Chinese ideographs and CJK/full-width punctuation, the characters that take two places.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isPackageInsalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSystemApplication(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * An app can be uninstalled unless it is part of the system image; other items can always be
     * removed.
     */
    public static boolean canDelete(Context context, Object item) {
        if (item instanceof ListAppInfo && ((ListAppInfo) item).componentName != null) {
            return !isSystemApplication(context, ((ListAppInfo) item).componentName.getPackageName());
        }
        return true;
    }

    /**
     * e.g. "1.23 MB", or KB up to about 10 KB.
     */
    public static String getSizeWithUnit(long size) {
        return com.calvilor.launcher.operation.utils.Utils.getSizeWithUnit(size);
    }

    /**
     * Free space of the partition holding path, in MB.
     */
    public static int getPartitionFreeSizeM(String path) {
        return com.calvilor.launcher.operation.utils.Utils.getPartitionFreeSizeM(path);
    }
}
