package com.calvilor.launcher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.db.LauncherProvider;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.applistview.HeaderListAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsDataManagerTest {
    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        Robolectric.buildContentProvider(LauncherProvider.class).create("com.calvilor.launcher");
        // The managers are process-wide singletons; each test starts with new ones, once the
        // worker has finished what an earlier instance posted.
        runWorker();
        AppsDataManager.instance = null;
        Field iconCache = IconCache.class.getDeclaredField("instance");
        iconCache.setAccessible(true);
        iconCache.set(null, null);
        install("com.example.mail", "Mail", 200L);
        install("com.example.zebra", "Zebra", 300L);
        install("com.example.notes", "Notes", 100L);
    }

    private void install(String packageName, String label, long installTime) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.firstInstallTime = installTime;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private static ArrayList<String> titles(ArrayList apps, Comparator comparator) {
        Collections.sort(apps, comparator);
        ArrayList<String> titles = new ArrayList<String>();
        for (Object app : apps) {
            titles.add(((ListAppInfo) app).title);
        }
        return titles;
    }

    private static ListAppInfo find(ArrayList apps, String title) {
        for (Object app : apps) {
            if (title.equals(((ListAppInfo) app).title)) {
                return (ListAppInfo) app;
            }
        }
        return null;
    }

    private static void runWorker() throws Exception {
        Field field = AppsDataManager.class.getDeclaredField("handler");
        field.setAccessible(true);
        shadowOf(((Handler) field.get(null)).getLooper()).idle();
    }

    @Test
    public void loadsInstalledAppsAndSortsThemByEachMode() {
        AppsDataManager manager = AppsDataManager.getInstance(context);
        ArrayList apps = manager.getAllApps();
        assertEquals(3, apps.size());
        ListAppInfo mail = find(apps, "Mail");
        assertNotNull(mail.iconBitmap);
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), mail.componentName);
        assertEquals(200L, mail.firstInstallTime);

        assertEquals("[Mail, Notes, Zebra]", titles(apps, AppsDataManager.APP_NAME_COMPARATOR).toString());
        assertEquals("[Zebra, Mail, Notes]",
                titles(apps, AppsDataManager.getTimeUpComparator(context.getPackageManager())).toString());
        assertEquals("[Notes, Mail, Zebra]",
                titles(apps, AppsDataManager.getTimeDownComparator(context.getPackageManager())).toString());
        find(apps, "Notes").clickCount = 5;
        find(apps, "Zebra").clickCount = 2;
        assertEquals("[Notes, Zebra, Mail]", titles(apps, AppsDataManager.APP_FREQUENCY_COMPARATOR).toString());
    }

    @Test
    public void addedAndRemovedPackagesUpdateTheList() throws Exception {
        AppsDataManager manager = AppsDataManager.getInstance(context);
        UiTestSupport.rejoin();
        assertEquals(3, manager.getAllApps().size());
        final ArrayList<Integer> changes = new ArrayList<Integer>();
        manager.registerAppChangeListener(new AppsDataManager.AppChangeListener() {
            public void onAppChanged(ArrayList apps, int type) {
                changes.add(type);
            }

            public void onAppListDataChanged(ArrayList apps, int operation) {
            }

            public void onFolderChanged(ArrayList folders, int operation) {
            }
        });

        install("com.example.camera", "相机", 400L);
        UiTestSupport.sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.camera");
        runWorker();
        ListAppInfo camera = find(manager.getAllApps(), "相机");
        assertNotNull(camera.iconBitmap);
        // The index list keys each app by the pinyin of its title.
        new HeaderListAdapter(context).addData(camera);
        assertEquals("xiangji", camera.titlePinyin);

        shadowOf(context.getPackageManager()).deletePackage("com.example.camera");
        UiTestSupport.sendPackageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.camera");
        runWorker();
        assertEquals(null, find(manager.getAllApps(), "相机"));
        assertEquals("[0, 1]", changes.toString());
    }

    @Test
    public void updateThatDropsOneOfTwoActivitiesReportsTheRemovedAndTheKeptApp() throws Exception {
        install("com.example.office", "Writer", 400L);
        ComponentName sheets = new ComponentName("com.example.office", "com.example.office.Sheets");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(sheets).nonLocalizedLabel = "Sheets";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(sheets, filter);
        AppsDataManager manager = AppsDataManager.getInstance(context);
        UiTestSupport.rejoin();
        assertNotNull(find(manager.getAllApps(), "Sheets"));
        final ArrayList<String> changes = new ArrayList<String>();
        manager.registerAppChangeListener(new AppsDataManager.AppChangeListener() {
            public void onAppChanged(ArrayList apps, int type) {
                changes.add(type + ":" + titles(new ArrayList(apps), AppsDataManager.APP_NAME_COMPARATOR));
            }

            public void onAppListDataChanged(ArrayList apps, int operation) {
            }

            public void onFolderChanged(ArrayList folders, int operation) {
            }
        });

        // The new version no longer has the Sheets activity.
        shadowOf(context.getPackageManager()).removeActivity(sheets);
        UiTestSupport.sendPackageBroadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.office");
        runWorker();
        assertEquals("[6:[Sheets], 2:[Writer]]", changes.toString());
        assertNotNull(find(manager.getAllApps(), "Writer"));
        assertEquals(null, find(manager.getAllApps(), "Sheets"));
    }

    @Test
    public void savedFolderShowsItsAppsInIndexOrder() {
        ContentValues values = new ContentValues();
        values.put("itemType", 11);
        values.put("container", -1000);
        values.put("title", "Tools");
        values.put("visible", 1);
        long folderId = ContentUris.parseId(context.getContentResolver().insert(LauncherSettings.AllAppList.CONTENT_URI, values));
        // The apps are found in package order, Mail, Notes, Zebra; their saved indexes are 2, 0, 1.
        String[] packages = { "com.example.mail", "com.example.notes", "com.example.zebra" };
        int[] indexes = { 2, 0, 1 };
        for (int i = 0; i < packages.length; i++) {
            ListAppInfo app = new ListAppInfo();
            app.componentName = new ComponentName(packages[i], packages[i] + ".Main");
            app.container = folderId;
            app.index = indexes[i];
            app.isVisible = true;
            values = new ContentValues();
            app.buildDBValues(values, context);
            context.getContentResolver().insert(LauncherSettings.AllAppList.CONTENT_URI, values);
        }
        ArrayList folders = AppsDataManager.getInstance(context).getAllFolders();
        assertEquals(1, folders.size());
        ArrayList<String> shown = new ArrayList<String>();
        for (Object app : ((ListFolderInfo) folders.get(0)).getAll()) {
            shown.add(((ListAppInfo) app).title);
        }
        assertEquals("[Notes, Zebra, Mail]", shown.toString());
    }
}
