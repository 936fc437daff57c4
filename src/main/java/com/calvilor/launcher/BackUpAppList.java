/*
 * Builds a list of default home-screen favorites from a fixed table of package and
 * launcher-activity names, keeping only the activities that the package manager can resolve on
 * this device. The static map is filled once when the class loads, and getBackUpAppList walks it
 * in insertion order. For each resolved activity it produces a ContentValues row of favorites
 * columns describing a one-by-one application shortcut. All rows share the same screen and cell
 * values from the static fields.
 */
package com.calvilor.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class BackUpAppList {

	/**
	 * Screen and cell coordinates copied unchanged into every returned row, so all rows name
	 * screen 1, cell 4 by 3.
	 */
	private static int defaultScreen = 1;
	private static int defaultCellX = 4;
	private static int defaultCellY = 3;
	/**
	 * Maps a package name to its activity class name; a LinkedHashMap keeps the insertion order,
	 * which becomes the order of the returned list.
	 */
	private static LinkedHashMap launcherActivities = new LinkedHashMap();
	
	static {
		launcherActivities.put("com.android.camera", "com.android.camera.Camera");
		launcherActivities.put("com.android.music", "com.android.music.MusicBrowserActivity");
		launcherActivities.put("com.google.android.gallery3d", "com.android.camera.CameraLauncher");	
		launcherActivities.put("com.android.gallery", "com.android.camera.GalleryPicker");
		launcherActivities.put("com.android.gallery3d", "com.android.gallery3d.app.Gallery");
		// Putting a key that is already present replaces the earlier class but keeps the key's
		// first position, so this package resolves only to this class, at the position of its
		// first put.
		launcherActivities.put("com.google.android.gallery3d", "com.android.gallery3d.app.Gallery");
		launcherActivities.put("com.android.calendar", "com.android.calendar.AllInOneActivity");
		launcherActivities.put("com.android.settings", "com.android.settings.Settings");
		
		launcherActivities.put("com.baidu.searchbox", "com.baidu.searchbox.MainActivity");
		launcherActivities.put("com.baidu.BaiduMap", "com.baidu.BaiduMap.BaiduMap");
		launcherActivities.put("com.baidu.appsearch", "com.baidu.appsearch.LauncherActivity");
		launcherActivities.put("com.baidu.browser.apps", "com.baidu.browser.apps.BrowserActivity");
		launcherActivities.put("com.baidu.voiceassistant", "com.baidu.voiceassistant.SplashActivity");
		launcherActivities.put("com.baidu.netdisk", "com.baidu.netdisk.ui.Navigate");
		launcherActivities.put("com.ting.mp3.android", "com.ting.mp3.android.SplashActivity");

		
		launcherActivities.put("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");	
		launcherActivities.put("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		launcherActivities.put("com.sina.weibo", "com.sina.weibo.SplashActivity");	
		launcherActivities.put("com.taobao.taobao", "com.taobao.tao.Welcome");	
		launcherActivities.put("com.UCMobile", "com.UCMobile.main.UCMobile");
		launcherActivities.put("com.qzone", "com.tencent.sc.activity.SplashActivity");
		launcherActivities.put("com.kugou.android", "com.kugou.android.activity.SplashActivity");	
		
		launcherActivities.put("com.youku.phone", "com.youku.phone.ActivityWelcome");	
		launcherActivities.put("cn.com.fetion", "cn.com.fetion.android.ui.activities.StartActivity");
		launcherActivities.put("com.moji.mjweather", "com.moji.mjweather.CSplashScreen");
		launcherActivities.put("com.pplive.androidphone", "com.pplive.androidphone.ui.FirstActivity");	
		launcherActivities.put("tv.pps.mobile", "tv.pps.mobile.WelcomeActivity");	
		launcherActivities.put("com.tencent.mtt", "com.tencent.mtt.SplashActivity");	
		launcherActivities.put("vStudio.Android.Camera360", "vStudio.Android.Camera360.activity.FirstInitActivity");	
		launcherActivities.put("com.tudou.android", "com.tudou.ui.activity.WelcomeActivity");	
		launcherActivities.put("com.youdao.dict", "com.youdao.dict.activity.DictSplashActivity");	
		launcherActivities.put("com.sds.android.ttpod", "com.sds.android.ttpod.EntryActivity");
		
		launcherActivities.put("com.baidu.camera", "com.baidu.camera.CameraActivity");
		// The same rule applies here: only this second class is looked up for this package.
		launcherActivities.put("com.baidu.camera", "com.baidu.camera.Camera");
		launcherActivities.put("com.baidu.gallery3d", "com.baidu.gallery3d.app.Gallery");
		
		
	}

	 /**
	  * Returns an empty list if none of the table's activities resolve; a lookup failure only
	  * skips that entry.
	  */
	 public static ArrayList getBackUpAppList(Context context) {		
		ArrayList items = new ArrayList();
		final PackageManager packageManager = context.getPackageManager();
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        // One intent is reused for every entry; this is possible because toUri copies its state
        // into a string before the next entry changes the component.
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);        
        //launcherActivities <PackageName, Class>
        Set<Map.Entry<String, String>> launchers = launcherActivities.entrySet();
    	for (Map.Entry mapEntry : launchers) {
	    	// add every entry whose activity is installed
	    	String packageName = (String) mapEntry.getKey();
	    	String className = (String) mapEntry.getValue();
	    	ComponentName cn;
	    	ActivityInfo info;
	    	// getActivityInfo throws NameNotFoundException when the component is not installed,
	    	// and that exception selects the fallback below.
	    	try {
				cn = new ComponentName(packageName, className);
				info = packageManager.getActivityInfo(cn, 0);
			} catch (PackageManager.NameNotFoundException e2) {
				try {
					// Retries with the canonical package name, which
					// currentToCanonicalPackageNames returns for a package that has been renamed;
					// the class name is left unchanged.
					String[] packages = packageManager.currentToCanonicalPackageNames(new String[] {packageName});
		    		cn = new ComponentName(packages[0], className);
		    		info = packageManager.getActivityInfo(cn, 0);					
				} catch (PackageManager.NameNotFoundException e1) {
					// Skips the entry when neither package name resolves.
					continue;
				}				
			}		            
            ContentValues values = new ContentValues();
            values.put(LauncherSettings.Favorites.CONTAINER, LauncherSettings.Favorites.CONTAINER_DESKTOP);
            values.put(LauncherSettings.Favorites.SCREEN, defaultScreen);
            values.put(LauncherSettings.Favorites.CELLX, defaultCellX);
            values.put(LauncherSettings.Favorites.CELLY, defaultCellY);
            // setFlags replaces any earlier flags, so each serialized intent carries exactly these
            // two.
            mainIntent.setComponent(cn);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            		| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Serializes the intent with the MAIN action, the LAUNCHER category, this component
            // and these flags into the stored intent column.
            values.put(LauncherSettings.Favorites.INTENT, mainIntent.toUri(0));
            // The title is the activity's label as the package manager loads it at this moment.
            values.put(LauncherSettings.Favorites.TITLE, info.loadLabel(packageManager).toString());
            values.put(LauncherSettings.Favorites.ITEM_TYPE, LauncherSettings.Favorites.ITEM_TYPE_APPLICATION);
            // Each shortcut spans one cell in both directions.
            values.put(LauncherSettings.Favorites.SPANX, 1);
            values.put(LauncherSettings.Favorites.SPANY, 1);
            items.add(values);
		}
		return items;		
	}


}
