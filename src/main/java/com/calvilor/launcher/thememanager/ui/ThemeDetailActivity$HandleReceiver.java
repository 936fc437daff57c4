package com.calvilor.launcher.thememanager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for download state changes while the detail activity is resumed.
 */
class ThemeDetailActivity$HandleReceiver extends BroadcastReceiver {
	final ThemeDetailActivity activity;
	
    private ThemeDetailActivity$HandleReceiver(ThemeDetailActivity activity) {
		super();
		this.activity = activity;
	}

    // Constructor used by ThemeDetailActivity to create the receiver
    ThemeDetailActivity$HandleReceiver(ThemeDetailActivity activity, byte unused) {
        this(activity);
    }

	@Override
    public void onReceive(Context context, Intent intent) {
        // The comparison result is discarded, so receiving the broadcast has no effect.
        intent.getAction().equals("com.baidu.thememanager.action.downloadstatechange");
    }
}
