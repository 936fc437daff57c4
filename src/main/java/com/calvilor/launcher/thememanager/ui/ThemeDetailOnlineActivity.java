/*
 * Shows the preview images and details of an online theme or theme component, lets the user
 * download it, and follows that download. onCreate reads the item's fields from the launching
 * intent, works out the download path, sends a preview request with this activity as the listener,
 * registers a DownloadReceiver and attaches to the storage monitor; onDestroy undoes the
 * registration and the attachment. taskCompleted turns the response into previewUrls and builds
 * the pager adapter and the indicator. onClick either cancels a running download or, after storage
 * and network checks and an optional mobile-data warning dialog, starts one. currentPage is shared
 * by the page listener, onActivityResult and taskCompleted.
 */
package com.calvilor.launcher.thememanager.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.adapter.ImagePagerAdapter;
import com.calvilor.launcher.thememanager.model.ThemeOnlinePreviewList;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.network.HttpTask;
import com.calvilor.launcher.thememanager.network.NetworkUtil;
import com.calvilor.launcher.thememanager.network.Progress;
import com.calvilor.launcher.thememanager.network.Request;
import com.calvilor.launcher.thememanager.network.RequestType;
import com.calvilor.launcher.thememanager.network.RequestFactory;
import com.calvilor.launcher.thememanager.network.Response;
import com.calvilor.launcher.thememanager.network.TaskListener;
import com.calvilor.launcher.thememanager.network.TransportOperator;
import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.thememanager.util.DownloadStatus.ItemStatus;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.StorageStatusMonitor;
import com.calvilor.launcher.thememanager.util.StorageStatusMonitor.SDCardObserver;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.thememanager.view.ExActionBar;
import com.calvilor.launcher.thememanager.view.Indicator;
import com.calvilor.launcher.thememanager.view.PagerContainer;
import com.calvilor.launcher.ubc.UBC;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays theme preview detail information.
 */
