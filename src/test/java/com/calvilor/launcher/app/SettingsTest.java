package com.calvilor.launcher.app;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static com.calvilor.launcher.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.homeview.CellLayout;
import com.calvilor.launcher.ui.homeview.DoubleClickSelectDialog;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The settings screens, reached from the launcher menu: a setting is stored and applied to the
 * home screen; the double-tap gesture; the about screen and the user agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static final ComponentName APPLE = new ComponentName("com.example.apple",
            "com.example.apple.Main");
    private static final ComponentName KIWI = new ComponentName("com.example.kiwi",
            "com.example.kiwi.Main");
    private Launcher launcher;
    private Workspace workspace;

    @Before
    public void setUp() throws Exception {
        UiTestSupport.setUp("Apple", "Kiwi");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        workspace = launcher.getViewManager().getWorkspace();
        waitFor(() -> workspace.getChildCount() > 0 && workspace.getWidth() > 0
                && !launcher.getViewManager().getHomeView().isWorkSpaceLocked());
    }

    /** Starts the activity the last one asked for, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The settings screen, opened from the launcher menu. */
    private LauncherPreference openSettings() {
        launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MENU));
        launcher.getPopupWindow().getContentView().findViewById(R.id.menu_desktop).performClick();
        // The menu runs the click once it has begun to close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return next(launcher, LauncherPreference.class);
    }

    /** Taps the row of a setting, or only builds it when tap is false. */
    private static View row(PreferenceActivity screen, String key, boolean tap) {
        ListView list = screen.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                View row = adapter.getView(i, null, list);
                if (tap) {
                    list.performItemClick(row, i, adapter.getItemId(i));
                }
                return row;
            }
        }
        throw new AssertionError("no setting " + key);
    }

    private static void tap(PreferenceActivity screen, String key) {
        row(screen, key, true);
    }

    /** Picks an entry of the list dialog that shows now. */
    private static void choose(String label) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** Puts a shortcut of the app Apple on the current page and waits until it shows. */
    private void addShortcut() throws Exception {
        HomeShortcutInfo info = new HomeShortcutInfo();
        info.title = "Apple";
        info.intent = new Intent(Intent.ACTION_MAIN).setComponent(APPLE);
        info.iconBitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        HomeDataManager.getInstance(launcher).addItemToDatabase(info, -100L,
                workspace.getCurrentScreen(), 0, 0, true);
        waitFor(() -> page().getChildAt(0, 0) != null);
    }

    private CellLayout page() {
        return (CellLayout) workspace.getChildAt(workspace.getCurrentScreen());
    }

    private int shortcutIconWidth() {
        for (TextView v : find(workspace, TextView.class)) {
            if (v.getTag() instanceof HomeShortcutInfo) {
                return v.getCompoundDrawables()[1].getIntrinsicWidth();
            }
        }
        throw new AssertionError("no shortcut on the home screen");
    }

    @Test
    public void largeIconsAreStoredAndShownOnTheHomeScreen() throws Exception {
        addShortcut();
        int before = shortcutIconWidth();
        LauncherPreference settings = openSettings();
        tap(settings, "appearance_set");
        HomeAppearanceSetting appearance = next(settings, HomeAppearanceSetting.class);
        tap(appearance, "scale_icon");
        choose("Large");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher)
                .getFloat("scale_icon", 1.0F) > 1.0F);
        waitFor(() -> !launcher.getViewManager().getHomeView().isWorkSpaceLocked()
                && shortcutIconWidth() > before);
    }

    private void tapAt(float x, float y) {
        long down = SystemClock.uptimeMillis();
        View root = launcher.getWindow().getDecorView();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(ev);
            ev.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void doubleTapOnTheHomeScreenStartsTheChosenApp() throws Exception {
        LauncherPreference settings = openSettings();
        tap(settings, "set_gesture");
        GesturePreference gestures = next(settings, GesturePreference.class);
        tap(gestures, "gesture_doubleclick");
        choose("Open an app");
        DoubleClickSelectDialog chooser = next(gestures, DoubleClickSelectDialog.class);
        waitFor(() -> appIn(chooser, "Kiwi") != null);
        appIn(chooser, "Kiwi").performClick();
        assertTrue(chooser.isFinishing());

        // Two taps on an empty cell of the home screen.
        int[] cell = new int[2];
        int x = 0;
        int y = 0;
        while (page().getChildAt(x, y) != null) {
            x = (x + 1) % page().getCountX();
            y += x == 0 ? 1 : 0;
        }
        page().cellToPoint(x, y, cell);
        int[] loc = new int[2];
        page().getLocationOnScreen(loc);
        tapAt(loc[0] + cell[0] + 10, loc[1] + cell[1] + 10);
        tapAt(loc[0] + cell[0] + 10, loc[1] + cell[1] + 10);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(KIWI, started.getComponent());
    }

    private static View appIn(DoubleClickSelectDialog chooser, String title) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (TextView v : find(chooser.getWindow().getDecorView(), TextView.class)) {
            if (v.getTag() instanceof ListAppInfo && title.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void newSettingsShowTheirHint() throws Exception {
        // Opening the settings turns the keyguard prompt off on this SDK, so its screen comes first.
        BaiduKeyguardPreference keyguard = Robolectric.buildActivity(BaiduKeyguardPreference.class).setup().get();
        assertEquals(View.VISIBLE, row(keyguard, "keyguard_startup", false).findViewById(R.id.new_hint).getVisibility());
        LauncherPreference settings = openSettings();
        assertEquals(View.VISIBLE, row(settings, "font_set", false).findViewById(R.id.new_hint).getVisibility());
    }

    @Test
    public void aboutScreenOpensTheUserAgreement() throws Exception {
        LauncherPreference settings = openSettings();
        tap(settings, "about_launcher");
        AboutBaiduLauncher about = next(settings, AboutBaiduLauncher.class);
        assertEquals(PhoneInfoStateManager.getBuildVersion(about),
                about.findPreference("buildversion").getSummary());
        tap(about, "user_agreement");
        UserAgreement agreement = next(about, UserAgreement.class);
        WebView page = (WebView) agreement.findViewById(R.id.webview);
        assertEquals("file:///android_asset/user_agreement.html",
                shadowOf(page).getLastLoadedUrl());
        // The page is there to be shown.
        agreement.getAssets().open("user_agreement.html").close();
    }
}
