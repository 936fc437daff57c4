package com.calvilor.launcher.ui.preview;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static com.calvilor.launcher.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.LauncherSettings;
import com.calvilor.launcher.data.item.HomeShortcutInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.common.ActionTextView;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.editview.EditAppsListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Edit mode puts a tapped app on the current screen; the preview adds a screen from its add slot
 * and removes one dragged to the delete zone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class EditAndPreviewTest {
    private Launcher launcher;
    private ViewManager viewManager;
    private Workspace workspace;

    @Before
    public void setUp() throws Exception {
        UiTestSupport.setUp("Apple", "Kiwi");
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        viewManager = launcher.getViewManager();
        workspace = viewManager.getWorkspace();
        waitFor(() -> workspace.getChildCount() > 0 && workspace.getWidth() > 0
                && !viewManager.getHomeView().isWorkSpaceLocked());
    }

    private int shortcutsOf(ComponentName app) {
        int n = 0;
        for (View v : find(workspace, View.class)) {
            if (v.getTag() instanceof HomeShortcutInfo
                    && app.equals(((HomeShortcutInfo) v.getTag()).intent.getComponent())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void editModeAddsATappedAppToTheScreen() throws Exception {
        ComponentName kiwi = new ComponentName("com.example.kiwi", "com.example.kiwi.Main");
        assertEquals(0, shortcutsOf(kiwi));
        viewManager.switchView(R.id.edit_view, new IBaseView.SwitchData());
        EditAppsListView apps = (EditAppsListView) launcher.findViewById(R.id.edit_appslistview);
        waitFor(() -> itemFor(apps, "Kiwi") != null);
        // The item goes to the screen chosen among the thumbnails: the last, empty one.
        viewManager.getEditView().changeDropThumbnial(workspace.getChildCount());
        itemFor(apps, "Kiwi").performClick();
        waitFor(() -> shortcutsOf(kiwi) == 1);
    }

    private static View itemFor(EditAppsListView apps, String title) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (ActionTextView v : find(apps, ActionTextView.class)) {
            if (v.getTag() instanceof ListAppInfo && title.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    private PreviewItem slot(int rank) {
        for (PreviewItem item : find(viewManager.getPreview(), PreviewItem.class)) {
            if (((PreviewLayoutParams) item.getLayoutParams()).rank == rank) {
                return item;
            }
        }
        return null;
    }

    private void touch(int action, float x, float y, long down) {
        MotionEvent ev = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(ev);
        ev.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void previewAddsAndRemovesScreens() throws Exception {
        int screens = workspace.getChildCount();
        viewManager.switchView(R.id.preview, new IBaseView.SwitchData());
        waitFor(() -> slot(1) != null);
        slot(1).findViewById(R.id.screen_icon).performClick();
        assertEquals(screens + 1, workspace.getChildCount());

        // The new, empty screen is dragged onto the delete zone at the top.
        PreviewItem last = null;
        for (PreviewItem item : find(viewManager.getPreview(), PreviewItem.class)) {
            if (((PreviewLayoutParams) item.getLayoutParams()).rank == 0) {
                last = item;
            }
        }
        int[] loc = new int[2];
        last.getLocationOnScreen(loc);
        float x = loc[0] + last.getWidth() / 2f;
        float y = loc[1] + last.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        last.findViewById(R.id.screen_icon).performLongClick();
        View zone = launcher.findViewById(R.id.delete_zone);
        zone.getLocationOnScreen(loc);
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x, y + (loc[1] + 10 - y) * i / 10, down);
        }
        touch(MotionEvent.ACTION_UP, x, loc[1] + 10, down);
        waitFor(() -> workspace.getChildCount() == screens);
    }

    @Test
    public void previewMovesAScreenToAnotherSlot() throws Exception {
        HomeShortcutInfo info = new HomeShortcutInfo();
        info.title = "Kiwi";
        info.intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName("com.example.kiwi", "com.example.kiwi.Main"));
        HomeDataManager.getInstance(launcher).addItemToDatabase(info, -100L, 0, 0, 0, true);
        View first = workspace.getChildAt(0);
        viewManager.switchView(R.id.preview, new IBaseView.SwitchData());
        waitFor(() -> slot(1) != null);

        // The first screen is dragged onto the third slot.
        PreviewItem item = null;
        for (PreviewItem p : find(viewManager.getPreview(), PreviewItem.class)) {
            if (((Preview.PreviewInfo) p.getTag()).currentIndex == 0) {
                item = p;
            }
        }
        int[] loc = new int[2];
        item.getLocationOnScreen(loc);
        float x = loc[0] + item.getWidth() / 2f;
        float y = loc[1] + item.getHeight() / 2f;
        float toX = x + 2 * item.getWidth() + 10;
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        item.findViewById(R.id.screen_icon).performLongClick();
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y, down);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(MotionEvent.ACTION_UP, toX, y, down);
        assertSame(first, workspace.getChildAt(2));
        waitFor(() -> storedScreen(info.id) == 2);
    }

    private int storedScreen(long id) {
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[] { "screen" }, "_id=?", new String[] { String.valueOf(id) }, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : -1;
        } finally {
            c.close();
        }
    }
}
