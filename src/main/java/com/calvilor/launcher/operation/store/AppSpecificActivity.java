/*
 * Shows the detail screen for one store item that arrives in the launching Intent as a serialized
 * AppDownloadItem; the layout, icon, banner and button labels depend on its resource type.
 * onCreate reads the item, swaps in the download manager's live item for the same URL when a task
 * exists, marks installed packages, and then hands off to updateViews. Like the plugin detail
 * screen, it observes the download manager between onCreate and onDestroy, forwards each
 * notification to a main-looper handler, and in onResume updates the item to match the package's
 * installed state.
 */
package com.calvilor.launcher.operation.store;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.calvilor.launcher.operation.appdownload.AppDownloadDBHelper;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.BitmapManager;
import com.calvilor.launcher.operation.appdownload.IDownloadObserver;
import com.calvilor.launcher.operation.font.FontUtil;
import com.calvilor.launcher.operation.utils.Utils;
import com.calvilor.launcher.ubc.UBC;

import java.io.File;

public class AppSpecificActivity extends Activity implements IDownloadObserver {
	Button actionButton;
	private View loadingView;
	private Handler handler;
	private TextView titleView;
	private Button backButton;
	private ImageView iconView;
	private TextView typeView;
	private TextView nameView;
	private TextView sizeView;
	private TextView descView;
	private ImageView bannerView;
    private Gallery bannerGallery;

	AppDownloadItem item;
	ViewGroup containerView;
	AppDownloadManager downloadManager;
	BitmapManager bitmapManager;

