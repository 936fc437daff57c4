package com.calvilor.launcher.ui.widget.baidu.freehome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.SelectAppMultiChoise;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.db.LauncherProvider;
import com.calvilor.launcher.ui.widget.baidu.BaiduWidgetHostView;
import com.calvilor.launcher.ui.widget.baidu.WidgetHost;
import com.calvilor.launcher.ui.widget.baidu.quicklauncher.QuickLauncherLayer;
import com.calvilor.launcher.ui.widget.baidu.quicklauncher.QuickLauncherMananger;
import com.calvilor.launcher.ui.widget.baidu.quicklauncher.QuickLauncherWidget;
import com.calvilor.launcher.ui.widget.baidu.weather.control.WeatherManager;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.City;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Widgets placed on the launcher from the widget list: the quick launcher lists the apps used
 * last, the weather widget's city layer offers the popular cities, and the free home widget takes
 * its template from its template screen and opens the app selection for an item.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetsTest {
    private Application app;
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WidgetHost.freshDevice(app);
        // The quick launcher's lists come from this test's apps too.
        Field quickLauncher = QuickLauncherMananger.class.getDeclaredField("sInstance");
        quickLauncher.setAccessible(true);
        quickLauncher.set(null, null);
        install("com.example.mail", "Mail");
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        Robolectric.setupContentProvider(LauncherProvider.class, "com.calvilor.launcher");
        // Not the first start: the guide has been shown.
        LauncherPreferenceHelper.setLauncherFirst(app, false);
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertTrue(WidgetHost.await(() -> launcher.getViewManager().getHomeView().mDockBar.getChildCount() > 0, 5000));
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** Adds the widget as the edit view's widget list does, and returns it once it is on a page. */
    private BaiduWidgetHostView addWidget(int widgetId) throws Exception {
        launcher.getViewManager().addBaiduWidget(AppsDataManager.getInstance(launcher).getWidgetByID(widgetId));
        return placed(widgetId);
    }

    private BaiduWidgetHostView placed(int widgetId) throws Exception {
        final BaiduWidgetHostView[] found = new BaiduWidgetHostView[1];
        WidgetHost.await(() -> (found[0] = find(launcher.getViewManager().getWorkspace(), widgetId)) != null, 5000);
        return found[0];
    }

    private static BaiduWidgetHostView find(View v, int widgetId) {
        if (v instanceof BaiduWidgetHostView && v.getTag() != null
                && ((com.calvilor.launcher.data.item.HomeBaiduWidgetInfo) v.getTag()).baiduWidgetId == widgetId) {
            return (BaiduWidgetHostView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BaiduWidgetHostView found = find(((ViewGroup) v).getChildAt(i), widgetId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void quickLauncherListsTheAppsUsedLast() throws Exception {
        List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<ActivityManager.RecentTaskInfo>();
        for (String pkg : new String[] { "com.example.notes", "com.example.mail" }) {
            ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
            task.baseIntent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pkg, pkg + ".Main"));
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(tasks);
        BaiduWidgetHostView host = addWidget(7);
        assertNotNull(host);

        ((QuickLauncherWidget) host.getChildAt(0)).performClick();
        QuickLauncherLayer layer = launcher.findViewById(R.id.quicklauncher_layer);
        assertTrue(WidgetHost.await(() -> !layer.isTransing(), 3000));
        assertTrue(layer.isExpanded());
        ViewGroup ring = launcher.findViewById(R.id.recently_launched_layout);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < ring.getChildCount(); i++) {
            shown.add(((TextView) ring.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Notes", "Mail"), shown);
    }

    @Test
    public void weatherCityLayerListsThePopularCitiesOnTheFirstStart() throws Exception {
        // The weather manager listens on this test's application.
        Field weather = WeatherManager.class.getDeclaredField("sInstance");
        weather.setAccessible(true);
        weather.set(null, null);
        BaiduWidgetHostView host = addWidget(6);
        // The widget's city opens the city layer.
        host.findViewById(R.id.bottom_right).performClick();
        GridView cities = launcher.findViewById(R.id.city_list);
        String[] popular = app.getResources().getStringArray(R.array.popular_cities_array);
        assertTrue(WidgetHost.await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == popular.length, 5000));
        for (int i = 0; i < popular.length; i++) {
            assertEquals(popular[i], ((City) cities.getAdapter().getItem(i)).mLocationName);
        }
        // Wuhan, tapped, is the widget's city.
        cities.performItemClick(cities.getAdapter().getView(6, null, cities), 6, 6);
        TextView location = host.findViewById(R.id.weather_location_name);
        assertTrue(WidgetHost.await(() -> "Wuhan".equals(location.getText().toString()), 5000));
    }

    @Test
    public void freeHomeTakesItsTemplateAndOpensTheAppSelection() throws Exception {
        launcher.getViewManager().addBaiduWidget(AppsDataManager.getInstance(launcher).getWidgetByID(9));
        Intent pick = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(FreeHomeConfigActivity.class.getName(), pick.getComponent().getClassName());

        ActivityController<FreeHomeConfigActivity> controller = Robolectric.buildActivity(FreeHomeConfigActivity.class, pick);
        // the classic title bar that the screen's custom title needs
        controller.get().setTheme(android.R.style.Theme_Light);
        FreeHomeConfigActivity templates = controller.setup().get();
        assertTrue(WidgetHost.await(() -> templates.getTemplates(FreeHomeConfigActivity.FRAGMENT_GRAPH) != null, 5000));
        View graphs = templates.tabsAdapter.getItem(1).getView();
        GridView grid = graphs.findViewById(R.id.gridView);
        assertTrue(WidgetHost.await(() -> grid.getAdapter() != null, 3000));
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(templates).getResultCode());

        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        BaiduWidgetHostView host = placed(9);
        assertNotNull(host);
        FreeHomeWidget widget = (FreeHomeWidget) host.getChildAt(0);
        // the circle template: six app places
        assertEquals(6, widget.getChildCount());

        widget.getChildAt(0).performClick();
        Intent select = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(SelectAppMultiChoise.class.getName(), select.getComponent().getClassName());
    }
}
