/*
 * Hosts an in-app WebView that opens one search page, taken from the "link" extra or a fixed
 * default URL. onCreate binds the views, sets up the WebView and calls loadPage. loadPage checks
 * connectivity first: offline it shows the error panel, makes the retry view clickable and shows a
 * toast; online it shows the progress bar and loads searchUrl. A retry tap reaches loadPage again
 * through onClick.
 */
package com.calvilor.launcher.ui.widget.baidu.searchbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;

import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener {

	public static final String SearchURL = "http://m.baidu.com/?from=1005777u";
	public static final String ReturnOldUrl = "http://m.baidu.com/?cl=1";
	public static final String ReturnOldUrl2 = "http://m.baidu.com/?from=1005777u" + "&cl=1";

	public String TAG = "BaiyiSearch";

	boolean pageFinished = false;

	View retryView;
	View errorView;
	TextView errorText;
	WebView webView;
	ProgressBar progressBar;
	
	private Toast toast;

	/**
	 * Holds the URL loaded by loadPage; onCreate overwrites this initial value from the intent
	 * before the first load.
	 */
	String searchUrl = "http://m.baidu.com/?from=1005777u";

	private void loadPage() {
		// Offline, the retry view gets this activity as its click listener, so a tap re-runs this
		// whole check.
		if (isNetworkAvailable(this) == false) {
			progressBar.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			errorText.setText(R.string.search_bar_network_failed);
			retryView.setOnClickListener(this);
			showToast(this, getString(R.string.search_bar_retry_toast), Toast.LENGTH_SHORT);
		} else {
			// Online, the retry listener is detached, so taps on the hidden error panel cannot
			// start a second load.
			retryView.setOnClickListener(null);
			pageFinished = false;
			progressBar.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);

			webView.loadUrl(searchUrl);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives a null NetworkInfo and counts as offline, as does a network that
		// exists but is not available.
		return info != null && info.isAvailable();
	}

	public int getBrowserAppCount(Intent intent) {

		PackageManager packageManager = getPackageManager();
		// Flags 0 apply no match filter, so the count covers every activity that resolves the
		// intent.
		List<ResolveInfo> appGroupLiat = packageManager.queryIntentActivities(intent, 0);
		return appGroupLiat.size();
	}

	@Override
	public void onClick(View v) {
		loadPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);

		Intent intent = getIntent();
		// A missing or empty "link" extra falls back to SearchURL, so loadPage always has a
		// non-empty URL.
		searchUrl = intent.getStringExtra("link");
		if (TextUtils.isEmpty(searchUrl)) {
			searchUrl = SearchURL;
		}

		// All views must be bound before loadPage at the end of onCreate, because loadPage touches
		// each of them.
		retryView = findViewById(R.id.search_retry);
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		errorView = findViewById(R.id.layout_error);
		errorText = (TextView) findViewById(R.id.tv_msg);
		webView = (WebView) findViewById(R.id.webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setNeedInitialFocus(true);
		// JavaScript, database and DOM storage are enabled for the page the WebView
		// loads.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webView.setWebViewClient(new SearchWebViewClient(this));

		loadPage();

	}
	
	public void showToast(Context context, String msg, int duration) {
		// One Toast is created lazily and then reused with new text and duration, so repeated
		// retries update one toast instead of creating a new one each time.
		if (toast == null) {
			toast = Toast.makeText(context, msg, duration);
		} else {
			toast.setDuration(duration);
			toast.setText(msg);
		}
		toast.show();
	}

}
