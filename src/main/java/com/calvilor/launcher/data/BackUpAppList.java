/*
 * Builds one ContentValues row per entry of a fixed list of package and activity names whose
 * activity resolves on the device, each row describing a launcher shortcut. Every row gets the
 * same screen, cell, container, span and item type values, a launch intent for the resolved
 * component and the activity's label as title. Entries that cannot be resolved are left out, and
 * rows keep the order of the list.
 */
package com.calvilor.launcher.data;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackUpAppList {
    /**
     * A LinkedHashMap, so iteration follows insertion order and the rows come out in the order
     * listed.
     */
    private static LinkedHashMap<String, String> backUpApps;
    static {
        backUpApps = new LinkedHashMap<String, String>();
        backUpApps.put("com.baidu.searchbox", "com.baidu.searchbox.MainActivity");
        backUpApps.put("com.baidu.BaiduMap", "com.baidu.BaiduMap.BaiduMap");
        backUpApps.put("com.baidu.appsearch", "com.baidu.appsearch.LauncherActivity");
        backUpApps.put("com.baidu.browser.apps", "com.baidu.browser.apps.BrowserActivity");
        backUpApps.put("com.baidu.voiceassistant", "com.baidu.voiceassistant.SplashActivity");
        backUpApps.put("com.baidu.netdisk", "com.baidu.netdisk.ui.Navigate");
        backUpApps.put("com.ting.mp3.android", "com.ting.mp3.android.SplashActivity");
        backUpApps.put("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
        backUpApps.put("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        backUpApps.put("com.sina.weibo", "com.sina.weibo.SplashActivity");
        backUpApps.put("com.taobao.taobao", "com.taobao.tao.Welcome");
        backUpApps.put("com.UCMobile", "com.UCMobile.main.UCMobile");
        backUpApps.put("com.qzone", "com.tencent.sc.activity.SplashActivity");
        backUpApps.put("com.kugou.android", "com.kugou.android.activity.SplashActivity");
        backUpApps.put("com.youku.phone", "com.youku.phone.ActivityWelcome");
        backUpApps.put("cn.com.fetion", "cn.com.fetion.android.ui.activities.StartActivity");
        backUpApps.put("com.moji.mjweather", "com.moji.mjweather.CSplashScreen");
        backUpApps.put("com.pplive.androidphone", "com.pplive.androidphone.ui.FirstActivity");
        backUpApps.put("tv.pps.mobile", "tv.pps.mobile.WelcomeActivity");
        backUpApps.put("com.tencent.mtt", "com.tencent.mtt.SplashActivity");
        backUpApps.put("vStudio.Android.Camera360", "vStudio.Android.Camera360.activity.FirstInitActivity");
        backUpApps.put("com.tudou.android", "com.tudou.ui.activity.WelcomeActivity");
        backUpApps.put("com.youdao.dict", "com.youdao.dict.activity.DictSplashActivity");
        backUpApps.put("com.sds.android.ttpod", "com.sds.android.ttpod.EntryActivity");
    }

    /**
     * All rows share these screen and cell values.
     */
    private static int defaultScreen = 2;
    private static int defaultCellX = 4;
    private static int defaultCellY = 3;

    public static ArrayList getBackUpAppList(Context context) {
        ArrayList list = new ArrayList();
        PackageManager pm = context.getPackageManager();
        // One Intent is reused: setComponent and setFlags overwrite it each pass, and toUri(0)
        // copies its state into the row as a string before the next pass.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        Iterator iter = backUpApps.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            String packageName = (String)entry.getKey();
            String className = (String)entry.getValue();
            ComponentName cn;
            ActivityInfo info;
            try {
                cn = new ComponentName(packageName, className);
                // getActivityInfo throws NameNotFoundException when no activity with this
                // component is installed.
                info = pm.getActivityInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException nofound) {
                // Retries under the name the platform maps this package name to, keeping the same
                // class name.
                String[] canonicalNames = pm.currentToCanonicalPackageNames(new String[] {
                    packageName
                });

                try {
                    cn = new ComponentName(canonicalNames[0], className);
                    info = pm.getActivityInfo(cn, 0);
                } catch (PackageManager.NameNotFoundException notFoundException) {
                    // Still not found: the entry is skipped and no row is added.
                    continue;
                }
            }

            ContentValues values = new ContentValues();
            // Container -100 and itemType 0 are stored as given; clickCount starts at 1.
            values.put("container", -100);
            values.put("screen", Integer.valueOf(defaultScreen));
            values.put("cellX", Integer.valueOf(defaultCellX));
            values.put("cellY", Integer.valueOf(defaultCellY));
            values.put("clickCount", 1);
            intent.setComponent(cn);
            // Launching starts the activity in its own task, resetting that task when needed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            values.put("intent", intent.toUri(0));
            // The title is the activity's label, loaded through the PackageManager when the row is
            // built.
            values.put("title", info.loadLabel(pm).toString());
            values.put("itemType", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);
            list.add(values);
        }
        return list;
   }
}
