/*
 * Shows the detail screen for one plugin chosen by an id in the launching Intent, and drives a
 * single action button from the state of a matching AppDownloadItem. onCreate finds the plugin in
 * the application's plugin list, reuses the download manager's existing task for the plugin URL or
 * builds a fresh item, and then fills the views. The activity registers as a download observer in
 * onCreate and removes itself in onDestroy, and each notification is forwarded as a message to a
 * handler on the main looper. onResume checks whether the package is now installed, updates the
 * item to match, and then refreshes the button.
 */
package com.calvilor.launcher.operation.store;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.operation.appdownload.AppDownloadDBHelper;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.BitmapManager;
import com.calvilor.launcher.operation.appdownload.IDownloadObserver;
import com.calvilor.launcher.operation.plugin.PluginItem;
import com.calvilor.launcher.operation.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class AppDownloadSpecActivity extends Activity implements
		IDownloadObserver {

	Button actionButton;
	private Gallery bannerGallery;
	AppDownloadItem item;
	private View loadingView;
	private Handler handler;
	private TextView titleView;
	private Button downloadButton;
	private TextView tipsView;
	private ImageView iconView;
	private TextView nameView;
	private TextView descLabelView;
	private PluginItem plugin;
	private TextView descView;
	ViewGroup containerView;
	AppDownloadManager downloadManager;
	BitmapManager bitmapManager;
	/**
	 * Budget for fetching the plugin list in onCreate; because it is decremented before each
	 * attempt, the starting value of 3 allows at most two calls to getPluginsList.
	 */
	private int retryCount = 3;
	private int pluginId = -1;

	/**
	 * Maps the item's state and operation codes to the button's label and enabled flag, and does
	 * nothing while item is null, which happens when onCreate found no plugin. Any state not
	 * listed falls back to an enabled download label.
	 */
	final void updateButtonState() {
		if (null == item) {
			return;
		}
		switch (item.getItemState()) {
		case 0:
		case 1:
			// For states 0 and 1, only operation 1 blocks the button, while states 3 and 7 below
			// block it for any nonzero operation.
			if (1 == item.getItemOperation()) {
				actionButton
						.setText(R.string.downloadmanager_list_item_operation_deleting);
				actionButton.setEnabled(false);
			} else {
				actionButton.setText(R.string.downloadmanager_list_item_operation_download);
				actionButton.setEnabled(true);
			}
			break;
		case 2:
			// If the progress is fractional, the (int) cast drops the fraction, so 42.7 reads
			// "42%"; the button stays disabled while this shows.
			actionButton.setText((int) item.getProgress() + "%");
			actionButton.setEnabled(false);
			break;
		case 3:
		case 7:
			if (0 != item.getItemOperation()) {
				actionButton
						.setText(R.string.downloadmanager_list_item_operation_deleting);
				actionButton.setEnabled(false);
			} else {
				actionButton.setText(R.string.downloadmanager_list_item_operation_download);
				actionButton.setEnabled(true);
			}
			break;
		case 5:
			// States 5 and 6 show the progress but, unlike state 2, leave the button enabled.
			actionButton.setText(getString(R.string.downloadmanager_list_item_operation_installing)
					+ "(" + (int) item.getProgress() + "%)");
			actionButton.setEnabled(true);
			break;
		case 6:
			actionButton
					.setText(getString(R.string.downloadmanager_list_item_operation_uninstalling)
							+ "(" + (int) item.getProgress() + "%)");
			actionButton.setEnabled(true);
			break;
		case 8:
			actionButton
					.setText(R.string.downloadmanager_list_item_operation_download);
			actionButton.setEnabled(true);
			break;
		case 9:
			actionButton.setText(R.string.downloadmanager_list_item_operation_open);
			actionButton.setEnabled(true);
			break;
		case 10:
			actionButton.setEnabled(false);
			actionButton.setText(
					R.string.downloadmanager_list_item_operation_deleting);
			break;
		default:
			actionButton.setText(
					R.string.downloadmanager_list_item_operation_download);
			actionButton.setEnabled(true);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature throws if it is called after setContentView, and the custom title
		// layout is installed only once the content has been set, so these three calls must stay
		// in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.app_download_specific);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.common_title_bar);
		titleView = (TextView) findViewById(R.id.common_title_bar_title);

		View closeButton = findViewById(R.id.common_title_bar_backbutton);
		closeButton.setOnClickListener(new FinishClickListener(this));

		downloadButton = (Button) findViewById(R.id.common_title_bar_actionbutton);
		downloadButton.setVisibility(View.VISIBLE);
		downloadButton.setOnClickListener(new DownloadManagerClickListener(this));

		actionButton = (Button) findViewById(R.id.app_download_action_button);
		loadingView = findViewById(R.id.app_download_loading_view);
		tipsView = (TextView) findViewById(R.id.app_download_top_tips);
		iconView = (ImageView) findViewById(R.id.app_download_icon);
		nameView = (TextView) findViewById(R.id.app_download_appname);
		descLabelView = (TextView) findViewById(R.id.app_download_longdesc_label);
		descView = (TextView) findViewById(R.id.app_download_longdesc);
		bannerGallery = (Gallery) findViewById(R.id.app_download_banner);
		containerView = (ViewGroup) findViewById(R.id.app_download_container);

		descView.setMovementMethod(ScrollingMovementMethod.getInstance());
		loadingView.setVisibility(View.VISIBLE);

		downloadManager = AppDownloadManager
				.getInstance(getApplicationContext());
		// The handler is bound to the main looper, so onNotify only posts a message and the
		// handler's work runs on the UI thread, whatever thread called onNotify.
		handler = new AppDownloadHandler(this, getMainLooper());
		bitmapManager = BitmapManager.getInstance(getApplicationContext());
		// Registration happens before the plugin lookup, so even the early finish path depends on
		// onDestroy to unregister.
		downloadManager.addObserver(this);

		plugin = null;
		pluginId = getIntent().getIntExtra("intent.action.pluginid", -1);
		if (-1 != pluginId) {
			ArrayList<PluginItem> pluginItems = null;
			// Retries while the list is null or empty. With retryCount at 3, the counter goes 2
			// (fetch), 1 (fetch), 0 (break), so there are at most two fetches and the list may
			// still be null or empty afterwards.
			while (null == pluginItems
					|| pluginItems.size() <= 0) {
				--retryCount;
				if (retryCount <= 0) {
					break;
				}
				pluginItems = ((LauncherApplication) getApplication())
						.getPluginsList();
			}
			if (null != pluginItems
					&& pluginItems.size() > 0) {
				// Takes the first plugin whose id matches; the loop variable shadows the item
				// field, which this loop does not touch.
				for (PluginItem item: pluginItems) {
					if (item.getPluginId() == pluginId) {
						plugin = item;
						break;
					}
				}
			}
			if (null != plugin) {
				// Reusing the manager's item for this URL means this screen shares the object that
				// the download task updates, so the button follows the task's progress.
				if (null != downloadManager.getTaskByUrl(plugin.getPluginUrl())) {
					item = downloadManager.getTaskByUrl(plugin.getPluginUrl())
							.getItem();
				} else {
					// A new item starts with state 0 and operation 0, its file path points at the
					// manager's cache directory, and docId takes the package name.
					item = new AppDownloadItem();
					item.setRequestUrl(plugin.getPluginUrl());
					item.setAppIconUrl(plugin.getPluginIconUrl());
					item.setPackagename(plugin.getPlugPackageName());
					item.setFilePath(AppDownloadManager.getCacheAppDir());
					item.setDocId(plugin.getPlugPackageName());
					item.setAppName(plugin.getPluginTitle());					
					item.setItemOperation(0);
					item.setItemState(0);
				}

				// An installed package overrides whatever state the task had with 9, which the
				// button shows as open.
				if (null != downloadManager.isAppInstallAlready(item
						.getPackagename())) {
					item.setItemState(9);
				}
			}
		}

		loadingView.setVisibility(View.GONE);

		// Everything from here dereferences plugin, which stays null when the extra is missing or
		// no plugin id matches; the screen then closes.
		if (null == plugin) {
			finish();
			return;
		}
		if (!Utils.isStringEmpty(plugin.getPluginTips())) {
			tipsView.setText(plugin.getPluginTips());
			tipsView.setVisibility(View.VISIBLE);
		} else {
			tipsView.setVisibility(View.INVISIBLE);
		}

		// Only icon type 1 loads the icon from its URL; every other type shows the bundled default
		// icon.
		if (1 == plugin.getPluginIconType()) {
			bitmapManager.loadBitmap(plugin.getPluginIconUrl(), iconView);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setImageResource(R.drawable.icon_default);
			iconView.setVisibility(View.VISIBLE);
		}

		if (!Utils.isStringEmpty(plugin.getPluginTitle())) {
			titleView.setText(plugin.getPluginTitle());
			nameView.setText(plugin.getPluginTitle());
			nameView.setVisibility(View.VISIBLE);
		} else {
			nameView.setVisibility(View.GONE);
		}

		if (!Utils.isStringEmpty(plugin.getPluginDesLong())) {
			descView.setText(plugin.getPluginDesLong());
			descView.setVisibility(View.VISIBLE);
		} else {
			descLabelView.setVisibility(View.GONE);
			descView.setVisibility(View.GONE);
		}

		if (null != plugin.getPluginBanners()
				&& plugin.getPluginBanners().length > 0) {
			AppDownloadGalleryAdapter galleryAdapter = new AppDownloadGalleryAdapter(
					this, this, plugin.getPluginBanners());
			bannerGallery.setAdapter(galleryAdapter);
			bannerGallery.setVisibility(View.VISIBLE);
		} else {
			bannerGallery.setVisibility(View.GONE);
		}

		// The click listener is attached only after item is set, so it is never attached on a
		// screen that finished early.
		updateButtonState();
		actionButton
				.setOnClickListener(new AppDownloadButtonClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the manager drops its reference to this activity
		// before it is torn down.
		downloadManager.removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onNotify(int id) {
		// The id argument is ignored; every notification posts the same message, 1052, to the
		// handler.
		handler.sendEmptyMessage(1052);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up install changes made while the screen was in the background: a newly installed
		// package moves to state 9, and an uninstalled one returns to state 0.
		if (item.getItemState() != 9
				&& (null != downloadManager.isAppInstallAlready(item
						.getPackagename()))) {
			item.setItemState(9);
			// After an install, the downloaded package file at filePath/fileName is deleted and a
			// toast names the app; no toast appears when the file is already gone.
			File targetFile = new File(item.getFilePath(),
					item.getFileName());
			if (null != targetFile && targetFile.exists()) {
				targetFile.delete();
				Toast.makeText(
						AppDownloadSpecActivity.this,
						String.format(AppDownloadSpecActivity.this
								.getString(R.string.file_delete_tip), item
								.getAppName()), Toast.LENGTH_LONG).show();
			}
			// Only tasks known to the manager are written to the database and broadcast with id
			// 100; an item built fresh in onCreate changes only in memory.
			if (downloadManager.isTaskInTheList(item)) {
				AppDownloadDBHelper.getDbHelperInstance(this).update(item);
				downloadManager.onNotify(10*10);
			}
		} else if (item.getItemState() == 9
				&& (null == downloadManager.isAppInstallAlready(item
						.getPackagename()))) {
			item.setItemState(0);
			item.setItemOperation(0);
			if (downloadManager.isTaskInTheList(item)) {
				AppDownloadDBHelper.getDbHelperInstance(this).update(item);
				downloadManager.onNotify(10*10);
			}
		}
		updateButtonState();
	}
}
