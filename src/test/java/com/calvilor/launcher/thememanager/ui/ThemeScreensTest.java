package com.calvilor.launcher.thememanager.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.stub.ThemeServer;
import com.calvilor.launcher.thememanager.service.FetchThemeDataService;
import com.calvilor.launcher.thememanager.service.ThemeProvider;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.ThemeUtils;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.thememanager.view.PagerContainer;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.ui.homeview.Workspace;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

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
 * The theme screens against the theme server stand-in: the local list, applying a theme, the
 * online list and a theme's detail, and downloading a theme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWallpaperManager.class)
public class ThemeScreensTest {
    /** Colour of the server's theme "Ocean" (tid 101): its icons, previews and wallpaper. */
    static final int OCEAN = 0xff1565c0;

    private Application app;
    private ThemeServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Robolectric.setupContentProvider(ThemeProvider.class, "com.calvilor.launcher.thememanager");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // What the theme process does when it starts (LauncherApplication).
        Utils.themeInit(app);
        server = ThemeServer.start();
        waitForLauncherThemeSetUp(app);
    }

    /**
     * The launcher process sets its theme up in the background as it starts (restoring the default
     * theme on a first start); the tests begin once that is done.
     */
    static void waitForLauncherThemeSetUp(Context context) throws InterruptedException {
        waitFor("the launcher's theme set-up", () -> !PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("first_launch", true));
    }

    /** Runs the main looper until done holds, for at most 20 s. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** Runs the service for the intent a screen started it with. */
    static void runService(Intent intent) {
        Robolectric.buildService(FetchThemeDataService.class, intent).create().startCommand(0, 1);
    }

    /** Waits until a service is started with the action, and returns its intent. */
    static Intent waitForService(String action) throws InterruptedException {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] found = new Intent[1];
        waitFor(action, () -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static int pixel(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        Collections.sort(titles);
        return titles;
    }

    /** The local tab, after the theme folder scan it asks for, holding the built-in theme and Ocean. */
    private GridView openLocalThemes() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(mkdirs(ThemeConstants.DEFAULT_FOLDER()), "ocean.mtz"));
        out.write(server.themePackage(101));
        out.close();
        BaiduThemeActivity activity = Robolectric.buildActivity(BaiduThemeActivity.class,
                new Intent().putExtra("fragment_index", 0)).setup().get();
        runService(shadowOf(app).getNextStartedService());
        final GridView grid = (GridView) activity.localFragment.getView().findViewById(R.id.themelist);
        waitFor("two local themes", () -> grid.getChildCount() == 2);
        return grid;
    }

    private static File mkdirs(String path) {
        File dir = new File(path);
        dir.mkdirs();
        return dir;
    }

    @Test
    public void localListShowsBuiltInThemeAndThemePackage() throws Exception {
        assertEquals(java.util.Arrays.asList("Default", "Ocean"), titles(openLocalThemes()));
    }

    @Test
    public void openingAZipWithoutThemeDescriptionEndsTheWait() throws Exception {
        // a zip holding only an icon, opened as a theme file
        File file = new File(mkdirs(ThemeConstants.DEFAULT_FOLDER()), "icons.mtz");
        java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(file));
        zip.putNextEntry(new java.util.zip.ZipEntry("icons/com.android.browser.png"));
        zip.write(new byte[] { 1, 2, 3 });
        zip.close();
        OpenThemeActivity open = Robolectric.buildActivity(OpenThemeActivity.class,
                new Intent().setData(android.net.Uri.fromFile(file))).setup().get();
        runService(waitForService("com.baidu.thememanager.ui.openfile"));
        waitFor("the parse result", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> ThemeConstants.ACTION_PARSE_STATUS.equals(i.getAction())
                        && file.getAbsolutePath().equals(i.getStringExtra("com.baidu.thememanager.extra.filepath"))));
        // the screen stops waiting at once, not when its 10 s timeout ends: the clock stands still
        // while the result, sent from the service's thread, reaches the screen
        for (int i = 0; i < 100 && open.progressBar.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, open.progressBar.getVisibility());
        assertFalse(open.timeoutHandler.hasMessages(0));
    }

    @Test
    public void applyingThemeChangesIconsAndWallpaper() throws Exception {
        GridView grid = openLocalThemes();
        theThemeScreensAreOnTop();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if ("Ocean".equals(((TextView) cell.findViewById(R.id.title)).getText().toString())) {
                cell.findViewById(R.id.action_button).performClick();
            }
        }
        waitFor("the theme-changed broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.calvilor.launcher.theme.changed".equals(i.getAction())));
        assertEquals("Ocean1.0", PreferenceManager.getDefaultSharedPreferences(app).getString("theme_default", ""));
        // the icon the launcher takes for the browser, and the wallpaper
        Utils.iconBeans = Utils.loadIconConfig(app);
        Bitmap icon = Utils.IconDrawableInterceptor(app,
                new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"));
        assertEquals(OCEAN, pixel(icon));
        assertEquals(OCEAN, pixel(RecordingWallpaperManager.wallpaper));
    }

    /** The theme screens are the foreground task, as when the user applies a theme. */
    private void theThemeScreensAreOnTop() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, BaiduThemeActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The online tab with its first page of the latest themes. */
    private ThemeOnlineFragment openOnlineThemes() throws Exception {
        BaiduThemeActivity activity = Robolectric.buildActivity(BaiduThemeActivity.class).setup().get();
        final ThemeOnlineFragment fragment = activity.onlineFragment;
        waitFor("the first page", () -> fragment.adapters[0].getDataCount() > 0);
        return fragment;
    }

    @Test
    public void onlineListPagesFromServer() throws Exception {
        ThemeOnlineFragment fragment = openOnlineThemes();
        assertEquals(9, fragment.adapters[0].getDataCount());
        // scrolling to the end shows the footer, which asks for page 2
        final GridView grid = (GridView) fragment.getView().findViewById(R.id.gridview);
        grid.setSelection(fragment.adapters[0].getCount() - 1);
        waitFor("page 2", () -> fragment.adapters[0].getDataCount() == 12);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("sort=latest&page=2&count=9")));
    }

    /** The online detail of the first theme of the latest list, opened from the list. */
    private ThemeDetailOnlineActivity openOnlineDetail() throws Exception {
        ThemeOnlineFragment fragment = openOnlineThemes();
        GridView grid = (GridView) fragment.getView().findViewById(R.id.gridview);
        waitFor("the cells", () -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(ThemeDetailOnlineActivity.class, intent).setup().get();
    }

    @Test
    public void onlineDetailShowsPreviews() throws Exception {
        ThemeDetailOnlineActivity detail = openOnlineDetail();
        final ViewPager pager = ((PagerContainer) detail.findViewById(R.id.pager_container)).getViewPager();
        waitFor("the preview list", () -> pager.getAdapter() != null);
        // the description page and the theme's two previews
        assertEquals(3, pager.getAdapter().getCount());
        byte[] png = new java.net.URL(detail.previewUrls.get(0)).openStream().readAllBytes();
        final int color = pixel(BitmapFactory.decodeByteArray(png, 0, png.length));
        waitFor("the first preview shown", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.wallpaper_preview);
                if (image != null && detail.previewUrls.get(0).equals(image.getTag())
                        && image.getDrawable() instanceof BitmapDrawable
                        && pixel(((BitmapDrawable) image.getDrawable()).getBitmap()) == color) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void onlineDetailOfUnknownThemeShowsError() throws Exception {
        // the server answers ret 1 for a theme it does not hold
        Intent intent = new Intent().putExtra("theme_id", 999).putExtra("title", "Gone")
                .putExtra("theme_url", ThemeServer.HOST + "/theme/package/gone.mtz");
        ThemeDetailOnlineActivity detail = Robolectric.buildActivity(ThemeDetailOnlineActivity.class, intent)
                .setup().get();
        View error = detail.findViewById(R.id.theme_detailonline_loading_error);
        waitFor("the error view", () -> error.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the error view is on screen", error.isShown());
    }

    @Test
    public void downloadedThemeIsStoredAndOpensAsLocal() throws Exception {
        ThemeDetailOnlineActivity detail = openOnlineDetail();
        // the service runs, as once the theme screens opened: it hears the download's end
        Robolectric.buildService(FetchThemeDataService.class).create();
        String url = detail.themeUrl;
        detail.findViewById(R.id.icon_theme_btn_apply).performClick();
        runService(waitForService("com.calvilor.launcher.independent.download_completed"));
        waitFor("the local detail", () -> {
            Intent next = shadowOf(detail).peekNextStartedActivity();
            return next != null && ThemeDetailActivity.class.getName().equals(next.getComponent().getClassName());
        });
        File file = new File(Utils.getPathFromUrl(url));
        int tid = detail.themeId;
        assertArrayEquals(server.themePackage(tid), Files.readAllBytes(file.toPath()));
        int id = shadowOf(detail).getNextStartedActivity().getIntExtra("_id", -1);
        assertNotEquals(-1, id);
        assertEquals(id, ThemeUtils.checkThemeExist(app, file.getAbsolutePath()));
    }

    @Test
    public void applyingFromDetailScreenGivesHomeShortcutThemeIcon() throws Exception {
        // Settings, which the default workspace puts on a page and the themes have an icon for
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings).exported = true;
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, main);
        // The set-up above already made the launcher's database, without Settings.
        app.deleteDatabase("launcher.db");
        UiTestSupport.setUp();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Workspace workspace = launcher.getViewManager().getWorkspace();
        IntSupplier icon = () -> UiTestSupport.find(workspace, BubbleTextView.class).stream()
                .filter(v -> v.getTag() instanceof HomeShortcutInfo
                        && settings.equals(((HomeShortcutInfo) v.getTag()).intent.getComponent()))
                .mapToInt(v -> pixel(((FastBitmapDrawable) v.getCompoundDrawables()[1]).getBitmap()))
                .findFirst().orElse(0);
        waitFor("the Settings shortcut", () -> icon.getAsInt() != 0);
        assertNotEquals(OCEAN ^ 0x303030, icon.getAsInt());
        GridView grid = openLocalThemes();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("Ocean".equals(((TextView) grid.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
                grid.getChildAt(i).findViewById(R.id.thumbnail).performClick();
            }
        }
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor("the detail", () -> detail.findViewById(R.id.icon_theme_btn_apply) != null);
        theThemeScreensAreOnTop();
        shadowOf(app).clearBroadcastIntents();
        detail.findViewById(R.id.icon_theme_btn_apply).performClick();
        waitFor("the theme-changed broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.calvilor.launcher.theme.changed".equals(i.getAction())));
        assertEquals("Ocean1.0", PreferenceManager.getDefaultSharedPreferences(app).getString("theme_default", ""));
        assertTrue(detail.isFinishing());
        waitFor("the theme's icon on the home screen", () -> icon.getAsInt() == (OCEAN ^ 0x303030));
    }
}
