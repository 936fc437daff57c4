package com.calvilor.launcher.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.app.ThemeChangeReceiver;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.db.LauncherProvider;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Set-up shared by the app list, folder, edit and preview tests: installed apps, a fresh
 * provider and data singletons (they outlive a test), and waiting for background work.
 */
public final class UiTestSupport {
    private static final String[] SINGLETONS = { "com.calvilor.launcher.data.AppsDataManager",
            "com.calvilor.launcher.data.HomeDataManager", "com.calvilor.launcher.data.IconCache",
            "com.calvilor.launcher.data.WidgetPreviewCache", "com.calvilor.launcher.utils.EventNumberUtil",
            "com.calvilor.launcher.app.ThemeChangeReceiver", "com.calvilor.launcher.business.BusinessManager" };

    private UiTestSupport() {
    }

    /** Installs one launcher activity per label, package com.example.<label>, class .Main. */
    public static void setUp(String... labels) throws Exception {
        // A device lists its features; the widget list looks for the camera flash among them.
        FeatureInfo touch = new FeatureInfo();
        touch.name = "android.hardware.touchscreen";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addSystemAvailableFeature(touch);
        install(labels);
        // The data manager's worker may still hold work of the last test (or of this test's
        // start) for the old instance; it finishes before the instances are dropped.
        Handler worker = ReflectionHelpers.getStaticField(AppsDataManager.class, "handler");
        CountDownLatch idle = new CountDownLatch(1);
        worker.post(idle::countDown);
        idle.await(10, TimeUnit.SECONDS);
        for (String s : SINGLETONS) {
            ReflectionHelpers.setStaticField(Class.forName(s), "instance", null);
        }
        rejoin();
        Robolectric.setupContentProvider(LauncherProvider.class, "com.calvilor.launcher");
        // Not the first start: the guide has been shown.
        LauncherPreferenceHelper.setLauncherFirst(RuntimeEnvironment.getApplication(), false);
    }

    /** Installs one launcher activity per label, package com.example.<label>, class .Main. */
    public static void install(String... labels) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String label : labels) {
            String pkg = "com.example." + label.toLowerCase();
            ApplicationInfo app = new ApplicationInfo();
            app.packageName = pkg;
            app.enabled = true;
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkg;
            pi.applicationInfo = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = pkg;
            ri.activityInfo.name = pkg + ".Main";
            ri.activityInfo.applicationInfo = app;
            ri.nonLocalizedLabel = label;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(main, ri);
            // What a query for the package's own launcher activity (a package broadcast's) finds.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addResolveInfoForIntent(new Intent(main).setPackage(pkg), ri);
        }
    }

    /**
     * The Application registered the data manager and the theme receiver for package and theme
     * broadcasts; the fresh instances take their places there, with the same filters.
     */
    public static void rejoin() {
        Application app = RuntimeEnvironment.getApplication();
        String[] fields = { "appsDataManager", "themeChangeReceiver" };
        BroadcastReceiver[] fresh = { AppsDataManager.getInstance(app), ThemeChangeReceiver.getInstance(app) };
        for (int i = 0; i < fields.length; i++) {
            BroadcastReceiver old = ReflectionHelpers.getField(app, fields[i]);
            if (old == fresh[i]) {
                continue;
            }
            for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
                if (w.broadcastReceiver == old) {
                    app.registerReceiver(fresh[i], w.intentFilter);
                }
            }
            if (old != null) {
                app.unregisterReceiver(old);
            }
            ReflectionHelpers.setField(app, fields[i], fresh[i]);
        }
    }

    /** Sends a package broadcast through the system, as the package manager does. */
    public static void sendPackageBroadcast(String action, String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The clock runs on as on a device, so frames are drawn and animations end.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** One touch event on the window, then the main looper runs. */
    public static void touch(View root, int action, float x, float y, long downTime) {
        MotionEvent ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(ev);
        ev.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of a type under a view, in drawing order. */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<T>();
        collect(root, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, out);
            }
        }
    }
}
