package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.BaiduWidgetHostView;
import com.calvilor.launcher.ui.widget.baidu.WidgetHost;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * One-key clean: the medium widget opens the list of running apps, the clean stops them and
 * tells how much memory it freed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OneKeyCleanTest.ProcessMemory.class)
public class OneKeyCleanTest {

    /** The device's process sizes: each running app takes 64 MB more than the one before it. */
    @Implements(ActivityManager.class)
    public static class ProcessMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = (pids[i] - 1999) * 64 * 1024;
            }
            return infos;
        }
    }

    @Test
    public void cleanStopsRunningAppsAndShowsFreedMemory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 512L << 20;
        shadowOf(am).setMemoryInfo(memory);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.keyboard/.Ime");
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        String[] packages = { "com.example.music", "com.example.game" };
        for (int i = 0; i < packages.length; i++) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = packages[i];
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = packages[i];
            pi.applicationInfo.name = packages[i];
            shadowOf(app.getPackageManager()).installPackage(pi);
            ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(packages[i], 2000 + i,
                    new String[] { packages[i] });
            p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            processes.add(p);
        }
        shadowOf(am).setProcesses(processes);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduWidgetHostView host = WidgetHost.place(home, 2, null);
        // The home screen hands the memory updates of the service the widget started to the
        // widget with their id.
        home.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent update) {
                if (update.getIntExtra("ID", -1) == OneKeyWidgetMedium.BAIDU_WIDGET_ID) {
                    host.onUpdate(update);
                }
            }
        }, new IntentFilter("com.calvilor.launcher.action.UPDATE_WIDGET"));
        ServiceController<OptimizationUpdateService> service = Robolectric
                .buildService(OptimizationUpdateService.class, shadowOf(app).getNextStartedService()).create()
                .startCommand(0, 1);
        TextView used = host.findViewById(R.id.used_text);
        assertTrue(WidgetHost.await(() -> used.getText().toString().endsWith("MB"), 5000));

        host.findViewById(R.id.detail_button).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), intent.getComponent().getClassName());
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
        GridView apps = popup.findViewById(R.id.pop_gridview);
        assertTrue(WidgetHost.await(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 2, 5000));

        // In lock mode the user locks the first app, leaves the mode (which saves), then unlocks
        // it the same way: on the next start nothing is locked.
        AppProcessManager locks = AppProcessManager.getInstance(app);
        String first = ((AppItem) apps.getAdapter().getItem(0)).getMergedItem().packageInfo.packageName;
        for (boolean lock : new boolean[] { true, false }) {
            popup.findViewById(R.id.pop_mode_btn).performClick();
            apps.getAdapter().getView(0, null, apps).findViewById(R.id.lock1).performClick();
            popup.findViewById(R.id.pop_mode_btn).performClick();
            locks.initLockedAppsArray();
            assertEquals(lock, locks.appIsLocked(first));
        }

        popup.findViewById(R.id.footer_onekeyBtn).performClick();
        TextView status = popup.findViewById(R.id.tipsTV);
        assertTrue(status.getText().toString(), WidgetHost.await(() -> status.getText().toString().startsWith(app.getString(R.string.tips_after_opti_head)), 10000));
        assertTrue(shadowOf(am).getBackgroundPackage().startsWith("com.example."));
        // 64 MB + 128 MB
        assertEquals(app.getString(R.string.tips_after_opti_head) + 192 + app.getString(R.string.tips_after_opti_end),
                status.getText().toString());
        service.destroy();
    }
}
