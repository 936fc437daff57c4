package com.calvilor.launcher.data.item;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calvilor.launcher.data.IconCache;

/**
 * An app of the app list (itemType 10). A new entry sits at the top level (container -1000).
 */
public class ListAppInfo extends ListItemInfo {
    public ComponentName componentName;
    public Intent intent;
    public long firstInstallTime;

    public ListAppInfo() {
        itemType = 10;
        container = -1000L;
    }

    /**
     * Builds the entry of a launcher activity; its title and icon come from the icon cache.
     */
    public ListAppInfo(ResolveInfo info, IconCache iconCache, Context context) {
        this();
        String packageName = info.activityInfo.applicationInfo.packageName;
        componentName = new ComponentName(packageName, info.activityInfo.name);
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
        iconCache.getTitleAndIcon(this, info);
    }

    /**
     * The intent column holds the launch intent; an entry read back from the table has only its
     * component, so the intent is rebuilt from that.
     */
    @Override
    public void buildDBValues(ContentValues values, Context context) {
        super.buildDBValues(values, context);
        Intent launchIntent = intent;
        if (launchIntent == null && componentName != null) {
            launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.setComponent(componentName);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        values.put("intent", launchIntent == null ? null : launchIntent.toUri(0));
    }
}
