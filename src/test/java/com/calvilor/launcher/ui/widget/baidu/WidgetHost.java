package com.calvilor.launcher.ui.widget.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.IconCache;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.data.item.ListWidgetInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Places a built-in widget the way the home screen does (HomeView.completeAddBaiduWidget): the
 * widget list gives its layout and size, the layout is inflated into a BaiduWidgetHostView that
 * carries the HomeBaiduWidgetInfo, the host goes on screen and is told onAdd.
 */
public final class WidgetHost {
    public static final int CELL = 120;

    private WidgetHost() {
    }

    public static BaiduWidgetHostView place(Activity activity, int widgetId, Intent data) throws Exception {
        freshDevice(activity);
        ListWidgetInfo widget = AppsDataManager.getInstance(activity).getWidgetByID(widgetId);
        BaiduWidgetHostView host = new BaiduWidgetHostView(activity);
        HomeBaiduWidgetInfo info = new HomeBaiduWidgetInfo(widget.widgetID);
        info.spanX = widget.spanX;
        info.spanY = widget.spanY;
        LayoutInflater.from(activity).inflate(widget.layout, host);
        host.setTag(info);
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(host, new FrameLayout.LayoutParams(widget.spanX * CELL, widget.spanY * CELL));
        activity.setContentView(screen, new ViewGroup.LayoutParams(4 * CELL, 6 * CELL));
        host.onAdd(info, data);
        // the window manager shows the home screen's window
        activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        // a few frames: the window lays the widget out and shows it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return host;
    }

    /**
     * This test's device: it has a camera flash, so the widget list offers the torch, and the app
     * and widget lists (process-wide singletons) are read anew from it.
     */
    public static void freshDevice(Context context) throws Exception {
        FeatureInfo flash = new FeatureInfo();
        flash.name = PackageManager.FEATURE_CAMERA_FLASH;
        shadowOf(context.getPackageManager()).addSystemAvailableFeature(flash);
        for (Class<?> c : new Class<?>[] { AppsDataManager.class, IconCache.class }) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Runs the main looper, with its clock going on in 20 ms steps, until the condition holds;
     * gives up after ms milliseconds of real time.
     */
    public static boolean await(BooleanSupplier condition, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
