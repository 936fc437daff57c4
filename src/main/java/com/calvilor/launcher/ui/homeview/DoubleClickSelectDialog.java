/*
 * Lets the user pick what the launcher's double-click gesture opens: an app when the
 * doubleclick_type extra is 1, which is also the default, or a shortcut when it is 2. The choice
 * list is filled by DialogUpdateAppsTask, posted to a Handler so it runs after onCreate returns.
 * Choosing an app saves it right away. Choosing a shortcut provider starts that activity with
 * ACTION_CREATE_SHORTCUT and saves the returned shortcut in onActivityResult. Each save goes to
 * LauncherPreferenceHelper and to default shared preferences under doubleclick_type,
 * doubleclick_name and doubleclick_action, with the intent stored as a URI string.
 */
package com.calvilor.launcher.ui.homeview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.ui.common.ActionTextView;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

public final class DoubleClickSelectDialog extends Activity implements View.OnClickListener {
	DoubleClickSelectView selectView;
	int clickType;
	/**
	 * Holds the provider label chosen in onClick, which is later used as the prefix of the saved
	 * shortcut name.
	 */
	private CharSequence labelText;

	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10000 matches the request code used in onClick when a shortcut provider is launched.
		if (resultCode == Activity.RESULT_OK && requestCode == 10000) {
			Intent shortcut = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
			if (shortcut != null) {
				String str = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
				// The name gets the provider label as a prefix: label "Browser" with name
				// "Bookmarks" becomes "Browser: Bookmarks", and a missing name gives "Browser: ".
				if (labelText != null) {
					str = new StringBuffer(labelText).append(": ").append(str != null ? str : "").toString();
				}
				LauncherPreferenceHelper.initDoubleclickGesture(2/* DOUBLE CLICK SHORTCUT */, shortcut, str);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				prefs.edit()
						.putInt("doubleclick_type", 2)
						// Save the gesture's name
						.putString("doubleclick_name", str)
						// Save the shortcut's intent
						.putString("doubleclick_action", shortcut.toUri(0))
						.commit();
			}
		}
		// The dialog finishes whatever the result, so cancelling the shortcut screen also closes
		// it.
		finish();
	}

	public final void onClick(View v) {
		// The reset button only closes the dialog and writes no preferences.
		if (v.getId() == R.id.DCSD_reset) {
			finish();
		} else if (v instanceof ActionTextView) {
			if (clickType == 1/* DOUBLE CLICK APP */) {
				ListAppInfo app = (ListAppInfo) v.getTag();
				String appname = app.title.toString();
				LauncherPreferenceHelper.initDoubleclickGesture(clickType, app.intent, appname);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				prefs.edit()
						.putInt("doubleclick_type", clickType)
						// Save the gesture's name
						.putString("doubleclick_name", appname)
						// Save the app's intent
						.putString("doubleclick_action", app.intent.toUri(0)).commit();
				finish();
			} else if (clickType == 2/* DOUBLE CLICK SHORTCUT */) {
				// For shortcuts the view tag is the provider's ResolveInfo, so the dialog stays
				// open until the provider returns its result.
				ResolveInfo ri = (ResolveInfo) v.getTag();
				labelText = ri.loadLabel(getPackageManager());
				Intent createShortcut = new Intent(Intent.ACTION_CREATE_SHORTCUT);
				createShortcut.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
				startActivityForResult(createShortcut, 10000);
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.wallpaper);
		clickType = getIntent().getIntExtra("doubleclick_type", 1);
		setContentView(R.layout.double_click_select_content);
		Indicator indicator = (Indicator) findViewById(R.id.DCSD_indicator);
		selectView = (DoubleClickSelectView) findViewById(R.id.DCSD_select);
		selectView.setIndicator(indicator);
		selectView.setOnClickListener(this);
		findViewById(R.id.DCSD_reset).setOnClickListener(this);
		new Handler().post(new DialogUpdateAppsTask(this));
	}

	protected final void onPause() {
		super.onPause();
		// Plays the zoom-out animation as the dialog leaves the screen, and onRestart plays
		// zoom-in when it returns.
		overridePendingTransition(0, R.anim.zoom_out);
	}

	protected final void onRestart() {
		super.onRestart();
		overridePendingTransition(R.anim.zoom_in, 0);
	}
}
