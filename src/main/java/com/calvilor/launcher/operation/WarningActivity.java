/*
 * Shows a network warning before downloading the AppDownloadItem passed in the intent. Warning
 * type 1 shows the warning_wifi_tip text with the app size, and type 2 shows the warning_3g_tip
 * text. Both buttons route to onClick, first by view id and then by warning type, and every
 * handled click finishes the dialog.
 */
package com.calvilor.launcher.operation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.internal.app.AlertActivity;
import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.DownloadTask;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

public class WarningActivity extends AlertActivity implements View.OnClickListener{

	private TextView messageView;
	private TextView positiveButton;
	private TextView negativeButton;
	
	private AppDownloadItem downloadItem;
	private int warningType;
	/**
	 * Starts the item on the app-wide manager with the same flags as the other start paths.
	 */
	private void startDownload2 () {
		PhoneInfoStateManager.isNetworkConnectivity(getApplicationContext());
			AppDownloadManager.getInstance(getApplicationContext()).startDownload(downloadItem,true,true);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// For both types the cancel_btn view, labelled as continue, starts the download at once.
		case R.id.cancel_btn:
			switch (warningType) {
			case 1:
				startDownload2();
				finish();
				break;
			case 2:
				startDownload2();
				finish();
				break;
				
			default:
				break;
				
			}
			break;
		case R.id.ok_btn:
			switch (warningType) {
			// The task is started before it is looked up, then flagged as waiting for wifi and
			// paused.
			case 1:
				AppDownloadManager downloadManager = AppDownloadManager.getInstance(getApplicationContext());
				downloadManager.startDownload(downloadItem,true,true);
				DownloadTask task = downloadManager.getTaskInTheList(downloadItem);
				task.getItem().setWaitingWifi(true);
				downloadManager.pauseDownload(task);
				finish();
				break;
			case 2:
				finish();
				break;
				
			default:
				break;
				
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		warningType = getIntent().getIntExtra("warning_type", 0);
		// A missing or zero type closes the dialog before any layout or item is touched.
		if (warningType == 0) {
			finish();
			return;
		}
		downloadItem = (AppDownloadItem) getIntent().getSerializableExtra("app_download_item");
		setContentView(R.layout.alert_dialog);
		messageView = (TextView)findViewById(R.id.desc_tv);
		// The fields cross over: positiveButton holds cancel_btn and negativeButton holds ok_btn.
		positiveButton = (TextView) findViewById(R.id.cancel_btn);
		negativeButton = (TextView) findViewById(R.id.ok_btn);
		negativeButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		switch (warningType) {
		case 1:
			messageView.setText(getString(R.string.warning_wifi_tip,downloadItem.getAppSize()));
			negativeButton.setText(R.string.download_manager_wait_for_resume);
			positiveButton.setText(R.string.operation_warning_btn_continue_download);
			break;
		case 2:
			messageView.setText(R.string.warning_3g_tip);
			negativeButton.setText(android.R.string.cancel);
			positiveButton.setText(R.string.dialog_btn_continue);
			break;
			
		default:
			break;
		}
	}
}
