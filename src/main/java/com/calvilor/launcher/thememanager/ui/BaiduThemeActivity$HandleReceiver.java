package com.calvilor.launcher.thememanager.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens for download state broadcasts while the theme screen is resumed.
 */
class BaiduThemeActivity$HandleReceiver extends BroadcastReceiver {
    final BaiduThemeActivity activity;

    private BaiduThemeActivity$HandleReceiver(BaiduThemeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is only checked; no further handling is done.
        intent.getAction().equals("com.baidu.thememanager.action.downloadstatechange");
    }

    /**
     * The byte parameter only tells this constructor apart from the private one; its value is
     * ignored.
     */
    BaiduThemeActivity$HandleReceiver(BaiduThemeActivity activity, byte dummy) {
        this(activity);
    }
}
