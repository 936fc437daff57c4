package com.calvilor.launcher.ui.folder;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static com.calvilor.launcher.ui.UiTestSupport.touch;
import static com.calvilor.launcher.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.LauncherSettings;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.applistview.AppListView;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.common.SelectAppTextView;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * App list folders: the new-folder screen puts the chosen apps in a folder, a folder opens, takes
 * a new name and closes, and an app dragged out of it shows in the grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class FolderTest {
    private Launcher launcher;
    private ViewManager viewManager;
    private AppListView appList;

    private FolderIcon folderIcon() {
        for (int p = 0; p < appList.getAppsView().getPageCount(); p++) {
            appList.getAppsView().loadAssociatedPages(p, true);
            List<FolderIcon> icons = find(appList.getAppsView().getPageAt(p), FolderIcon.class);
            if (!icons.isEmpty()) {
                return icons.get(0);
            }
        }
        return null;
    }

    private List<String> gridTitles() {
        List<String> titles = new ArrayList<String>();
        for (BubbleTextView v : find(appList.getAppsView(), BubbleTextView.class)) {
            titles.add(v.getText().toString());
        }
        return titles;
    }

    private static List<String> titles(List items) {
        List<String> titles = new ArrayList<String>();
        for (Object o : items) {
            titles.add(((BaseItemInfo) o).title);
        }
        return titles;
    }

    @Before
    public void setUp() throws Exception {
        UiTestSupport.setUp("Apple", "Kiwi", "Mango");
        LauncherPreferenceHelper.AppListMode = 0;
        LauncherPreferenceHelper.sortTypeGrid = 2;
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        viewManager = launcher.getViewManager();
        appList = viewManager.getAppListView();
        waitFor(() -> !viewManager.getHomeView().isWorkSpaceLocked());
        viewManager.switchView(R.id.aio, new IBaseView.SwitchData());
        waitFor(() -> gridTitles().size() == 3);
        // The menu's new folder opens the fill-folder screen; Apple and Kiwi are chosen.
        appList.createNewFolderFromMenu();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        FillFolder fill = tap(request, "Apple", "Kiwi");
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> folderIcon() != null);
    }

    @Test
    public void fillFolderAddsTheChosenApps() {
        ListFolderInfo folder = (ListFolderInfo) folderIcon().getTag();
        assertEquals(Arrays.asList("Apple", "Kiwi"), titles(folder.getAll()));
        for (Object o : folder.getAll()) {
            assertEquals(folder.id, ((ListAppInfo) o).container);
        }
        // Only Mango stays beside the folder in the grid.
        assertFalse(gridTitles().contains("Apple"));
        assertTrue(gridTitles().contains("Mango"));
    }

    @Test
    public void folderOpensTakesANewNameAndCloses() throws Exception {
        FolderIcon icon = folderIcon();
        icon.performClick();
        waitFor(() -> viewManager.isFolderOpened() && viewManager.getOpenFolder() != null);
        Folder folder = viewManager.getOpenFolder();
        waitFor(() -> find(folder, BubbleTextView.class).size() >= 2 || folder.mContent.getCount() >= 2);

        EditText title = (EditText) folder.findViewById(R.id.folder_title);
        title.requestFocus();
        title.setText("Games");
        title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(folder.isEditingName());
        assertEquals("Games", ((ListFolderInfo) icon.getTag()).getTitle());
        assertEquals("Games", icon.getText().toString());
        // An empty name is refused: the folder keeps its name.
        title.requestFocus();
        title.setText("  ");
        title.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("Games", ((ListFolderInfo) icon.getTag()).getTitle());
        assertEquals("Games", title.getText().toString());

        // Back presses within 300 ms of the tap that opened the folder count as repeats.
        Thread.sleep(400);
        launcher.onBackPressed();
        waitFor(() -> !viewManager.isFolderOpened());
    }

    @Test
    public void anAppDraggedOutOfTheFolderShowsInTheGrid() throws Exception {
        folderIcon().performClick();
        waitFor(() -> viewManager.isFolderOpened() && viewManager.getOpenFolder() != null);
        Folder folder = viewManager.getOpenFolder();
        waitFor(() -> folder.mContent.getChildCount() >= 2);
        View kiwi = folder.mContent.getChildAt(1);
        assertEquals("Kiwi", ((BaseItemInfo) kiwi.getTag()).title);
        View root = launcher.getWindow().getDecorView();
        int[] at = new int[2];
        kiwi.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        touch(root, MotionEvent.ACTION_DOWN, at[0] + kiwi.getWidth() / 2f, at[1] + kiwi.getHeight() / 2f, down);
        assertTrue(folder.onItemLongClick(folder.mContent, kiwi, 1, 1));
        View grid = appList.getAppsView();
        grid.getLocationOnScreen(at);
        // The grid takes the drag on its second move.
        for (int i = 0; i < 2; i++) {
            touch(root, MotionEvent.ACTION_MOVE, at[0] + grid.getWidth() * 0.8f, at[1] + grid.getHeight() * 0.6f, down);
        }
        touch(root, MotionEvent.ACTION_UP, at[0] + grid.getWidth() * 0.8f, at[1] + grid.getHeight() * 0.6f, down);
        assertEquals(-1000L, container("com.example.kiwi"));
        // Kiwi's icon shows in the grid at once, without reopening the app list.
        for (BubbleTextView v : find(grid, BubbleTextView.class)) {
            if (v.getText().toString().equals("Kiwi")) {
                assertEquals(View.VISIBLE, v.getVisibility());
                return;
            }
        }
        fail("Kiwi is not in the grid");
    }

    /** Opens the fill-folder screen of the request, taps the apps with these titles and confirms. */
    private static FillFolder tap(ShadowActivity.IntentForResult request, String... titles) throws Exception {
        FillFolder fill = Robolectric.buildActivity(FillFolder.class, request.intent).setup().get();
        waitFor(() -> find(fill.findViewById(R.id.fill_folder_panel), SelectAppTextView.class).size() == 3);
        for (SelectAppTextView v : find(fill.findViewById(R.id.fill_folder_panel), SelectAppTextView.class)) {
            if (Arrays.asList(titles).contains(v.getText().toString())) {
                v.performClick();
            }
        }
        fill.findViewById(R.id.fill_folder_ok).performClick();
        return fill;
    }

    /** The container of an app's row in the provider. */
    private long container(String pkg) {
        Cursor c = launcher.getContentResolver().query(LauncherSettings.AllAppList.CONTENT_URI,
                new String[] { "container" }, "intent like ?", new String[] { "%" + pkg + "/%" }, null);
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    @Test
    public void editButtonChoosesTheOpenFolderAppsAgain() throws Exception {
        FolderIcon icon = folderIcon();
        ListFolderInfo info = (ListFolderInfo) icon.getTag();
        icon.performClick();
        waitFor(() -> viewManager.isFolderOpened() && viewManager.getOpenFolder() != null);
        viewManager.getOpenFolder().findViewById(R.id.folder_edit).performClick();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        // Apple and Kiwi come ticked: Kiwi is taken out, Mango put in.
        tap(request, "Kiwi", "Mango");
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, null);
        waitFor(() -> gridTitles().contains("Kiwi") && container("com.example.kiwi") == -1000L
                && container("com.example.mango") == info.id);
        assertEquals(Arrays.asList("Apple", "Mango"), titles(info.getAll()));
        assertFalse(gridTitles().contains("Mango"));
    }
}
