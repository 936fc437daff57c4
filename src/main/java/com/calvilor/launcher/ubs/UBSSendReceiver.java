package com.calvilor.launcher.ubs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.UBSUtils;

/**
 * Starts a report send on the send broadcast, at most once an hour, and only with a network
 * connection.
 */
public class UBSSendReceiver extends BroadcastReceiver {

	Context context;
	SharedPreferences prefs;
	// Whether this process has already dropped a "ubs_starting" flag left by an earlier process
	private static boolean sStaleFlagChecked = false;

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		LogEx.i("BaiduLauncher_ubs", "UBSSendReceiver  onReceive ");
		LogEx.i("BaiduLauncher_ubs", "action  ==== " + action);
		if (action != null && action.equals("com.calvilor.launcher.send.ubs")
				&& UBSUtils.isNetworkAvailable(context)) {

			// The "ubs_starting" flag set here is cleared, and "ubs_time" stamped, in
			// SendUbsTask.onPostExecute.
			prefs = this.context.getSharedPreferences("ubs", Context.MODE_PRIVATE);

			boolean isWork = prefs.getBoolean("ubs_starting", false);
			// The send runs in this process, so a flag still set on the first broadcast
			// received here was left by a process that ended before clearing it.
			if (!sStaleFlagChecked) {
				sStaleFlagChecked = true;
				if (isWork) {
					prefs.edit().putBoolean("ubs_starting", false).commit();
					isWork = false;
				}
			}
			long oldTime = prefs.getLong("ubs_time", 0);
			long newTime = System.currentTimeMillis();
			LogEx.i("BaiduLauncher_ubs", " newTime - oldTime ==== "
					+ (newTime - oldTime));
			LogEx.i("BaiduLauncher_ubs", "isWork  ==== " + isWork);
			// send at most once an hour and only when no send is running
			if ((newTime - oldTime <= 3600000L) || isWork) {
				return;
			} else {
				SharedPreferences.Editor prefsEdit = prefs.edit();
				// Committed before the task starts, so a second broadcast arriving meanwhile sees
				// a send already running and returns.
				prefsEdit.putBoolean("ubs_starting", true);
				prefsEdit.commit();
				SendUbsTask sendUbsTask = new SendUbsTask(this);
				sendUbsTask.execute();

			}
		}
	}
}
