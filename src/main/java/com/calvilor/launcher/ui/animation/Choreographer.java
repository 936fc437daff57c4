/*
 * Builds blurred backdrops and runs the transition animations for opening and closing folders and
 * a weather location layer. Capture helpers scale the wallpaper or a view's drawing cache down to
 * a fifth of the screen size. blendBlurredLayers stacks those captures and passes the result
 * through dw2BlurBm and fastblur to produce a blurred bitmap. That bitmap is shown on one shared
 * overlay view, which is inserted at the bottom of the window's decor view. All state is static:
 * the overlay, the captured bitmaps and an animating flag. removeBlurView must run when a
 * transition finishes, because it detaches the overlay and recycles every captured bitmap.
 */
package com.calvilor.launcher.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.IFolderInfo;
import com.calvilor.launcher.ui.applistview.AppListView;
import com.calvilor.launcher.ui.folder.Folder;
import com.calvilor.launcher.ui.folder.FolderHolder;
import com.calvilor.launcher.ui.folder.FolderLayer;
import com.calvilor.launcher.ui.homeview.HomeView;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.SetLocationLayer;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.Utilities;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holds only static members, so every caller shares one overlay view, one list of captured bitmaps
 * and one animating flag.
 */
public class Choreographer {
    /**
     * Collects every scaled capture produced by the capture helpers, so that removeBlurView can
     * recycle them all in one pass.
     */
    private static ArrayList blurBitmaps = new ArrayList();
    /**
     * Full-window overlay that displays the blurred background; getBlurView creates it lazily and
     * removeBlurView sets it back to null.
     */
    static View blurView = null;
    /**
     * Set by startAniming and cleared by stopAniming and by parts of the folder paths;
     * closeWeatherAnim does nothing while it is true.
     */
    static boolean animating = false;
    /**
     * Keeps the most recent background task started when a folder opens.
     */
    private static BlurBackgroundTask openFolderTask;

    // Package-level entry points to the capture helpers below.
    static Bitmap getWallpaperSnapshot(Context context) {
        return captureWallpaper(context);
    }

    static Bitmap getAppListViewSnapshot(AppListView appListView) {
        return captureAppListView(appListView);
    }

    static Bitmap getHomeViewSnapshot(HomeView homeView) {
        return captureHomeView(homeView);
    }

