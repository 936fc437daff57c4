package com.calvilor.launcher.ui.editview;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static com.calvilor.launcher.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.LauncherSettings;
import com.calvilor.launcher.data.item.HomeAppWidgetInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.ui.logic.IBaseView;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Edit mode's widget tab offers the system widgets: the picker's widget is bound through the
 * launcher's widget host and lands on the chosen screen and in the favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class EditWidgetTest {

    @Test
    public void systemWidgetFromTheWidgetTabLandsOnTheScreen() throws Exception {
        UiTestSupport.setUp("Apple");
        AppWidgetProviderInfo clock = new AppWidgetProviderInfo();
        clock.provider = new ComponentName("com.example.apple", "com.example.apple.Clock");
        clock.label = "Clock";
        clock.minWidth = 100;
        clock.minHeight = 100;
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        AppWidgetManager widgets = AppWidgetManager.getInstance(launcher);
        shadowOf(widgets).addInstalledProvider(clock);
        EditAppsListView list = openEditMode(launcher);
        ViewManager viewManager = launcher.getViewManager();
        Workspace workspace = viewManager.getWorkspace();
        launcher.findViewById(R.id.edit_tab_2).performClick();
        viewManager.getEditView().changeDropThumbnial(workspace.getChildCount());
        waitFor(() -> systemWidget(list) != null);
        systemWidget(list).performClick();

        // The system picker binds the chosen provider to the id it was handed and gives it back.
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
        int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        shadowOf(widgets).bindAppWidgetId(id, clock.provider);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        waitFor(() -> widgetOnScreen(workspace, id) == workspace.getChildCount() - 1);
        waitFor(() -> storedWidgets(launcher, id) == 1);
    }

    @Test
    public void appDroppedOnTheAddSlotLandsOnANewScreen() throws Exception {
        UiTestSupport.setUp("Apple");
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        EditAppsListView list = openEditMode(launcher);
        Workspace workspace = launcher.getViewManager().getWorkspace();
        waitFor(() -> apple(list) != null);
        ThumbnailGroupEditView thumbnails = find(launcher.getWindow().getDecorView(),
                ThumbnailGroupEditView.class).get(0);
        int screens = workspace.getChildCount();
        int addSlot = LauncherPreferenceHelper.screenCount + 1;

        // What the drop target asks, then does, when the app is let go over the add slot.
        assertTrue(thumbnails.canAddItemAt(apple(list), addSlot));
        thumbnails.addItemToPage(apple(list), addSlot);
        assertEquals(screens + 1, workspace.getChildCount());
        waitFor(() -> find(workspace.getChildAt(screens), TextView.class).stream()
                .anyMatch(t -> "Apple".contentEquals(t.getText())));
    }

    /** Waits for the home screen, then switches to edit mode and waits for its app list. */
    private static EditAppsListView openEditMode(Launcher launcher) throws InterruptedException {
        ViewManager viewManager = launcher.getViewManager();
        Workspace workspace = viewManager.getWorkspace();
        waitFor(() -> workspace.getChildCount() > 0 && workspace.getWidth() > 0
                && !viewManager.getHomeView().isWorkSpaceLocked());
        viewManager.switchView(R.id.edit_view, new IBaseView.SwitchData());
        EditAppsListView list = (EditAppsListView) launcher.findViewById(R.id.edit_appslistview);
        waitFor(() -> list.isDataReady());
        return list;
    }

    private static ListAppInfo apple(EditAppsListView list) {
        for (View v : find(list, View.class)) {
            if (v.getTag() instanceof ListAppInfo && "Apple".equals(((ListAppInfo) v.getTag()).title)) {
                return (ListAppInfo) v.getTag();
            }
        }
        return null;
    }

    private static View systemWidget(EditAppsListView list) {
        for (PagedViewWidget w : find(list, PagedViewWidget.class)) {
            if (w.getTag() instanceof ListWidgetInfo && ((ListWidgetInfo) w.getTag()).widgetID == -1) {
                return w;
            }
        }
        return null;
    }

    /** The screen holding the widget, or -1. */
    private static int widgetOnScreen(Workspace workspace, int id) {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            for (View v : find(workspace.getChildAt(i), View.class)) {
                if (v.getTag() instanceof HomeAppWidgetInfo
                        && ((HomeAppWidgetInfo) v.getTag()).appWidgetId == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static int storedWidgets(Launcher launcher, int id) {
        Cursor c = launcher.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, "appWidgetId=?", new String[] { String.valueOf(id) }, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }
}
