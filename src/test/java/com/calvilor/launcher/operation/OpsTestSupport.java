package com.calvilor.launcher.operation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilor.launcher.utils.StorageUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Shared set-up of the store, download and font tests: a device on wifi with a mounted SD card
 * and free space, and none of the operations singletons left from an earlier test (they keep the
 * Context of the test that made them).
 */
public final class OpsTestSupport {

    private static final String[][] SINGLETONS = {
            { "com.calvilor.launcher.operation.appdownload.AppDownloadManager", "sInstance" },
            { "com.calvilor.launcher.operation.appdownload.AppDownloadDBHelper", "sInstance" },
            { "com.calvilor.launcher.operation.appdownload.BitmapManager", "sInstance" },
            { "com.calvilor.launcher.operation.tools.OperationGetBestItemManager", "sInstance" },
            { "com.calvilor.launcher.operation.tools.OperationGetBannerListManager", "sInstance" },
            { "com.calvilor.launcher.operation.tools.OperationGetKeywordsListManager", "sInstance" },
            { "com.calvilor.launcher.operation.application.DeviceManager", "instance" },
            { "com.calvilor.launcher.network.http.DownloadNotifManager", "instance" },
            { "com.calvilor.launcher.operation.font.FontUtil", "currentFontItem" },
            { "com.calvilor.launcher.operation.font.FontUtil", "mTypeface" } };

    private OpsTestSupport() {
    }

    public static void setUpDevice() throws Exception {
        for (String[] s : SINGLETONS) {
            set(s[0], s[1], null);
        }
        set("com.calvilor.launcher.operation.appdownload.AppDownloadService", "sIsInstalling", false);
        set("com.calvilor.launcher.operation.appdownload.AppDownloadService", "sIsStarted", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        set("com.calvilor.launcher.operation.font.FontUtil", "ttfCachePath", StorageUtil.getTTFCachePath());
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void set(String cls, String field, Object value) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Runs the main looper until done holds, moving its clock on 100 ms a step so that delayed
     * messages and frames run too; other threads (HTTP, downloads) go on meanwhile.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
