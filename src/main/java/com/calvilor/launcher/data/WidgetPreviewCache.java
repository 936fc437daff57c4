package com.calvilor.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.HashMap;

/**
 * Previews of the widgets offered in the edit view. A preview is drawn once on a background
 * thread, sized to the widget's cells, and kept until the edit view closes.
 */
public class WidgetPreviewCache {
    private static WidgetPreviewCache instance;
    private static final HandlerThread handlerThread;
    private static final Handler handler;
    final Context context;
    final HashMap previewCache = new HashMap();

    static {
        handlerThread = new HandlerThread("widget-previews");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private WidgetPreviewCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WidgetPreviewCache getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetPreviewCache(context);
        }
        return instance;
    }

    /**
     * Shows the cached preview of the widget (a ListWidgetInfo or an AppWidgetProviderInfo), or
     * has it drawn and shown once ready.
     */
    public void setPreview(ImageView view, Object widgetInfo) {
        Bitmap bitmap = (Bitmap) previewCache.get(widgetInfo);
        if (bitmap != null) {
            view.setImageDrawable(new FastBitmapDrawable(bitmap));
        } else {
            handler.post(new PreviewLoader(this, view, widgetInfo));
        }
    }

    /**
     * Drops the pending loads and the cached previews.
     */
    public void clearPreviews() {
        handler.removeCallbacksAndMessages(null);
        previewCache.clear();
    }

    /**
     * One cell of the home grid, in pixels: the screen width split into the grid's columns.
     */
    private int cellSize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / LauncherPreferenceHelper.NUMBER_CELLS_X;
    }

    /**
     * A built-in widget's preview image (a resource of this app), fitted into its cells.
     */
    static Bitmap generateListWidgetPreview(WidgetPreviewCache cache, int previewImage, int spanX, int spanY, int maxWidth) {
        Drawable preview = previewImage == 0 ? null : cache.context.getResources().getDrawable(previewImage);
        return cache.renderPreview(preview, null, spanX, spanY, maxWidth);
    }

    /**
     * A system widget's preview image from its package; a widget without one shows its icon in
     * the middle of its cells.
     */
    static Bitmap generateAppWidgetPreview(WidgetPreviewCache cache, ComponentName provider, int previewImage, int iconId,
            int spanX, int spanY, int maxWidth) {
        PackageManager pm = cache.context.getPackageManager();
        String packageName = provider.getPackageName();
        Drawable preview = previewImage == 0 ? null : pm.getDrawable(packageName, previewImage, null);
        Drawable icon = null;
        if (preview == null) {
            icon = iconId == 0 ? null : pm.getDrawable(packageName, iconId, null);
            if (icon == null) {
                icon = pm.getDefaultActivityIcon();
            }
        }
        return cache.renderPreview(preview, icon, spanX, spanY, maxWidth);
    }

    /**
     * Draws the preview scaled to fit spanX by spanY cells (no wider than maxWidth when that is
     * positive), keeping its aspect ratio; or else the icon centred at half the smaller side.
     */
    private Bitmap renderPreview(Drawable preview, Drawable icon, int spanX, int spanY, int maxWidth) {
        int width = Math.max(1, spanX) * cellSize();
        int height = Math.max(1, spanY) * cellSize();
        if (maxWidth > 0 && width > maxWidth) {
            height = height * maxWidth / width;
            width = maxWidth;
        }
        if (preview != null) {
            int w = Math.max(1, preview.getIntrinsicWidth());
            int h = Math.max(1, preview.getIntrinsicHeight());
            float scale = Math.min((float) width / w, (float) height / h);
            width = Math.max(1, (int) (w * scale));
            height = Math.max(1, (int) (h * scale));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (preview != null) {
            preview.setBounds(0, 0, width, height);
            preview.draw(canvas);
        } else if (icon != null) {
            int size = Math.min(width, height) / 2;
            int left = (width - size) / 2;
            int top = (height - size) / 2;
            icon.setBounds(left, top, left + size, top + size);
            icon.draw(canvas);
        }
        return bitmap;
    }
}
