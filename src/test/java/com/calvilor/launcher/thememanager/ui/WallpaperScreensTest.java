package com.calvilor.launcher.thememanager.ui;

import static com.calvilor.launcher.thememanager.ui.ThemeScreensTest.pixel;
import static com.calvilor.launcher.thememanager.ui.ThemeScreensTest.runService;
import static com.calvilor.launcher.thememanager.ui.ThemeScreensTest.waitFor;
import static com.calvilor.launcher.thememanager.ui.ThemeScreensTest.waitForService;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.stub.ThemeServer;
import com.calvilor.launcher.thememanager.service.FetchThemeDataService;
import com.calvilor.launcher.thememanager.service.ThemeProvider;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The wallpaper screens against the wallpaper server stand-in: the local list and setting a local
 * wallpaper; the online categories, a category's list, and downloading and setting a wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWallpaperManager.class)
public class WallpaperScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Robolectric.setupContentProvider(ThemeProvider.class, "com.calvilor.launcher.thememanager");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Utils.themeInit(app);
        ThemeServer.start();
        ThemeScreensTest.waitForLauncherThemeSetUp(app);
    }

    /** Clicks the view with the id in each cell until one starts an activity; returns its intent. */
    private static Intent clickCell(Activity activity, GridView grid, int id, String extra, String value) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).findViewById(id).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && (extra == null || String.valueOf(next.getExtras().get(extra)).endsWith(value))) {
                return next;
            }
        }
        throw new AssertionError("no cell opened " + value);
    }

    @Test
    public void localWallpaperListedAndSet() throws Exception {
        File dir = new File(ThemeConstants.DEFAULT_FOLDER());
        dir.mkdirs();
        Bitmap beach = Bitmap.createBitmap(60, 100, Bitmap.Config.ARGB_8888);
        beach.eraseColor(0xffffb74d);
        FileOutputStream out = new FileOutputStream(new File(dir, "beach.png"));
        beach.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        BaiduWallpaperActivity activity = Robolectric.buildActivity(BaiduWallpaperActivity.class).setup().get();
        runService(waitForService("com.calvilor.launcher.thememanager.defaultFolder.exists_check_wallpaper"));
        // the built-in wallpaper and the one on the card
        final GridView grid = (GridView) activity.localFragment.getView().findViewById(R.id.gridView);
        waitFor("two local wallpapers", () -> grid.getChildCount() == 2);
        Intent intent = clickCell(activity, grid, R.id.iv_category_cover, "currentItem", "beach.png");
        WallpaperDetailLocalActivity detail = Robolectric.buildActivity(WallpaperDetailLocalActivity.class, intent)
                .setup().get();
        waitFor("the wallpaper pager", () -> detail.pager != null);
        detail.findViewById(R.id.setWallpaperBtn).performClick();
        waitFor("the wallpaper set", () -> pixel(RecordingWallpaperManager.wallpaper) == 0xffffb74d);
    }

    // Waits for stubs/android/net/http/AndroidHttpClient to build its client without
    // SSLConnectionSocketFactory, whose class cannot load under Robolectric (android-all's older
    // org.apache.http classes come first); with that, it passes.
    @Test
    public void onlineWallpaperDownloadedAndSet() throws Exception {
        Robolectric.buildService(FetchThemeDataService.class).create();
        BaiduWallpaperActivity activity = Robolectric.buildActivity(BaiduWallpaperActivity.class).setup().get();
        // the categories, then the list of "Nature"
        final GridView categories = (GridView) activity.onlineFragment.getView().findViewById(R.id.gridView);
        waitFor("the categories", () -> categories.getChildCount() == 2);
        Intent intent = clickCell(activity, categories, R.id.iv_category_cover, "currentCategory", "Nature");
        WallpaperListOnlineActivity list = Robolectric.buildActivity(WallpaperListOnlineActivity.class, intent)
                .setup().get();
        waitFor("the wallpapers of Nature", () -> list.adapter.getDataCount() == 5 && list.gridView.getChildCount() > 0);
        intent = clickCell(list, list.gridView, R.id.preview, null, null);
        WallpaperDetailOnlineActivity detail = Robolectric.buildActivity(WallpaperDetailOnlineActivity.class, intent)
                .setup().get();
        View button = detail.findViewById(R.id.setWallpaperBtn);
        // the first tap downloads; once the download is in the wallpaper table the next one sets it
        button.performClick();
        runService(waitForService("com.calvilor.launcher.independent.download_completed"));
        waitFor("the wallpaper downloaded", () -> button.isEnabled());
        button.performClick();
        byte[] png = new java.net.URL(ThemeServer.HOST + "/wp/orig/Nature/0.png").openStream().readAllBytes();
        final int color = pixel(BitmapFactory.decodeByteArray(png, 0, png.length));
        waitFor("the wallpaper set", () -> pixel(RecordingWallpaperManager.wallpaper) == color);
    }
}
