/*
 * Dispatches launcher broadcasts by action: package installs and removals update the stored
 * install records and send UBC reports, an operation-dialog request downloads the best item list
 * for its operation point, a connectivity change refreshes the banner and keyword lists and may
 * resume downloads, and a banner-save request starts BannerSaveTask. Empty or unknown actions are
 * ignored.
 */
package com.calvilor.launcher.operation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.tools.OperationGetBannerListManager;
import com.calvilor.launcher.operation.tools.OperationGetBestItemManager;
import com.calvilor.launcher.operation.tools.OperationGetKeywordsListManager;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

public class OperationReceiver extends BroadcastReceiver {

	Context context;

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// Stored in a field because BannerSaveTask reads it on its background thread after
		// onReceive returns.
		context = paramContext;
		String str = paramIntent.getAction();
		LogEx.i("OperationReceiver", "action = " + str);
		if (TextUtils.isEmpty(str)) {
			return;
		}
		if (str.equals("android.intent.action.PACKAGE_ADDED")) {
			// do something when a new package installed
			String s = paramIntent.getDataString();
			// The data string has the form package:com.example.app, so everything after the first
			// colon is the package name; with no colon, indexOf gives -1 and the whole string is
			// used.
			String pkg = s
					.substring(s.indexOf(":") + 1, s.length());
			Log.i("OperationReceiver", "install " + pkg);
			String[] strs = SharedPreferencesUtils
					.getBackupAppDownloadItemInfo(paramContext, pkg);
			if (null != strs) {
				// The stored backup info must have exactly four entries, passed in order to the
				// report; any other length skips the install record, the report and the launch.
				if (4 == strs.length) {
					SharedPreferencesUtils.addInstallItem(
							paramContext, pkg);
					UBC.reportOperationInstallSuccess(
							paramContext, strs[0],
							strs[1], strs[2], strs[3]);				
					final Intent intent = paramContext
							.getPackageManager()
							.getLaunchIntentForPackage(pkg);
					// getLaunchIntentForPackage returns null for packages without a launchable
					// activity, in which case nothing is started.
					if (null != intent) {
						paramContext.startActivity(intent);
					}
				}
			}
			Log.i("OperationReceiver", "install " + pkg);

		} else if (str.equals("android.intent.action.PACKAGE_REMOVED")) {
			// do something when a package uninstalled
			final String s = paramIntent.getDataString();
			final String pkg = s
					.substring(s.indexOf(":") + 1, s.length());
			// Only packages recorded as installed through isItemInstallFromUs are blacklisted and
			// reported on removal; other removals are only logged.
			if (SharedPreferencesUtils.isItemInstallFromUs(
					paramContext, pkg)) {
				SharedPreferencesUtils
						.removeItemInstallFromUs(paramContext,
								pkg);
				SharedPreferencesUtils.addBlackListItem(
						paramContext, pkg);
				final String[] sar = SharedPreferencesUtils
						.getBackupAppDownloadItemInfo(paramContext,
								pkg);
				if (null != sar) {
					if (4 == sar.length) {
						UBC.reportOperationUninstall(paramContext,
								sar[0], sar[1], sar[2], sar[3]);
					}
				}
				SharedPreferencesUtils
						.removeItemInstallFromUs(paramContext,
								pkg);
			}
			Log.i("OperationReceiver", "uninstall " + pkg);
		} else if (str
				.equals("com.calvilor.launcher.independent.START_OPERATION_DIALOG")) {
			final int getType = paramIntent.getIntExtra(
					"operation_point", 0);
			// A missing operation_point extra defaults to 0, which is ignored.
			if (0 != getType) {
				// download the best item list for the given operation point
				final OperationGetBestItemManager downloadList = 
						OperationGetBestItemManager.getInstance(paramContext);
				downloadList.downloadList(getType);
			}
		} else if (str.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			final OperationGetBannerListManager banner = OperationGetBannerListManager
					.getInstance(paramContext);
			// The banner list is refreshed only when its file already exists, while the keyword
			// list is refreshed on every connectivity change.
			if (banner.isFileExist()) {
				banner.downloadList(false);
			}
			final OperationGetKeywordsListManager keywords = OperationGetKeywordsListManager
					.getInstance(paramContext);
			keywords.downloadList(false);
	        // Downloads waiting for Wi-Fi resume only when the new connection is Wi-Fi.
	        if(PhoneInfoStateManager.isWifiConnection(context)){
	            AppDownloadManager.getInstance(paramContext).resumeAllWaitingWifiTask();
	        }
		} else if (str.equals("com.calvilor.launcher.independent.BANNER_SAVE")) {
			// The provider query runs on a background thread through AsyncTask rather than inside
			// onReceive.
			new BannerSaveTask(this).execute(new Void[0]);
		}

	}
}
