/*
 * Handles a tap on an app store row. An app that is not installed opens the store dialog. An
 * installed app that is disabled or has no launch intent shows a toast, and an enabled one is
 * launched. Every path ends by dismissing the AppStoreList.
 */
package com.calvilor.launcher.ui.applistview;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.business.domain.AppInfo;

final class AppStoreItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long l) {
        PackageInfo packageinfo;
        // The position indexes the adapter's items list directly, so it must match the rows the
        // adapter is currently showing.
        AppInfo appinfo = (AppInfo) appStoreList.adapter.items.get(position);
        packageinfo = null;
        try {
            packageinfo = appStoreList.context.getPackageManager().getPackageInfo(appinfo.getPackagename(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            appStoreList.showDialog(appinfo);
        } else {
            Intent intent = appStoreList.context.getPackageManager().getLaunchIntentForPackage(appinfo.getPackagename());
            // A package with no launcher activity yields a null intent and is treated the same way
            // as a disabled one.
            if (intent == null || !packageinfo.applicationInfo.enabled) {
                android.widget.Toast toast = Toast.makeText(appStoreList.context, appinfo.getName() + appStoreList.context.getString(R.string.disabled), Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a context that
                // may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appStoreList.context.startActivity(intent);
                appStoreList.sendWeixinToAppstore(intent, appStoreList.context);
            }
        }
        appStoreList.dismiss();
    }

    AppStoreItemClickListener(AppStoreList appstorelist) {
        appStoreList = appstorelist;
    }

    final AppStoreList appStoreList;
}
