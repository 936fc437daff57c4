package com.calvilor.launcher.ui.applistview;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static com.calvilor.launcher.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app list opened from the home screen: its grid shows the installed apps sorted by name, a
 * tap starts an app, and an app hidden in the hide mode leaves the grid.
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

    @Before
    public void setUp() throws Exception {
        UiTestSupport.setUp("Zebra", "Apple", "Mango", "Kiwi");
        LauncherPreferenceHelper.AppListMode = 0;
        LauncherPreferenceHelper.sortTypeGrid = 2;
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        appList = launcher.getViewManager().getAppListView();
        // The home screen takes no switch while it still loads.
        waitFor(() -> !launcher.getViewManager().getmHomeView().isWorkSpaceLocked());
        // What a pinch on the home screen does.
        launcher.getViewManager().switchView(R.id.aio, new IBaseView.SwitchData());
        waitFor(() -> titles().size() == 4);
    }

    @Test
    public void showsEveryInstalledAppSortedByName() {
        assertEquals(appList, launcher.getViewManager().getCurrentView());
        assertEquals(Arrays.asList("Apple", "Kiwi", "Mango", "Zebra"), titles());
    }

    @Test
    public void tappingAnAppStartsIt() {
        gridApps(appList.getAppsView()).get(2).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName("com.example.mango", "com.example.mango.Main"), started.getComponent());
    }

    @Test
    public void hidingAnAppRemovesItFromTheGrid() throws Exception {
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
}