	/**
	 * Follows the same scheme as the plugin screen's button, except that states 7 and 8 offer
	 * install rather than download, states 3 and 11 can offer subscribe, and state 12 shows a
	 * disabled subscribed label.
	 */
	final void updateButtonState() {
		if (null == item) {
			return;
		}
		switch (item.getItemState()) {
		case 0:
		case 1:
			if (1 == item
					.getItemOperation()) {
				actionButton
						.setText(R.string.downloadmanager_list_item_operation_deleting);
				actionButton.setEnabled(false);
			} else {
				actionButton
						.setText(R.string.store_download);
				actionButton.setEnabled(true);
			}
			break;
		case 2:
			actionButton.setText((int) item.getProgress() + "%");
			actionButton.setEnabled(false);
			break;
		case 3:
		case 11:
			// For resource type 3, states 3 and 11 always show an enabled subscribe label,
			// whatever the operation code.
			if (item.getResourceType() == 3) {
				actionButton
						.setText(R.string.downloadmanager_list_item_operation_subscribe);
				actionButton.setEnabled(true);
				break;
			}
			// other resource types are handled like state 7
		case 7:
			if (0 == item.getItemOperation()) {
				actionButton
						.setText(R.string.downloadmanager_list_item_operation_install);
				actionButton.setEnabled(true);
			} else {
				actionButton
						.setText(R.string.downloadmanager_list_item_operation_deleting);
				actionButton.setEnabled(false);
			}
			break;
		case 5:
			actionButton
					.setText(getString(R.string.downloadmanager_list_item_operation_installing)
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
					.setText(R.string.downloadmanager_list_item_operation_install);
			actionButton.setEnabled(true);
			break;
		case 9:
			actionButton
					.setText(R.string.downloadmanager_list_item_operation_open);
			actionButton.setEnabled(true);
			break;
		case 10:
			actionButton.setEnabled(false);
			actionButton
					.setText(R.string.downloadmanager_list_item_operation_deleting);
			break;
		case 12:
			actionButton
					.setText(R.string.downloadmanager_list_item_operation_subscribed);
			actionButton.setEnabled(false);
			break;
		default:
			actionButton
					.setText(R.string.store_download);
			actionButton.setEnabled(true);
			break;

		}
	}
	
	/**
	 * Fills every view from item, so it must run after onCreate has looked up the views and
	 * settled which item object to use. It also attaches the action button's listener, so the
	 * button does nothing until this runs.
	 */
	private void updateViews() {
		loadingView.setVisibility(View.GONE);

		if (!Utils.isStringEmpty(item.getAppIconUrl())) {
			bitmapManager.loadBitmap(item.getAppIconUrl(), iconView);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setImageResource(R.drawable.icon_default);
			// With no icon URL, type 1 shows the default icon, type 3 hides the icon, and any
			// other type keeps the visibility set in the layout.
			if (item.getResourceType() == 1) {
				iconView.setVisibility(View.VISIBLE);
			} else if (item.getResourceType() == 3) {
				iconView.setVisibility(View.GONE);
			}
		}

		if (!Utils.isStringEmpty(item.getAppName())) {
			titleView.setText(item.getAppName());
			nameView.setText(item.getAppName());
			nameView.setVisibility(View.VISIBLE);
		} else {
            nameView.setVisibility(View.INVISIBLE);
        }
		
		if (!TextUtils.isEmpty(item.getExtra())) {
			// A TTF file named by the extra field is applied to the name view only if it exists
			// and is non-empty.
			File file = FontUtil.getTTFFile(item.getExtra());
			if (file.exists() && file.length() > 0) {
				Typeface font = null;
				try {
					font = Typeface.createFromFile(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
				nameView.setTypeface(font);
			}
		}

		// The long description takes priority. Type 1 falls back to the short text from getDec,
		// while type 3 with no long text hides the label view and leaves descView as the layout
		// has it.
		if (!Utils.isStringEmpty(item.getLongdesc())) {
			descView.setText(item.getLongdesc());
			descView.setVisibility(View.VISIBLE);
		} else if (item.getResourceType() == 1) {
			descView.setText(item.getDec());
			descView.setVisibility(View.VISIBLE);
		} else if (item.getResourceType() == 3){
			typeView.setVisibility(View.GONE);
		}

		// Type 3 shows only the first banner as a single image; other types page through all
		// banners in a gallery.
		if (item.getResourceType() == 3) {
			if (null != item.getBanners() && item.getBanners().length > 0) {
				bitmapManager.loadBitmap(item.getBanners()[0], bannerView);
				bannerView.setVisibility(View.VISIBLE);
			} else {
				bannerView.setVisibility(View.INVISIBLE);
			}
		} else {
			if (null != item.getBanners() && item.getBanners().length > 0) {
				AppSpecificGalleryAdapter galleryAdapter = new AppSpecificGalleryAdapter(
						this, this, item.getBanners());
				bannerGallery.setAdapter(galleryAdapter);
				// Starts the gallery at getCount()/2; a count of 5 selects index 2, and a count of
				// 1 selects index 0.
				bannerGallery.setSelection(bannerGallery.getCount() / 2);
				bannerGallery.setVisibility(View.VISIBLE);
			} else {
				bannerGallery.setVisibility(View.INVISIBLE);
			}
		}

		String newString = null;
		String strDownloadTimes = item.getDownloadTimes();
		// With a download count, the line reads the formatted size, two spaces, then the formatted
		// count; without one, it shows the raw size string unformatted.
		if (!TextUtils.isEmpty(strDownloadTimes)) {
			newString = getString(R.string.store_classify_size, item.getAppSize()) + "  " + getString(R.string.store_classify_downloadtimes, strDownloadTimes);
		}
		else {
			newString = item.getAppSize();
		}
		sizeView.setText(newString);

		updateButtonState();
		actionButton.setOnClickListener(new AppSpecificButtonClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		downloadManager = AppDownloadManager.getInstance(getApplicationContext());
		handler = new AppSpecificHandler(this, getMainLooper());
		bitmapManager = BitmapManager.getInstance(getApplicationContext());

		item = (AppDownloadItem) getIntent().getSerializableExtra("app_download_item");
		// A missing extra closes the screen before the observer is registered or any layout is
		// set.
		if (null == item) {
			finish();
			return;
		}
		
		// Resource type 3 triggers UBC.reportFontDetailClick with the item on every onCreate,
		// before the layout is chosen.
		if (item.getResourceType() == 3) {
			UBC.reportFontDetailClick(this, item);
		}
		
		downloadManager.addObserver(this);

		// No-title must be requested before setContentView; the title-bar views below are looked
		// up inside the content layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both layouts must define every id looked up below, since none of those lookups is
		// null-checked before use.
		if (item.getResourceType() == 3) {
			setContentView(R.layout.app_download_specific_font);
		} else {
			setContentView(R.layout.store_specific);
		}

		titleView = (TextView) findViewById(R.id.common_title_bar_title);

		View closeButton = findViewById(R.id.common_title_bar_backbutton);
		closeButton.setOnClickListener(new AppSpecificFinishListener(this));

		backButton = (Button) findViewById(R.id.common_title_bar_actionbutton);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new AppSpecificDownloadManagerListener(this));

		actionButton = (Button) findViewById(R.id.app_download_action_button);
		loadingView = findViewById(R.id.app_download_loading_view);
        iconView = (ImageView)findViewById(R.id.app_download_icon);
        nameView = (TextView)findViewById(R.id.app_download_appname);
		typeView = (TextView) findViewById(R.id.app_download_longdesc_label);
        descView = (TextView)findViewById(R.id.app_download_longdesc);
        bannerGallery = (Gallery)findViewById(R.id.app_download_banner);
        bannerView = (ImageView)findViewById(R.id.app_download_top);
        containerView = (ViewGroup)findViewById(R.id.app_download_container);
        sizeView = (TextView)findViewById(R.id.app_download_app_size);

		descView.setMovementMethod(ScrollingMovementMethod.getInstance());

		loadingView.setVisibility(View.VISIBLE);

		if (null != item) {
			// When a task exists for this URL, its item replaces the one from the Intent, so the
			// screen and the task share the one object that the manager updates.
			if (null != downloadManager.getTaskByUrl(item.getRequestUrl())) {
				item = downloadManager.getTaskByUrl(item.getRequestUrl())
						.getItem();
			}
			// An installed package forces state 9, regardless of the task's state.
			if (null != downloadManager.isAppInstallAlready(item
					.getPackagename())) {
				item.setItemState(9);
			}
		}
		
		// The loading view, shown just above, is hidden at the start of updateViews, so it covers
		// only this synchronous setup.
		updateViews();
	}

	@Override
	protected void onDestroy() {
		downloadManager.removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onNotify(int id) {
		// The id is ignored; each notification posts message 1052 to the main-looper handler.
		handler.sendEmptyMessage(1052);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rechecks install status on every resume: a newly installed package goes to state 9 and
		// its downloaded file is deleted with a toast, while an uninstalled one goes back to state
		// 0 with operation 0.
		if (item.getItemState() != 9
				&& (null != downloadManager.isAppInstallAlready(item
						.getPackagename()))) {
			item.setItemState(9);
			File targetFile = new File(item.getFilePath(),
					item.getFileName());
			if (null != targetFile && targetFile.exists()) {
				targetFile.delete();
				Toast.makeText(
						AppSpecificActivity.this,
						String.format(AppSpecificActivity.this
								.getString(R.string.file_delete_tip), item
								.getAppName()), Toast.LENGTH_LONG).show();
			}
			// The item is persisted and rebroadcast with id 100 only for tasks the manager tracks.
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
