package com.calvilor.launcher.ui.applistview;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static com.calvilor.launcher.ui.UiTestSupport.touch;
import static com.calvilor.launcher.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.LauncherSettings;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app list opened from the home screen: its grid shows the installed apps sorted by name, by
 * install time or by use as picked from its menu, a tap starts an app, an app hidden in the hide
 * mode leaves the grid, a long-pressed app dragged to the home bar lands on the home screen, and
 * the stored list mode shows the index list instead of pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class AppListTest {
    private Launcher launcher;
    private AppListView appList;

    /** The apps of the grid, page after page. */
    static List<BubbleTextView> gridApps(AppsCustomizePagedView grid) {
        List<BubbleTextView> result = new ArrayList<BubbleTextView>();
        for (int p = 0; p < grid.getPageCount(); p++) {
            grid.loadAssociatedPages(p, true);
            for (BubbleTextView v : find(grid.getPageAt(p), BubbleTextView.class)) {
                if (v.getTag() instanceof ListAppInfo) {
                    result.add(v);
                }
            }
        }
        return result;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<String>();
        for (BubbleTextView v : gridApps(appList.getAppsView())) {
            titles.add(v.getText().toString());
        }
        return titles;
    }

    /** The apps of the index list, row after row, each after its row's section letter if any. */
    private List<String> listTitles() {
        List<String> titles = new ArrayList<String>();
        HeaderListView list = appList.headerListView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView section = (TextView) list.getChildAt(i).findViewById(R.id.tab_text);
            if (section.getVisibility() != View.GONE) {
                titles.add(section.getText().toString());
            }
            for (BubbleTextView v : find(list.getChildAt(i), BubbleTextView.class)) {
                if (v.getVisibility() == View.VISIBLE && v.getTag() instanceof ListAppInfo) {
                    titles.add(v.getText().toString());
                }
            }
        }
        return titles;
    }

    @Before
    public void setUp() throws Exception {
        UiTestSupport.setUp("Zebra", "Apple", "Mango", "Kiwi");
        // Installed newest first: Zebra, Mango, Kiwi, Apple.
        String[] byAge = { "apple", "kiwi", "mango", "zebra" };
        for (int i = 0; i < byAge.length; i++) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo("com.example." + byAge[i]).firstInstallTime = 1000L * (i + 1);
        }
    }

    /** Starts the launcher with the stored app list mode and opens the app list. */
    private void open(int mode) throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("app_list_mode", mode).putInt("SORT", 2).commit();
        // What the application reads at its start.
        LauncherPreferenceHelper.init(RuntimeEnvironment.getApplication());
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        appList = launcher.getViewManager().getAppListView();
        // The home screen takes no switch while it still loads.
        waitFor(() -> !launcher.getViewManager().getHomeView().isWorkSpaceLocked());
        // What a pinch on the home screen does.
        launcher.getViewManager().switchView(R.id.aio, new IBaseView.SwitchData());
        waitFor(() -> appList.isVisible() && (titles().size() == 4 || !listTitles().isEmpty()));
    }

    @Test
    public void showsEveryInstalledAppSortedByName() throws Exception {
        open(0);
        assertEquals(appList, launcher.getViewManager().getCurrentView());
        assertEquals(Arrays.asList("Apple", "Kiwi", "Mango", "Zebra"), titles());
    }

    @Test
    public void tappingAnAppStartsIt() throws Exception {
        open(0);
        gridApps(appList.getAppsView()).get(2).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.mango", "com.example.mango.Main"), started.getComponent());
    }

    @Test
    public void hidingAnAppRemovesItFromTheGrid() throws Exception {
        open(0);
        appList.enterHideApps();
        shadowOf(Looper.getMainLooper()).idle();
        // In the hide mode every app shows; a tap marks Kiwi hidden and the save button keeps it.
        BubbleTextView kiwi = gridApps(appList.getAppsView()).get(1);
        kiwi.performClick();
        launcher.findViewById(R.id.hide_apps_btn).performClick();
        waitFor(() -> titles().size() == 3);
        assertEquals(Arrays.asList("Apple", "Mango", "Zebra"), titles());
        assertFalse(((ListAppInfo) kiwi.getTag()).isVisible);
    }

    @Test
    public void leavingTheHideModeWithoutSavingTakesTheChangeBack() throws Exception {
        open(0);
        appList.enterHideApps();
        shadowOf(Looper.getMainLooper()).idle();
        BubbleTextView kiwi = gridApps(appList.getAppsView()).get(1);
        kiwi.performClick();
        assertFalse(((ListAppInfo) kiwi.getTag()).isVisible);
        launcher.findViewById(R.id.exit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ListAppInfo) kiwi.getTag()).isVisible);
        assertEquals(Arrays.asList("Apple", "Kiwi", "Mango", "Zebra"), titles());
    }

    /** Picks a sort entry as the user does: the list's menu button, "sort", then the entry. */
    private void sortBy(int entry) throws Exception {
        launcher.findViewById(R.id.menu_icon).performClick();
        launcher.getPopupWindow().getContentView().findViewById(R.id.btn_sort).performClick();
        waitFor(() -> appList.getIconSortPopup() != null && appList.getIconSortPopup().isShowing());
        appList.getIconSortPopup().getContentView().findViewById(entry).performClick();
        waitFor(() -> appList.getIconSortPopup() == null && titles().size() == 4);
    }

    @Test
    public void sortsByInstallTimeAndByUse() throws Exception {
        open(0);
        sortBy(R.id.sort_time_up);
        assertEquals(Arrays.asList("Zebra", "Mango", "Kiwi", "Apple"), titles());
        // Kiwi started twice and Apple once lead the sort by use.
        for (int i : new int[] { 2, 3, 2 }) {
            gridApps(appList.getAppsView()).get(i).performClick();
        }
        sortBy(R.id.sort_frequency);
        assertEquals(Arrays.asList("Kiwi", "Apple", "Mango", "Zebra"), titles());
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("SORT", -1));
    }

    @Test
    public void aNewlyInstalledAppIsSortedInAndTheOrderSaved() throws Exception {
        open(0);
        sortBy(R.id.sort_frequency);
        UiTestSupport.install("Banana");
        UiTestSupport.sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.banana");
        waitFor(() -> titles().size() == 5);
        assertEquals(Arrays.asList("Apple", "Banana", "Kiwi", "Mango", "Zebra"), titles());
        waitFor(() -> sortIndex("com.example.banana") == 1);
    }

    private int sortIndex(String pkg) {
        Cursor c = launcher.getContentResolver().query(LauncherSettings.AllAppList.CONTENT_URI,
                new String[] { "sort_index" }, "intent like ?", new String[] { "%" + pkg + "/%" }, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }

    @Test
    public void storedListModeShowsTheIndexListInsteadOfPages() throws Exception {
        open(3);
        assertEquals(View.GONE, appList.getAppsView().getVisibility());
        assertEquals(View.VISIBLE, appList.headerListView.getVisibility());
        // One section per pinyin initial, in letter order (the first rows that fit the screen).
        assertEquals(Arrays.asList("A", "Apple", "K", "Kiwi"), listTitles().subList(0, 4));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real font metrics, so the index draws its icon row
    public void touchingALetterOfTheIndexMovesTheListToIt() throws Exception {
        // More sections than the screen holds, so the list can move; the data singletons start
        // again so that they load these apps too.
        UiTestSupport.setUp("Nectarine", "Olive", "Peach");
        open(3);
        IndexView index = appList.indexView;
        // Where the index draws its 'M'.
        float[] m = new float[1];
        index.draw(new Canvas(Bitmap.createBitmap(index.getWidth(), index.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if ("M".equals(text)) {
                    m[0] = y;
                }
            }
        });
        int[] at = new int[2];
        index.getLocationOnScreen(at);
        View root = launcher.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        touch(root, MotionEvent.ACTION_DOWN, at[0] + index.getWidth() / 2f, at[1] + m[0], down);
        touch(root, MotionEvent.ACTION_UP, at[0] + index.getWidth() / 2f, at[1] + m[0], down);
        waitFor(() -> !appList.headerListView.isLayoutRequested());
        assertEquals(Arrays.asList("M", "Mango"), listTitles().subList(0, 2));
    }

    @Test
    public void longPressedAppDroppedOnTheHomeBarBecomesAHomeShortcut() throws Exception {
        open(0);
        BubbleTextView mango = gridApps(appList.getAppsView()).get(2);
        View root = launcher.getWindow().getDecorView();
        int[] from = new int[2];
        mango.getLocationOnScreen(from);
        long down = SystemClock.uptimeMillis();
        touch(root, MotionEvent.ACTION_DOWN, from[0] + mango.getWidth() / 2f, from[1] + mango.getHeight() / 2f, down);
        assertTrue(mango.performLongClick());
        assertTrue(appList.getDragController().isDragging());
        // The bar that takes an item home shows while the drag runs.
        waitFor(() -> appList.backHomeImage.getVisibility() == View.VISIBLE && draw(root));
        int[] to = new int[2];
        appList.backHomeImage.getLocationOnScreen(to);
        float x = to[0] + appList.backHomeImage.getWidth() / 2f;
        float y = to[1] + appList.backHomeImage.getHeight() / 2f;
        touch(root, MotionEvent.ACTION_MOVE, x, y, down);
        touch(root, MotionEvent.ACTION_UP, x, y, down);
        assertFalse(appList.getDragController().isDragging());
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] { "container" }, "intent like ?", new String[] { "%com.example.mango/%" }, null);
        assertTrue(c.moveToFirst());
        assertEquals(-100, c.getInt(0));
        c.close();
    }

    /** One frame of the window, so view animations move on. */
    private static boolean draw(View root) {
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }
}
