package com.calvilor.launcher.app;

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
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.LauncherSettings;
import com.calvilor.launcher.data.item.HomeFolderInfo;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.ui.folder.Folder;
import com.calvilor.launcher.ui.homeview.CellLayout;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.logic.ViewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: the home screen with its pages, dock and page dots, swiping, launching a shortcut,
 * the launcher menu, and moving or deleting a shortcut by drag and drop.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {
    private Launcher launcher;
    private ViewManager viewManager;
    private Workspace workspace;
    private View root;

    @Before
    public void setUp() throws Exception {
        // Fresh data, and not the first start.
        UiTestSupport.setUp();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        viewManager = launcher.getViewManager();
        workspace = viewManager.getWorkspace();
        root = launcher.getWindow().getDecorView();
        // The window is in touch mode, as it is once a finger has touched the screen.
        root.getViewRootImpl().touchModeChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The home data loads in the background and is bound on the main thread; the dock always
        // gets at least its add button then.
        for (int i = 0; i < 300 && viewManager.getHomeView().mDockBar.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        frames(5);
    }

    /** Draws the window a few times while the clock runs, as the screen would. */
    private void frames(int count) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(c);
        }
    }

    /** One touch event, then one frame. */
    private void touch(int action, float x, float y, long downTime) {
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(ev);
        ev.recycle();
        frames(1);
    }

    /** A finger put down at (x, y) and moved by (dx, dy) in ten even steps, then lifted. */
    private void swipe(float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, down);
        }
        touch(MotionEvent.ACTION_UP, x + dx, y + dy, down);
    }

    /** Puts a shortcut on the current page and waits until it shows. */
    private View addShortcut(int cellX, int cellY) {
        HomeShortcutInfo info = new HomeShortcutInfo();
        info.title = "Mail";
        info.intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.example.mail", "com.example.mail.Inbox"));
        info.iconBitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        HomeDataManager.getInstance(launcher).addItemToDatabase(info, -100L,
                workspace.getCurrentScreen(), cellX, cellY, true);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            CellLayout page = (CellLayout) workspace.getChildAt(workspace.getCurrentScreen());
            View v = page.getChildAt(cellX, cellY);
            if (v != null && v.getTag() == info) {
                frames(2);
                return v;
            }
        }
        throw new AssertionError("the shortcut was not bound");
    }

    private int[] storedCell(long id) {
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] { "screen", "cellX", "cellY", "container" }, "_id=?",
                new String[] { String.valueOf(id) }, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return new int[] { c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3) };
        } finally {
            c.close();
        }
    }

    @Test
    public void homeShowsPagesDockAndPageDots() {
        assertTrue(workspace.getChildCount() > 1);
        assertEquals(workspace.getChildCount(), workspace.getIndicator().getChildCount());
        // The dock holds the stored dock shortcuts and the add button.
        assertTrue(viewManager.getHomeView().mDockBar.getChildCount() > 1);
        assertEquals(viewManager.getHomeView(), viewManager.getCurrentView());
        assertTrue(workspace.isDefaultScreenShowing());
    }

    @Test
    public void swipingChangesThePage() {
        int start = workspace.getCurrentScreen();
        int[] loc = new int[2];
        workspace.getLocationOnScreen(loc);
        float y = loc[1] + workspace.getHeight() / 3f;
        float x = loc[0] + workspace.getWidth() * 0.8f;
        swipe(x, y, -workspace.getWidth() * 0.6f, 0);
        frames(60);
        assertEquals(start + 1, workspace.getCurrentScreen());
    }

    @Test
    public void tappingAShortcutStartsItsApp() {
        View shortcut = addShortcut(3, 2);
        shortcut.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Inbox"),
                started.getComponent());
    }

    @Test
    public void menuOpensAndCloses() {
        launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_MENU));
        assertTrue(launcher.getPopupWindow().isShowing());
        launcher.onBackPressed();
        frames(10);
        assertTrue(launcher.getPopupWindow() == null || !launcher.getPopupWindow().isShowing());

        // A swipe down from the band above the first row opens it too.
        int[] loc = new int[2];
        workspace.getLocationOnScreen(loc);
        swipe(loc[0] + workspace.getWidth() / 2f, loc[1] + 20, 0, workspace.getHeight() * 0.4f);
        assertTrue(launcher.getPopupWindow().isShowing());
    }

    private void drag(View shortcut, float toX, float toY, int restMillis) {
        int[] from = new int[2];
        shortcut.getLocationOnScreen(from);
        float x = from[0] + shortcut.getWidth() / 2f;
        float y = from[1] + shortcut.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        // Holding the finger down picks the item up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(viewManager.getDragController().isDragging());
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10, down);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(restMillis));
        touch(MotionEvent.ACTION_MOVE, toX, toY, down);
        touch(MotionEvent.ACTION_UP, toX, toY, down);
        frames(10);
        assertFalse(viewManager.getDragController().isDragging());
    }

    @Test
    public void draggingAShortcutMovesItToAnotherCellAndPage() {
        View shortcut = addShortcut(3, 3);
        HomeShortcutInfo info = (HomeShortcutInfo) shortcut.getTag();
        int page = workspace.getCurrentScreen();
        CellLayout layout = (CellLayout) workspace.getChildAt(page);
        int[] loc = new int[2];
        layout.getLocationOnScreen(loc);
        int[] cell = new int[2];
        layout.cellToPoint(2, 1, cell);
        float cellW = layout.getWidth() / (float) layout.getCountX();
        drag(shortcut, loc[0] + cell[0] + cellW / 2, loc[1] + cell[1] + cellW / 2, 300);
        assertEquals(page, storedCell(info.id)[0]);
        assertEquals(2, storedCell(info.id)[1]);
        assertEquals(1, storedCell(info.id)[2]);

        // Resting at the right edge scrolls to the next page after 600 ms, where the drop lands.
        workspace.getLocationOnScreen(loc);
        drag(shortcut, loc[0] + workspace.getWidth() - 2, loc[1] + workspace.getHeight() / 3f,
                900);
        assertEquals(page + 1, storedCell(info.id)[0]);
    }

    @Test
    public void droppingAShortcutOnTheDeleteZoneRemovesIt() {
        View shortcut = addShortcut(1, 1);
        HomeShortcutInfo info = (HomeShortcutInfo) shortcut.getTag();
        View deleteZone = launcher.findViewById(com.calvilor.launcher.R.id.delete_zone);
        int[] loc = new int[2];
        viewManager.getDragLayer().getLocationOnScreen(loc);
        // The delete zone shows at the top of the drag layer while the drag runs.
        drag(shortcut, loc[0] + workspace.getWidth() / 2f, loc[1] + 10, 100);
        assertEquals(null, storedCell(info.id));
        assertEquals(null, shortcut.getParent());
        assertEquals(View.GONE, deleteZone.getVisibility());
    }

    @Test
    public void droppingAShortcutOnAFirstRowCellKeepsIt() {
        // The delete zone shows above the pages while the drag runs; no cell lies under it.
        View shortcut = addShortcut(3, 0);
        HomeShortcutInfo info = (HomeShortcutInfo) shortcut.getTag();
        int[] loc = new int[2];
        shortcut.getLocationOnScreen(loc);
        drag(shortcut, loc[0] + shortcut.getWidth() / 2f, loc[1] + shortcut.getHeight() / 2f, 300);
        int[] cell = storedCell(info.id);
        assertNotNull(cell);
        assertEquals(3, cell[1]);
        assertEquals(0, cell[2]);
    }

    @Test
    public void droppingAShortcutOnAnotherMakesAFolderOfBoth() {
        View dragged = addShortcut(0, 2);
        View target = addShortcut(2, 2);
        CellLayout layout = (CellLayout) target.getParent();
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        drag(dragged, loc[0] + target.getWidth() / 2f, loc[1] + target.getHeight() / 2f, 300);
        View folder = layout.getChildAt(2, 2);
        assertTrue(folder.getTag() instanceof HomeFolderInfo);
        assertEquals(null, dragged.getParent());
        long folderId = ((HomeFolderInfo) folder.getTag()).id;
        assertEquals(folderId, storedCell(((HomeShortcutInfo) target.getTag()).id)[3]);
        assertEquals(folderId, storedCell(((HomeShortcutInfo) dragged.getTag()).id)[3]);

        // Opened, the folder gives an app back to an empty cell of the page.
        folder.performClick();
        frames(30);
        Folder open = viewManager.getOpenFolder();
        View app = ((ViewGroup) open.findViewById(com.calvilor.launcher.R.id.folder_content)).getChildAt(0);
        HomeShortcutInfo out = (HomeShortcutInfo) app.getTag();
        layout.getLocationOnScreen(loc);
        int[] cell = new int[2];
        layout.cellToPoint(1, 3, cell);
        float cellW = layout.getWidth() / (float) layout.getCountX();
        drag(app, loc[0] + cell[0] + cellW / 2, loc[1] + cell[1] + cellW / 2, 300);
        assertEquals(-100, storedCell(out.id)[3]);
        assertEquals(out, layout.getChildAt(1, 3).getTag());
    }
}
