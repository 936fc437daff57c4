/*
 * Runnable that, when the device is on a Wi-Fi connection, asks TemplateDownloader to request a
 * download with true as its argument; otherwise it only logs that it ran.
 */
package com.calvilor.launcher.app;

import android.content.Context;

import com.calvilor.launcher.ui.widget.baidu.freehome.TemplateDownloader;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

public class InitTask implements Runnable {
	private Context context;

	public InitTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		LogEx.i("InitTask", "init task run");
		if (PhoneInfoStateManager.isWifiConnection(context)) {
			TemplateDownloader.getInstance(context).requestDownload(true);
		}
	}
}
