/*
 * Hosts the download manager screen. It loads shared label strings, registers itself as an
 * observer of the app-wide AppDownloadManager and starts a background TaskListRunnable to load the
 * task list. Results come back through DownloadHandler on the main looper, which creates the
 * TaskListAdapter. Observer callbacks then post refresh messages to the same handler. The helper
 * listeners, handler and adapter all reach into this activity's package-private fields.
 */
package com.calvilor.launcher.operation;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.BitmapManager;
import com.calvilor.launcher.operation.appdownload.IDownloadObserver;

public class DownloadManagerActivity extends Activity implements IDownloadObserver{
	
	AppDownloadManager downloadManager;
	BitmapManager bitmapManager;
	Handler uiHandler;
	
	int retryCount = 3;
	
	private Button clearButton;
	
	/*
	 * label
	 */
	static String pauseLabel;
	static String resumeLabel;
	static String openLabel;
	static String downloadLabel;
	static String installedLabel;
	static String installLabel;
	static String installHint;
	
	ListView listView;
	TaskListAdapter adapter;
	/*
	 * titleView
	 */
	private TextView titleView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_manager_activity);
        
        titleView = (TextView)findViewById(R.id.titlebar_title);
        titleView.setText(R.string.download_manager);
        
        findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
        
        Resources resources = getResources();
        pauseLabel = resources.getString(R.string.download_manager_pause_label);
        resumeLabel = resources.getString(R.string.download_manager_resume_label);
        openLabel = resources.getString(R.string.download_manager_open_label);
        downloadLabel = resources.getString(R.string.download_manager_downloading_label);
        installedLabel = resources.getString(R.string.download_manager_installed_label);
        installLabel = resources.getString(R.string.download_manager_install_label);
        installHint = resources.getString(R.string.download_manager_install_hint);
        // Created before the thread starts, because TaskListRunnable hands uiHandler to the
        // manager and a later assignment could pass null.
        uiHandler = new DownloadHandler(this, getMainLooper());
        
        bitmapManager = BitmapManager.getInstance(getApplicationContext());
        downloadManager = AppDownloadManager.getInstance(getApplicationContext());
        downloadManager.addObserver(this);
        new Thread(new TaskListRunnable(this)).start();
        clearButton = (Button)findViewById(R.id.clear);
        clearButton.setOnClickListener(new ClearClickListener(this));
    }

	@Override
	protected void onDestroy() {
		downloadManager.removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onNotify(int event) {
		// Removing any pending 1052 first collapses a burst of notifications into one refresh.
		// Whatever thread calls onNotify, the refresh runs on the main looper.
		uiHandler.removeMessages(1052);
		uiHandler.sendEmptyMessage(1052);
	}
}