    /**
     * Does nothing when no overlay exists yet, so getBlurView must have run first. On API levels
     * above 15 the fade runs on a hardware layer when the view is accelerated. The drawable is set
     * before the 200 ms fade starts, so the fade never shows the previous background.
     */
    static void showBlurBackground(Drawable drawable) {
        if (blurView != null) {
            if (LauncherApplication.SDK_VERSION > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && blurView.isHardwareAccelerated()) {
                blurView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            AlphaAnimation blurFadeInAnim = new AlphaAnimation(0.0f, 1.0f);
            blurFadeInAnim.setDuration(200);
            blurView.setBackgroundDrawable(drawable);
            blurFadeInAnim.setAnimationListener(new BlurFadeInListener());
            blurView.startAnimation(blurFadeInAnim);
            blurView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The system call throws for an empty or non-bitmap wallpaper, and that exception is
     * swallowed, so the method returns null in that case.
     */
    private static Bitmap captureWallpaper(Context context) {
        Bitmap bitmap = null;
        DisplayMetrics dm = getDisplayMetrics(context);
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            // A null WallpaperInfo means a static image wallpaper, which is read directly. A live
            // wallpaper has no bitmap, so its thumbnail is used instead.
            if (wallpaperManager.getWallpaperInfo() == null) {
                // Scales to one fifth of the display in each dimension, for example 1080x1920
                // becomes 216x384. Blurring this smaller bitmap costs about 25 times less than
                // blurring at full size.
                bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) wallpaperManager.peekDrawable()).getBitmap(), dm.widthPixels / 5, dm.heightPixels / 5, true);
            } else {
                bitmap = Bitmap.createScaledBitmap(((BitmapDrawable) wallpaperManager.getWallpaperInfo().loadThumbnail(context.getPackageManager())).getBitmap(), dm.widthPixels / 5, dm.heightPixels / 5, true);
            }
        } catch (Exception e) {
        }
        if (bitmap != null) {
            blurBitmaps.add(bitmap);
        }
        return bitmap;
    }

    /**
     * Captures the view through its drawing cache with a transparent cache background. Drawing
     * caching is switched off again on both the success and the failure path.
     */
    private static Bitmap captureAppListView(AppListView appListView) {
        DisplayMetrics dm = getDisplayMetrics(appListView.getContext());
        appListView.setDrawingCacheBackgroundColor(0);
        appListView.setDrawingCacheEnabled(true);
        Bitmap bitmap = null;
        try {
            Bitmap drawingCache = appListView.getDrawingCache();
            bitmap = Bitmap.createScaledBitmap(drawingCache, dm.widthPixels / 5, dm.heightPixels / 5, true);
            appListView.destroyDrawingCache();
            // The scaled copy is independent of the cache, so the cache bitmap can be recycled
            // straight away.
            drawingCache.recycle();
        } catch (Exception e) {
        }
        appListView.setDrawingCacheEnabled(false);
        if (bitmap != null) {
            blurBitmaps.add(bitmap);
        }
        return bitmap;
    }

    /**
     * Works the same way as captureAppListView but leaves the cache background colour unchanged. A
     * failure inside the try block yields null, and nothing is recorded in blurBitmaps.
     */
    private static Bitmap captureHomeView(HomeView homeView) {
        DisplayMetrics dm = getDisplayMetrics(homeView.getContext());
        homeView.setDrawingCacheEnabled(true);
        Bitmap bitmap = null;
        try {
            Bitmap drawingCache = homeView.getDrawingCache();
            bitmap = Bitmap.createScaledBitmap(drawingCache, dm.widthPixels / 5, dm.heightPixels / 5, true);
            homeView.destroyDrawingCache();
            drawingCache.recycle();
        } catch (Exception e) {
        }
        homeView.setDrawingCacheEnabled(false);
        if (bitmap != null) {
            blurBitmaps.add(bitmap);
        }
        return bitmap;
    }

    /**
     * Uses the wallpaper as the bottom layer and the view capture on top when both bitmaps are
     * usable. If only one is usable, that one is blurred alone; if neither is usable, the method
     * returns null.
     */
    static BitmapDrawable blendBlurredLayers(Context context, Bitmap bg, Bitmap wallPaper) {
        LayerDrawable newLayerDrawable;
        if (bg == null || wallPaper == null || bg.isRecycled() || wallPaper.isRecycled()) {
            if (bg != null && !bg.isRecycled()) {
                newLayerDrawable = new LayerDrawable(new Drawable[]{new BitmapDrawable(bg)});
            } else if (wallPaper == null || wallPaper.isRecycled()) {
                return null;
            } else {
                newLayerDrawable = new LayerDrawable(new Drawable[]{new BitmapDrawable(wallPaper)});
            }
        } else {
            newLayerDrawable = new LayerDrawable(new Drawable[]{new BitmapDrawable(wallPaper), new BitmapDrawable(bg)});
        }
        return new BitmapDrawable(dw2BlurBm(context, newLayerDrawable));
    }

    /**
     * Captures and blurs on the calling thread, so it runs the full box blur synchronously.
     */
    public static BitmapDrawable blurBackground(Context context, HomeView homeView) {
        return blendBlurredLayers(context, captureHomeView(homeView), captureWallpaper(context));
    }

    /**
     * Reverses startWeatherAnim: over 200 ms the layer fades from 1 to 0, shrinks to 0.9 and
     * slides down by a quarter of the screen height. At the same time the home view plays the
     * zoom-in resource.
     */
    public static void closeWeatherAnim(Launcher l, SetLocationLayer setLocationLayer) {
        if (!animating) {
            HomeView homeView = (HomeView) l.findViewById(R.id.home);
            Animation homeViewZoomAnim = getHomeViewZoomAnim(l, false);
            homeView.startAnimation(homeViewZoomAnim);
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", new float[]{1.0f, 0.0f});
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 0.9f});
            PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 0.9f});
            PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("Y", new float[]{0.0f, (float) (Utilities.getHeightPixels(l) / 4)});
            ObjectAnimator weatherCloseAnim = ObjectAnimator.ofPropertyValuesHolder(setLocationLayer, holder1, holder2, holder3, holder4);
            weatherCloseAnim.setInterpolator(new DecelerateInterpolator(1.0f));
            weatherCloseAnim.setDuration(200);
            weatherCloseAnim.addListener(new WeatherCloseListener(setLocationLayer));
            weatherCloseAnim.start();
            // The overlay is created here when missing, so the fade-out always has a view to
            // animate even if the layer opened without a blur.
            if (LauncherApplication.SDK_VERSION > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                if (blurView == null) {
                    blurView = getBlurView(l);
                }
                AlphaAnimation blurFadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
                blurFadeOutAnim.setDuration(200);
                blurFadeOutAnim.setAnimationListener(new BlurFadeOutListener(l));
                blurView.startAnimation(blurFadeOutAnim);
            }
        }
    }

    /**
     * Renders the drawable at its intrinsic size and blurs it with radius 15. For a LayerDrawable,
     * the intrinsic size is the largest size among its layers.
     */
    public static Bitmap dw2BlurBm(Context context, Drawable layerDrawable) {
        Bitmap.Config config;
        int width = layerDrawable.getIntrinsicWidth();
        int height = layerDrawable.getIntrinsicHeight();
        // -1 is PixelFormat.OPAQUE. An opaque drawable needs no alpha, so it uses RGB_565; any
        // other opacity keeps ARGB_8888.
        if (layerDrawable.getOpacity() != -1) {
            config = Bitmap.Config.ARGB_8888;
        } else {
            config = Bitmap.Config.RGB_565;
        }
        Bitmap mBitmap = Bitmap.createBitmap(width, height, config);
        Canvas mCanvas = new Canvas(mBitmap);
        layerDrawable.setBounds(0, 0, layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight());
        layerDrawable.draw(mCanvas);
        return fastblur(context, mBitmap, 15);
    }

    /**
     * Runs a stack blur: a horizontal pass followed by a vertical pass, each using a sliding
     * window of 2*radius+1 pixels with triangular weights. The source bitmap is never modified,
     * because the method works on a mutable copy. A radius below 1 returns null.
     */
    public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        if (radius < 1) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[(w * h)];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // For radius 15, div is 31 and divsum is 16. The weights run 1,2,…,16,…,2,1 and add up to
        // divsum squared, which is 256.
        int div = (radius * 2) + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int[] vmin = new int[Math.max(w, h)];
        int divsum = (div + 1) >> 1;
        // dv is a lookup table for dividing by the weight total. With radius 15 it holds 65536
        // entries, and dv[i] equals i/256. The largest channel sum is 255*256 = 65280, which stays
        // within the table.
        int[] dv = new int[(divsum * divsum * 256)];
        for (int i = 0; i < divsum * 256 * divsum; i++) {
            dv[i] = i / (divsum * divsum);
        }
        // Circular buffer of div entries, each holding the r, g and b values of one pixel
        // currently inside the window.
        int[][] stack = (int[][]) Array.newInstance(Integer.TYPE, new int[]{div, 3});
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;
        for (int y = 0; y < h; y++) {
            int routsum = 0;
            int goutsum = 0;
            int boutsum = 0;
            int rinsum = 0;
            int ginsum = 0;
            int binsum = 0;
            int rsum = 0;
            int gsum = 0;
            int bsum = 0;
            // Seeds the window for the row. The left half repeats the first pixel because the
            // index is clamped to 0. outsum holds the centre and left side, insum holds the right
            // side, and sum holds the weighted total.
            for (int i2 = -radius; i2 <= radius; i2++) {
                int[] sir = stack[radius + i2];
                int p = pix[Math.min(wm, Math.max(i2, 0)) + yi];
                // Reads bits 16–23, 8–15 and 0–7 of the packed pixel as the red, green and blue
                // channels.
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = p & 255;
                int rbs = r1 - Math.abs(i2);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i2 > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }
            int stackpointer = radius;
            // For each pixel this step writes the averaged value and then slides the window one
            // step right. It drops the weight of the outgoing half, replaces the oldest buffer
            // entry with the next pixel on the right, and moves the centre entry from the incoming
            // sum to the outgoing sum.
            for (int x = 0; x < w; x++) {
                r[yi] = dv[rsum];
                g[yi] = dv[gsum];
                b[yi] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir2 = stack[((stackpointer - radius) + div) % div];
                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];
                // The clamped right-edge offsets are computed only on the first row and reused for
                // every later row, so pixels past the last column repeat column wm.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p2 = pix[yw + vmin[x]];
                sir2[0] = (p2 & 16711680) >> 16;
                sir2[1] = (p2 & 65280) >> 8;
                sir2[2] = p2 & 255;
                rinsum += sir2[0];
                ginsum += sir2[1];
                binsum += sir2[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                sir2 = stack[stackpointer % div];
                routsum += sir2[0];
                goutsum += sir2[1];
                boutsum += sir2[2];
                rinsum -= sir2[0];
                ginsum -= sir2[1];
                binsum -= sir2[2];
                yi++;
            }
            yw += w;
        }
        // The vertical pass reads the horizontally blurred channel arrays and writes back into
        // pix, column by column.
        for (int x2 = 0; x2 < w; x2++) {
            int rinsum2;
            int ginsum2;
            int rsum2 = 0;
            int gsum2 = 0;
            int bsum2 = 0;
            int yp = (-radius) * w;
            int routsum2 = 0;
            int goutsum2 = 0;
            int boutsum2 = 0;
            rinsum2 = 0;
            ginsum2 = 0;
            int binsum2 = 0;
            for (int i2 = -radius; i2 <= radius; i2++) {
                // yp starts radius rows above the top and is clamped to 0, so rows above the image
                // repeat row 0. It advances only while i2 is below hm, which keeps it inside the
                // image when the height is small.
                int yi2 = Math.max(0, yp) + x2;
                int[] sir3 = stack[i2 + radius];
                sir3[0] = r[yi2];
                sir3[1] = g[yi2];
                sir3[2] = b[yi2];
                int rbs2 = r1 - Math.abs(i2);
                rsum2 += r[yi2] * rbs2;
                gsum2 += g[yi2] * rbs2;
                bsum2 += b[yi2] * rbs2;
                if (i2 > 0) {
                    rinsum2 += sir3[0];
                    ginsum2 += sir3[1];
                    binsum2 += sir3[2];
                } else {
                    routsum2 += sir3[0];
                    goutsum2 += sir3[1];
                    boutsum2 += sir3[2];
                }
                if (i2 < hm) {
                    yp += w;
                }
            }
            yi = x2;
            int stackpointer = radius;
            for (int y2 = 0; y2 < h; y2++) {
                // Replaces the colour channels and keeps the top byte of the original pixel
                // unchanged, so alpha is not blurred.
                pix[yi] = ((dv[rsum2] << 16) | (pix[yi] & -16777216)) | ((dv[gsum2] << 8) | dv[bsum2]);
                rsum2 -= routsum2;
                gsum2 -= goutsum2;
                bsum2 -= boutsum2;
                int[] sir4 = stack[((stackpointer - radius) + div) % div];
                routsum2 -= sir4[0];
                goutsum2 -= sir4[1];
                boutsum2 -= sir4[2];
                // On the first column, vmin is reused to hold the row offsets, clamped to the last
                // row, of the pixel entering the window below.
                if (x2 == 0) {
                    vmin[y2] = Math.min(y2 + r1, hm) * w;
                }
                int p3 = x2 + vmin[y2];
                sir4[0] = r[p3];
                sir4[1] = g[p3];
                sir4[2] = b[p3];
                rinsum2 += sir4[0];
                ginsum2 += sir4[1];
                binsum2 += sir4[2];
                rsum2 += rinsum2;
                gsum2 += ginsum2;
                bsum2 += binsum2;
                stackpointer = (stackpointer + 1) % div;
                sir4 = stack[stackpointer];
                routsum2 += sir4[0];
                goutsum2 += sir4[1];
                boutsum2 += sir4[2];
                rinsum2 -= sir4[0];
                ginsum2 -= sir4[1];
                binsum2 -= sir4[2];
                yi += w;
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Creates the overlay once per decor. Both dimensions use -1 (MATCH_PARENT) so it fills the
     * window, and index 0 places it under the existing content.
     */
    public static View getBlurView(Activity mContext) {
        if (blurView == null) {
            FrameLayout decor = (FrameLayout) mContext.getWindow().getDecorView();
            blurView = new View(mContext.getBaseContext());
            LayoutParams p = new LayoutParams(-1, -1);
            decor.addView(blurView, 0, p);
        }
        return blurView;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Opening plays the zoom-out resource on the home view, and closing plays the zoom-in
     * resource.
     */
    public static final Animation getHomeViewZoomAnim(Context context, boolean isOpening) {
        if (isOpening) {
            return AnimationUtils.loadAnimation(context, R.anim.homeview_zoom_out);
        }
        return AnimationUtils.loadAnimation(context, R.anim.homeview_zoom_in);
    }

    /**
     * Returns window coordinates, not screen coordinates, in the order x then y.
     */
    public static int[] getViewPos(View view) {
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        return pos;
    }

    public static void hideAppListViewBg(Activity l) {
        removeBlurView(l);
    }

    public static boolean isAniming() {
        return animating;
    }

    /**
     * Opening starts a background blur of the current view. It then flies copies of up to nine
     * folder icons from iconPos to their cells while the current view fades out. Closing fades the
     * view back in and fades out the overlay. If the overlay exists, it flies the copies back to
     * iconPos; otherwise it runs animEnd at once. The listener classes decide what happens once
     * each animation ends.
     */
    public static void playOpenFolderAnim(ViewManager viewManager, Launcher launcher, FolderHolder holder, FolderLayer folderLayer, Folder folder, int[] iconPos, Runnable animEnd, boolean isOpenFolder) {
        HomeView homeView = (HomeView) launcher.findViewById(R.id.home);
        AppListView appListView = (AppListView) launcher.findViewById(R.id.all_apps_view);
        IBaseView curView = viewManager.getCurrentView();
        ViewGroup contentContainer = (ViewGroup) folderLayer.findViewById(R.id.anim_view);
        View openIv = folderLayer.findViewById(R.id.folder_layout);
        // The overlay is only prepared above ICS. When it is null, the close path skips the blur
        // fade and the flying icons.
        if (LauncherApplication.isAboveICS()) {
            blurView = getBlurView(launcher);
        }
        if (isOpenFolder) {
            if (curView instanceof HomeView) {
                openFolderTask = (BlurBackgroundTask) new BlurBackgroundTask((byte) 0).execute(new Object[]{Integer.valueOf(0), homeView});
            } else if (curView instanceof AppListView) {
                openFolderTask = (BlurBackgroundTask) new BlurBackgroundTask((byte) 0).execute(new Object[]{Integer.valueOf(0), appListView});
            }
            contentContainer.setAlpha(1.0f);
            contentContainer.removeAllViews();
            ArrayList folderItems = ((IFolderInfo) holder.getTag()).getAll();
            ViewGroup folderContentLayer = (ViewGroup) folder.findViewById(R.id.folder_content);
            int[] targetPos = new int[2];
            int lastAppIndex;
            // Limits the flying icons to indices 0 through 8. For example, 12 items animate 9
            // icons, while 5 items give a lastAppIndex of 4 and animate all 5.
            if (folderItems.size() > 8) {
                lastAppIndex = 8;
            } else {
                lastAppIndex = folderItems.size() - 1;
            }
            int realAppIconSize = (int) (((float) Utilities.getAppIconSize()) * LauncherPreferenceHelper.iconScale);
            // Moves the start point up by half an icon. This changes the caller's array, and a
            // later close call uses the same array as its return target.
            iconPos[1] = iconPos[1] - (realAppIconSize / 2);
            try {
                for (int i = 0; i < folderItems.size() && i <= lastAppIndex; i++) {
                    View flyingIcon = new View(homeView.getContext());
                    flyingIcon.setLayoutParams(new LayoutParams(realAppIconSize, realAppIconSize));
                    flyingIcon.setX((float) iconPos[0]);
                    flyingIcon.setY((float) iconPos[1]);
                    flyingIcon.setBackgroundDrawable(new BitmapDrawable(((BaseItemInfo) folderItems.get(i)).iconBitmap));
                    contentContainer.addView(flyingIcon);
                    View toIcon = folderContentLayer.getChildAt(i);
                    toIcon.getLocationInWindow(targetPos);
                    // Centres the icon horizontally in its target cell, subtracts the status bar
                    // height to match the layer's coordinates, and adds the cell's top padding.
                    targetPos[0] = targetPos[0] + ((toIcon.getWidth() - realAppIconSize) / 2);
                    int top = targetPos[1] - launcher.getViewManager().getStatusBarHeight();
                    targetPos[1] = top + toIcon.getPaddingTop();
                    if (flyingIcon.isHardwareAccelerated()) {
                        flyingIcon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                    ObjectAnimator folderIconAnim = ObjectAnimator.ofFloat(flyingIcon, "translationX", new float[]{(float) iconPos[0], (float) targetPos[0]});
                    ObjectAnimator translateAnim2 = ObjectAnimator.ofFloat(flyingIcon, "translationY", new float[]{(float) iconPos[1], (float) targetPos[1]});
                    ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(flyingIcon, "scaleX", new float[]{0.25f, 1.0f});
                    ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(flyingIcon, "scaleY", new float[]{0.25f, 1.0f});
                    AnimatorSet iconAnimSet = new AnimatorSet();
                    // The listener receives whether this icon is the first and whether it is the
                    // last, so work that runs once per transition can attach to one icon.
                    iconAnimSet.addListener(new FolderOpenIconListener(i == 0, flyingIcon, i == lastAppIndex, contentContainer, openIv));
                    iconAnimSet.setDuration(200);
                    iconAnimSet.play(folderIconAnim).with(translateAnim2).with(scaleAnimX).with(scaleAnimY);
                    iconAnimSet.start();
                }
            } catch (Exception e) {
                // Any failure while building the icons cancels the whole opening: the flag is
                // cleared, the overlay and captures are released, the folder is closed, and the
                // fade-out is skipped.
                e.printStackTrace();
                animating = false;
                removeBlurView(launcher);
                viewManager.closeFolder(true, true);
                return;
            }
            AlphaAnimation openFadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
            openFadeOutAnim.setDuration(200);
            // The fill-after settings keep the faded view invisible after the 200 ms animation,
            // until something resets it.
            openFadeOutAnim.setFillEnabled(true);
            openFadeOutAnim.setFillAfter(true);
            openFadeOutAnim.setAnimationListener(new FolderOpenFadeListener(curView, appListView, contentContainer, openIv));
            if (curView instanceof HomeView) {
                homeView.startAnimation(openFadeOutAnim);
            } else if (curView instanceof AppListView) {
                appListView.startAnimation(openFadeOutAnim);
            }
        } else {
            AlphaAnimation contentFadeInAnim = new AlphaAnimation(0.0f, 1.0f);
            contentFadeInAnim.setDuration(200);
            contentFadeInAnim.setAnimationListener(new FolderCloseFadeListener(curView, appListView));
            if (curView instanceof HomeView) {
                homeView.startAnimation(contentFadeInAnim);
            } else if (curView instanceof AppListView) {
                appListView.startAnimation(contentFadeInAnim);
            }
            if (blurView != null) {
                if (blurView.isHardwareAccelerated()) {
                    blurView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                AlphaAnimation blurFadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
                blurFadeOutAnim.setDuration(200);
                blurFadeOutAnim.setAnimationListener(new BlurRemoveRunListener(launcher, animEnd));
                blurView.startAnimation(blurFadeOutAnim);
                AlphaAnimation blurFadeOutAnim2 = new AlphaAnimation(1.0f, 0.0f);
                blurFadeOutAnim2.setDuration(200);
                blurView.startAnimation(blurFadeOutAnim2);
                // Shows the container of flying copies and hides the folder layout, so only the
                // copies appear to return.
                contentContainer.setAlpha(1.0f);
                openIv.setAlpha(0.0f);
                int realAppIconSize = (int) (((float) Utilities.getAppIconSize()) * LauncherPreferenceHelper.iconScale);
                if (contentContainer.getChildCount() > 0) {
                    for (int i = 0; i < contentContainer.getChildCount(); i++) {
                        boolean isLastApp;
                        if (i == contentContainer.getChildCount() - 1) {
                            isLastApp = true;
                        } else {
                            isLastApp = false;
                        }
                        boolean isFirstApp;
                        if (i == 0) {
                            isFirstApp = true;
                        } else {
                            isFirstApp = false;
                        }
                        View icon = contentContainer.getChildAt(i);
                        int[] fromPos = new int[2];
                        icon.getLocationInWindow(fromPos);
                        if (icon.isHardwareAccelerated()) {
                            icon.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        // Computes each copy's start point the same way the opening computes its
                        // targets, so the copy returns along the path it came in on.
                        fromPos[0] = fromPos[0] + ((icon.getWidth() - realAppIconSize) / 2);
                        fromPos[1] = fromPos[1] - launcher.getViewManager().getStatusBarHeight() + icon.getPaddingTop();
                        ObjectAnimator folderIconAnim = ObjectAnimator.ofFloat(icon, "translationX", new float[]{(float) fromPos[0], (float) iconPos[0]});
                        ObjectAnimator translateAnim2 = ObjectAnimator.ofFloat(icon, "translationY", new float[]{(float) fromPos[1], (float) iconPos[1]});
                        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(icon, "scaleX", new float[]{1.0f, 0.25f});
                        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(icon, "scaleY", new float[]{1.0f, 0.25f});
                        AnimatorSet iconAnimSet = new AnimatorSet();
                        iconAnimSet.setDuration(200);
                        iconAnimSet.addListener(new FolderCloseIconListener(isFirstApp, icon, contentContainer, isLastApp, launcher, animEnd));
                        iconAnimSet.play(folderIconAnim).with(translateAnim2).with(scaleAnimX).with(scaleAnimY);
                        iconAnimSet.start();
                    }
                } else {
                    removeBlurView(launcher);
                    if (animEnd != null) {
                        animEnd.run();
                    }
                }
            } else {
                // Without an overlay there is nothing to fade, so the transition completes here
                // and the animating flag is cleared.
                if (animEnd != null) {
                    animEnd.run();
                }
                animating = false;
            }
        }
    }

    /**
     * Switches visibility instantly instead of animating. On opening, the current view is hidden
     * and the folder layer shown; on closing, animEnd runs before the current view is made visible
     * again.
     */
    public static void playOpenFolderWithoutAnim(ViewManager viewManager, Launcher launcher, FolderLayer folderLayer, Runnable animEnd, boolean isOpenFolder) {
        HomeView homeView = (HomeView) launcher.findViewById(R.id.home);
        AppListView appListView = (AppListView) launcher.findViewById(R.id.all_apps_view);
        IBaseView curView = viewManager.getCurrentView();
        if (isOpenFolder) {
            if (curView instanceof HomeView) {
                homeView.setVisibility(View.INVISIBLE);
            } else if (curView instanceof AppListView) {
                appListView.setVisibility(View.INVISIBLE);
            }
            folderLayer.setVisibility(View.VISIBLE);
        } else {
            if (animEnd != null) {
                animEnd.run();
            }
            if (curView instanceof HomeView) {
                homeView.setVisibility(View.VISIBLE);
            } else if (curView instanceof AppListView) {
                appListView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The method is static synchronized and also locks the class, which is the same reentrant
     * monitor. The background is detached from the overlay before its bitmap is recycled, so the
     * overlay never draws a recycled bitmap. After this call, any drawable still holding one of
     * the captured bitmaps must not be drawn.
     */
    public static synchronized void removeBlurView(Activity mContext) {
        Drawable bgDrawable;
        synchronized (Choreographer.class) {
            FrameLayout decor = (FrameLayout) mContext.getWindow().getDecorView();
            if (blurView != null) {
                bgDrawable = blurView.getBackground();
                blurView.setBackgroundDrawable(null);
                blurView.setVisibility(View.GONE);
                decor.removeView(blurView);
                blurView = null;
                if (bgDrawable != null && (bgDrawable instanceof BitmapDrawable)) {
                    ((BitmapDrawable) bgDrawable).getBitmap().recycle();
                }
            }
            // Recycles every capture recorded by the capture helpers and empties the list, so the
            // same bitmap is not recycled twice by later calls.
            Iterator it = blurBitmaps.iterator();
            while (it.hasNext()) {
                ((Bitmap) it.next()).recycle();
            }
            blurBitmaps.clear();
            System.gc();
        }
    }

    /**
     * Puts a solid colour under the optional drawable b. Visibility is left unchanged, so the
     * overlay shows only if it is already visible.
     */
    public static void showAppListViewBg(Activity l, Drawable b, int color) {
        blurView = getBlurView(l);
        Drawable[] drawables = b != null ? new Drawable[]{new ColorDrawable(color), b} : new Drawable[]{new ColorDrawable(color)};
        blurView.setBackgroundDrawable(new LayerDrawable(drawables));
    }

    public static void startAniming() {
        animating = true;
    }

    /**
     * Above API 15 it builds the blurred home-and-wallpaper backdrop synchronously before
     * animating. The layer fades in, grows from 0.9 and rises from a quarter of the screen height,
     * all over 200 ms.
     */
    public static void startWeatherAnim(Launcher l, SetLocationLayer setLocationLayer) {
        BitmapDrawable b = null;
        HomeView homeView = (HomeView) l.findViewById(R.id.home);
        if (LauncherApplication.SDK_VERSION > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            b = blurBackground(l, homeView);
            blurView = getBlurView(l);
        }
        Animation homeViewZoomAnim = getHomeViewZoomAnim(l, true);
        homeView.startAnimation(homeViewZoomAnim);
        PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("alpha", new float[]{0.0f, 1.0f});
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleX", new float[]{0.9f, 1.0f});
        PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("scaleY", new float[]{0.9f, 1.0f});
        PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("Y", new float[]{(float) (Utilities.getHeightPixels(l) / 4), 0.0f});
        ObjectAnimator weatherOpenAnim = ObjectAnimator.ofPropertyValuesHolder(setLocationLayer, holder1, holder2, holder3, holder4);
        weatherOpenAnim.setInterpolator(new DecelerateInterpolator(1.0f));
        weatherOpenAnim.setDuration(200);
        weatherOpenAnim.start();
        if (LauncherApplication.SDK_VERSION > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // The overlay fades only to half opacity. If blending returned null, the background is
            // cleared instead of showing a blur.
            AlphaAnimation blurFadeInAnim = new AlphaAnimation(0.0f, 0.5f);
            blurFadeInAnim.setDuration(200);
            blurView.setBackgroundDrawable(b);
            blurView.startAnimation(blurFadeInAnim);
            blurView.setVisibility(View.VISIBLE);
        }
    }

    public static void stopAniming() {
        animating = false;
    }
}
