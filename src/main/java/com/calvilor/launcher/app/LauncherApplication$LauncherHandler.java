package com.calvilor.launcher.app;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvilor.launcher.utils.LogEx;

/**
 * Main-thread handler that shows toasts for numbered messages; codes 100 and 102 also tell theme
 * listeners that something changed.
 */
public class LauncherApplication$LauncherHandler extends Handler {
	final LauncherApplication application;

	public LauncherApplication$LauncherHandler(LauncherApplication launcherApplication) {
		application = launcherApplication;
	}

	public void handleMessage(Message msg) {
		LogEx.i("LauncherApplication", "handler " + msg.what);
		switch (msg.what) {
		// msg.obj must be the toast text itself.
		case 103:
			Toast.makeText(application, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 100:
			// msg.obj is formatted into a string resource as its argument.
			Toast.makeText(application, application.getString(0x7f0d001b, new Object[] { (String) msg.obj }), Toast.LENGTH_SHORT).show();
			ThemeChangeReceiver.getInstance(application).notifyChange();
			break;
		case 102:
			Toast.makeText(application, application.getString(0x7f0d001c, new Object[] { (String) msg.obj }), Toast.LENGTH_SHORT).show();
			ThemeChangeReceiver.getInstance(application).notifyChange();
			break;
		case 101:
			// Message 101 uses a fixed string and does not notify theme listeners.
			Toast.makeText(application, application.getString(0x7f0d001a), Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(msg);
	}

}
