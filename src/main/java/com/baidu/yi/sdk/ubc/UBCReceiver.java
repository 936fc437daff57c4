/*
 * Listens for connectivity broadcasts and, when the current network is connected, starts
 * UBCService with a NETWORK_CONNECTED event; disconnects and other actions are only logged.
 */
package com.baidu.yi.sdk.ubc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.yi.sdk.ubc.util.ConnectionPolicyHelper;
import com.baidu.yi.sdk.ubc.util.Logger;
import com.baidu.yi.sdk.ubc.util.UBCConstants.Event;

public class UBCReceiver extends BroadcastReceiver {

	private static final String TAG = UBCReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		// Null arguments are logged and ignored.
		if (context == null || intent == null) {
			Logger.e(TAG, "UBCReceiver parameter is null");
			return;
		}

		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			Logger.d(TAG, "NetWork is changed. ");

			// Network state comes from ConnectionPolicyHelper rather than from the broadcast's
			// extras.
			NetworkInfo networlInfo = ConnectionPolicyHelper
					.getInstance(context).getCurrentNetworkInfo(context);
			if (networlInfo != null && networlInfo.isConnected()) {
				Logger.d(TAG, "NetWork is connected. ");

				// The service reads this EVENT extra in onStartCommand and posts a
				// network-connected message to its handler.
				Intent pushIntent = new Intent();
				pushIntent.putExtra("EVENT",
						Event.NETWORK_CONNECTED);

				pushIntent.setClass(context, UBCService.class);
				context.startService(pushIntent);
			} else {
				// Nothing is sent to the service on disconnect.
				if (networlInfo == null) {
					Logger.d(TAG, "Network diconnected, networkInfo is null. ");
				} else if (!networlInfo.isConnected()) {
					Logger.d(TAG,
							"Network: diconnected, "
									+ "type = "
									+ networlInfo.getTypeName());
				} else {
					Logger.d(TAG,
							"Network: diconnected, unknown reason.");
				}
			}

		}
	}
}