public class ThemeDetailOnlineActivity extends BaseActivity implements
		View.OnClickListener, TaskListener,
		SDCardObserver {

	/**
	 * Keeps the indicator and currentPage in step with the pager as the user swipes.
	 */
	public class ImageListOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// nothing to do
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Redraws the whole root view on each scroll step rather than only the pager.
			rootView.invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			indicator.setCurrentDetail(position);
			currentPage = position;
		}
	}

	/**
	 * Handles both download state changes and parse results by refreshing the button from the
	 * current DownloadStatus entry. A parse result also opens the local detail screen at fragment
	 * index 1 when its path matches downloadPath and its inserted id is non-negative, and then
	 * closes this activity.
	 */
	class DownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || intent.getAction() == null) {
				return;
			}
			String action = intent.getAction();

			// The status is read once, before the action is checked, so both branches draw the
			// button from the same snapshot.
			ItemStatus ds = DownloadStatus.getInstance().getThemeStatus(
					themeUrl, themeKey);

			if (action.equals(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE)) {
				Utils.setButtonState(getApplicationContext(), downloadButton,
						ds.status, 1, ds.percent);
			} else if (action.equals("com.baidu.thememanager.ui.parsestatus")) {
				Utils.setButtonState(getApplicationContext(), downloadButton,
						ds.status, 1, ds.percent);
				String path = intent.getStringExtra("com.baidu.thememanager.extra.filepath");
				// The default of -1 stands for an absent insert result, so the id >= 0 test below
				// never navigates without one.
				int id = intent.getIntExtra("com.baidu.thememanager.extra.insertresult", -1);
				if (id >= 0 && path.equals(downloadPath)) {
					Intent intent_my = new Intent(
							ThemeDetailOnlineActivity.this,
							ThemeDetailActivity.class);
					intent.setData(Uri.parse(downloadPath));
					intent_my.putExtra("title", title);
					intent_my.putExtra("_id", id);
					intent_my.putExtra("fragment_index", 1);
					startActivity(intent_my);
					ThemeDetailOnlineActivity.this.finish();
				}
			}
		}
	}

	/**
	 * Static, so it is shared by every instance; it is set to true once a preview list has been
	 * received.
	 */
	static boolean sFlag = false;

	ArrayList<String> previewUrls = new ArrayList<String>();
	private ArrayList<Object> components = new ArrayList<Object>();

	/**
	 * A non-null componentEntry marks component mode, and taskCompleted uses it to choose how
	 * preview URLs are filtered.
	 */
	String componentEntry = null;
	String componentPreview = null;

	/**
	 * themeUrl together with themeKey is the lookup key for this item in DownloadStatus.
	 */
	String themeUrl = null;
	String themeKey;

	String title = null;
	String version = null;
	int downloadNum = 0;
	String uploadDate = "";
	String uploadTel = "";
	String userId = "";
	String designer = null;

	int themeId;
	int themeSize;

	/**
	 * Derived in onCreate, and the receiver compares parse results against it to recognise this
	 * item's download.
	 */
	String downloadPath = null;
	/**
	 * -1 means a whole theme; any other value indexes ThemeConstants' component entry and preview
	 * tables.
	 */
	int componentType = -1;

	/**
	 * It is 0 until previews arrive and set to 1 when at least one preview URL is kept.
	 */
	int currentPage = 0;
	private boolean[] loadedFlags;
	private ViewPager viewPager;
	Indicator indicator;
	Button downloadButton;
	View rootView;
	private ExActionBar actionBar;
	private Drawable actionBarIcon;

	private PagerContainer pagerContainer;
	private View loadingView;
	private View errorView;
	private View contentView;
	private ProgressDialog progressDialog = null;

	/**
	 * Set to true in onResume and false in onPause; read through isActivityVisible.
	 */
	private boolean activityVisible = false;
	private DownloadReceiver downloadReceiver;

	IntentFilter intentFilter = null;

	private ImagePagerAdapter pagerAdapter = null;

	/**
	 * Disables the button and shows the waiting label first, so it cannot be tapped again while
	 * the request is handed off; then it reports the event and asks DownloadUtil to fetch themeUrl
	 * into downloadPath.
	 */
	final void startDownload() {
		if (downloadButton != null) {
			downloadButton.setEnabled(false);
			downloadButton.setText(R.string.downloadwaiting);
		}
		UBC.reportThemeDownload(getApplicationContext());
		DownloadUtil.requestDownload(getApplicationContext(), themeUrl,
				downloadPath, title);
	}

	public boolean isActivityVisible() {
		return activityVisible;
	}

	/**
	 * Sets the current page from the returned position.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Resets to page 0 first, so a result with null data returns to the first page instead of
		// keeping the old one.
		currentPage = 0;
		if (data != null) {
			currentPage = data.getIntExtra("position",
					0);
		}
		Logger.d("ThemeDetailOnlineActivity", "onActivityResult" + currentPage);
		viewPager.setCurrentItem(currentPage, false);
		indicator.setCurrentDetail(currentPage);
	}

	@Override
	public void onChange(String e) {
		// Only eject and bad removal close the activity; a mounted event or any other event is
		// ignored.
		if (!e.equals(Intent.ACTION_MEDIA_MOUNTED)) {
			if (e.equals(Intent.ACTION_MEDIA_EJECT)
					|| e.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
				finish(); // close this activity when sdcard is unmounted
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.icon_theme_btn_apply:
			ItemStatus ds = DownloadStatus.getInstance().getThemeStatus(
					themeUrl, themeKey);
			// Status 2 is treated as a download in progress, so a tap cancels it instead of
			// starting another.
			if (ds.status == 2) {
				Logger.i("ThemeDetailOnlineActivity", "updateDownload, "
						+ "cancel download ");
				long aid = DownloadUtil.getDownloadIdByPath(
						getApplicationContext(), downloadPath,
						"theme/ICON");
				// When no download id is found for the path, the status entry is reset directly
				// and the button is redrawn from the fresh status, while the percent still comes
				// from the snapshot taken before the reset.
				if (aid == -1) {
					DownloadStatus.getInstance().updateDownload(themeUrl,
							2, 0, 0);
					ItemStatus current = DownloadStatus.getInstance().getThemeStatus(themeUrl,
							themeKey);
					Utils.setButtonState(getApplicationContext(),
							downloadButton, current.status,
							1, ds.percent);
				} else {
					DownloadUtil.cancelDownloadWithNotice(
							getApplicationContext(), aid, false);
				}
			} else {
				// The checks run in this order: card present, enough free space, network up; each
				// failure shows a toast and stops here.
				if (!StorageUtil.isSdcardAvailable()) {
					Toast.makeText(this,
							R.string.sdcard_not_available, Toast.LENGTH_SHORT)
							.show();
					return;
				}

				boolean isExternalSpaceAvailable = StorageUtil
						.isExternalSpaceAvailable();
				if (!isExternalSpaceAvailable) {
					Toast toast = Toast.makeText(this, R.string.toast_download_fail_storage,
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

				SharedPreferences pref = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext());
				boolean warning = pref.getBoolean(
						"download_warning", true);
				boolean isMobile = NetworkUtil
						.isMobileConnected(getApplicationContext());
				boolean isAvailable = NetworkUtil
						.isNetworkAvailable(ThemeDetailOnlineActivity.this);
				if (!isAvailable) {
					Toast.makeText(this,
							R.string.toast_download_failstart, Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// On mobile data with warnings on, nothing starts here, and what follows is left
				// to the dialog's button listeners, which receive the checkbox and the
				// preferences.
				if (isMobile && warning) {
					String dialogMessage = getResources()
							.getString(
									R.string.download_warning,
									Formatter.formatFileSize(this, themeSize));

					View mView = View.inflate(this, R.layout.theme_download_theme_warning,
							null);

					CheckBox mCheckBox = (CheckBox) mView
							.findViewById(R.id.ckx_no_warning_again);
					mView.findViewById(R.id.download_remark);
					mCheckBox.setOnCheckedChangeListener(new ThemeDetailOnlineCheckListener(
							this));
					AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
					mBuilder.setTitle(getResources().getString(
							R.string.download_theme));
					mBuilder.setMessage(dialogMessage);
					mBuilder.setView(mView);
					mBuilder.setCancelable(false);
					mBuilder.setPositiveButton(getResources().getString(
							R.string.ok),
							new DownloadWarningClickListener(this, mCheckBox,
									pref));
					mBuilder.setNegativeButton(getResources().getString(
							R.string.cancel), new DialogNoopClickListener(this));
					mBuilder.create().show();
				}
				isAvailable = NetworkUtil
						.isNetworkAvailable(getApplicationContext());
				// A direct start happens on a non-mobile link, or on mobile with warnings off; for
				// example isMobile true and warning true gives (false || false), so only the
				// dialog path applies.
				if (isAvailable && (!isMobile || (isMobile && !warning))) {
					startDownload();
				}
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		themeId = intent.getIntExtra("theme_id", -1);
		themeUrl = intent
				.getStringExtra("theme_url");
		componentType = intent.getIntExtra("component_type",
				-1);

		title = intent.getStringExtra("title");
		version = intent.getStringExtra("version");
		downloadNum = intent
				.getIntExtra("download_num", 0);
		uploadDate = intent.getStringExtra("upload_date");
		uploadTel = intent.getStringExtra("upload_tel");
		// A null telephone or date becomes an empty string before these fields are passed to the
		// adapter's setDetail.
		if (uploadTel == null) {
			uploadTel = "";
		}
		if (uploadDate == null) {
			uploadDate = "";
		}
		userId = intent.getStringExtra("userid");
		themeSize = intent.getIntExtra("themesize",
				0);
		designer = intent.getStringExtra("designer");
		// A whole theme's path comes from its URL; for a component, themeId 42 with entry E gives
		// getDownloadPath() + "42/E".
		if (componentType == -1) {
			downloadPath = Utils.getPathFromUrl(themeUrl);
		} else {
			componentEntry = ThemeConstants.sComponentEntry[componentType];
			downloadPath = StorageUtil.getDownloadPath() + themeId
					+ "/" + componentEntry;
			componentPreview = ThemeConstants.sComponentPreview[componentType];
		}
		// Window features must be requested before setContentView, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		rootView = View.inflate(this, R.layout.theme_detail, null);
		setContentView(rootView);

		loadingView = findViewById(R.id.theme_detailonline_loading);
		loadingView.setVisibility(View.VISIBLE);
		// contentView and errorView are children of loadingView: taskFailed swaps the two, while
		// taskCompleted hides the whole container.
		contentView = loadingView.findViewById(R.id.theme_detailonline_loading_progress);
		errorView = loadingView.findViewById(R.id.theme_detailonline_loading_error);

		actionBar = (ExActionBar) findViewById(R.id.actionbar);
		actionBar.setTextValue(title);

		actionBarIcon = getResources().getDrawable(
				R.drawable.theme_detail_actionbar_icon);
		actionBar.setActionBarIcon(actionBarIcon);
		actionBar.setActionBarOperVisible(View.GONE);
		actionBar.setReturnFragmentIndex(1);
		pagerContainer = (PagerContainer) findViewById(R.id.pager_container);
		viewPager = pagerContainer.getViewPager();
		int pageMargin = (int) getResources().getDimension(
				R.dimen.theme_detail_page_margin);
		viewPager.setPageMargin(pageMargin);
		viewPager.setClipChildren(false); // 防止ViewPager的相邻的View被切除
		viewPager.setOffscreenPageLimit(2); // 至少预加载两边

		downloadButton = (Button) findViewById(R.id.icon_theme_btn_apply);
		downloadButton.setText(getResources().getString(R.string.download_theme));
		downloadButton.setOnClickListener(this);

		indicator = (Indicator) findViewById(R.id.detail_indicators);
		indicator.setDetail(this);
		indicator.setVisibility(View.VISIBLE);
		indicator.setCurrentDetail(currentPage);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");

		// Sets the initial button state from the status extra, which is -1 when absent;
		// onNewIntent repeats this for later intents.
		int status = intent.getIntExtra("com.baidu.thememanager.extra.status", -1);
		if (downloadButton != null) {
			Utils.setButtonState(this, downloadButton, status,
					1, 0);
		}
		int themeId_tmp = themeId;
		Logger.d("ThemeDetailOnlineActivity", "requestThemePreview" + themeId_tmp);
		Request request = RequestFactory.build(RequestType.REQ_TYPE_GET_THEME_PREVIEW,
				Integer.toString(themeId_tmp));
		// The answer comes back through taskCompleted or taskFailed on this activity.
		TransportOperator.getInstance().sendRequest(request, this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
		filter.addAction("com.baidu.thememanager.ui.parsestatus");
		downloadReceiver = new DownloadReceiver();
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(downloadReceiver, filter);

		StorageStatusMonitor.getInstance().attach(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("ThemeDetailOnlineActivity", "onDestroy");
		if (progressDialog != null) {
			progressDialog = null;
		}
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
		if (pagerAdapter != null) {
			// Lets the adapter release what it holds before the reference is dropped.
			pagerAdapter.clean();
			pagerAdapter = null;
		}
		StorageStatusMonitor.getInstance().detach(this);
	}

	public void onHttpTaskErrorCancel(HttpTask task) {
	}

	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		Logger.d("ThemeDetailOnlineActivity", "onItemSelected: " + position);
		indicator.setCurrentDetail(position);
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (intent != null) {
			int status = intent.getIntExtra("com.baidu.thememanager.extra.status", -1);
			if (downloadButton != null) {
				Utils.setButtonState(this, downloadButton, status,
						1, 0);
			}
		}
	}

	public void onNothingSelected(AdapterView parent) {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Logger.d("ThemeDetailOnlineActivity", "onOptionsItemSelected: ");
		SharedPreferences pref;
		switch (item.getItemId()) {
		// Turns the mobile-data download warning back on; onPrepareOptionsMenu offers this menu
		// only while the warning is off.
		case R.id.menu_detail_theme_component:
			pref = PreferenceManager
					.getDefaultSharedPreferences(ThemeDetailOnlineActivity.this);
			pref.edit()
					.putBoolean("download_warning", true)
					.commit();
			break;
		case android.R.id.home :
		    finish();
		    break;
		default:
		    break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		activityVisible = false;
		UBC.onPause(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean warning;
		// The menu is rebuilt on every call so it follows the current preference, and returning
		// true only when the warning is off is what makes it appear at all.
		menu.clear();
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(ThemeDetailOnlineActivity.this);
		warning = pref.getBoolean("download_warning", true);
		if (!warning) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.theme_detail_menu, menu);
		}
		return warning ? false : true;
	}

	@Override
	public void onResume() {
		super.onResume();
		activityVisible = true;
		UBC.onResume(this);
	}

	@Override
	public void taskCancelled(HttpTask task) {
	}

	@Override
	public void taskCompleted(HttpTask task, Response result) {
		loadingView.setVisibility(View.GONE);
		// Only a zero ret for the preview request is handled; any other result just hides the
		// loading view.
		if (result.mResult.ret == 0
				&& result.getRequestType() == RequestType.REQ_TYPE_GET_THEME_PREVIEW) {
			List<?> resultSet = result.mDataSet;
			ThemeOnlinePreviewList list = null;
			// Exactly one element is expected; any other size leaves list null, so nothing is
			// built, although previewUrls is still cleared.
			if (resultSet.size() == 1) {
				list = (ThemeOnlinePreviewList) resultSet.get(0);
			}
			previewUrls.clear();
			if (list != null) {
				for (String purl : (ArrayList<String>) list.getPreviewUrl()) {
					String url = NetworkUtil.getServerUrl() + purl;
					// Component mode keeps only URLs containing that component's preview marker;
					// whole-theme mode drops URLs containing the markers at indexes 9 and 10.
					if (componentEntry != null) {
						if (url.contains(componentPreview)) {
							previewUrls.add(url);
						}
					} else {
						if (!url.contains(ThemeConstants.sComponentPreview[9])
								&& !url.contains(ThemeConstants.sComponentPreview[10])) {
							previewUrls.add(url);
							Logger.i("ThemeDetailOnlineActivity", "pre url " + url);
						}
					}
				}
				sFlag = true;
				int offset = 0;
				// A whole theme gets one extra indicator slot, so 3 kept previews give 4 slots,
				// while a component with 3 gives 3.
				if (componentType == -1)
					offset = 1;
				indicator.setIndicator(offset + previewUrls.size());
				indicator.setCurrentDetail(currentPage);
				indicator.setVisibility(View.VISIBLE);
				pagerAdapter = new ImagePagerAdapter(this, componentType,
						previewUrls, new ThemeDetailFullScreenOnlineClickListener(this));
				pagerAdapter.setLocal(false);
				pagerAdapter.setFullScreen(false);
				pagerAdapter.setDetail(designer, version, uploadTel, uploadDate,
						downloadNum, themeSize);
				viewPager.setOnPageChangeListener(new ImageListOnPageChangeListener());
				viewPager.setAdapter(pagerAdapter);
				// The pager opens on page 1 only when at least one preview URL was kept.
				if (previewUrls.size() > 0) {
					currentPage = 1;
					viewPager.setCurrentItem(currentPage, false);
					indicator.setCurrentDetail(currentPage);
				}

				// loadedFlags gets one entry per element of components, and every entry is set to
				// true.
				int count = components.size();
				loadedFlags = new boolean[count];
				boolean[] flags = loadedFlags;
				int length = flags.length;
				for (int index = 0; index < length; ++index) {
					flags[index] = true;
				}
			}
		}

	}

	@Override
	public void taskFailed(HttpTask task, Throwable errorMsg) {
		// On failure the loading container stays visible, with the error view replacing the
		// progress view.
		errorView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.GONE);
	}

	@Override
	public void taskProgress(HttpTask task, Progress progress) {
	}

}
