package com.calvilor.launcher.thememanager.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.ThemeUtils;

import java.util.List;

public class FetchThemeDataService extends Service{

	private ThemeFolderWatcher observer;
	List defaultData;
	Context appContext;
	private Looper looper;
	private Handler handler;
	private HandlerThread handlerThread;
	private ThemeReceiver receiver;
	
	int scanState = -1;


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new ThemeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction("com.calvilor.launcher.independent.download_progress");
		filter.addAction("com.calvilor.launcher.independent.download_completed");
		this.registerReceiver(receiver, filter);
		
		DownloadUtil.clearUnfinishDownloadTask(this);		
		
		if(handlerThread == null){
			handlerThread = new HandlerThread("FetchThemeDataService");
			handlerThread.start();
		}
		appContext = getApplicationContext();
		looper = handlerThread.getLooper();
		handler = new FetchThemeDataService$ServiceHandler(this, looper);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		this.unregisterReceiver(receiver);
		if(looper != null){
			looper.quit();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.i("FetchThemeDataService", "get Intent: " + intent.getAction());
		final String action = intent.getAction();
		if (action != null) {
			if (action.equals("com.calvilor.launcher.independent.download_completed")) {
				// handle a finished download in the queue
				handler.sendMessage(handler.obtainMessage(FetchThemeDataService$ServiceHandler.MEDIA_SCANNER_FINISHED, intent));
			} else if(action.equals(Intent.ACTION_MEDIA_MOUNTED)){
				if(scanState == FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME){
					handler.sendEmptyMessage(FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
				}else if(scanState == FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER){
					handler.sendEmptyMessage(FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER);
				} else if (scanState == -1) {
					handler.sendEmptyMessage(FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
					handler.sendEmptyMessage(FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER);
				}
				// init Observer
				if (observer == null) {
					observer = new ThemeFolderWatcher(this);
				}
				observer.folderObserver.startWatching();
			} else if (action.equals(Intent.ACTION_MEDIA_EJECT) || action.equals(Intent.ACTION_MEDIA_UNMOUNTED) || action.equals(Intent.ACTION_MEDIA_REMOVED)) {
				if (observer != null) {
					observer.folderObserver.stopWatching();
				}
				DownloadUtil.cancelAllDownloadWithNotice(this);
			} else if (action.equals("com.calvilor.launcher.thememanager.defaultFolder.exists_check")) {
				scanState = FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME;
				handler.sendEmptyMessage(FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
			} else if (action.equals("com.calvilor.launcher.thememanager.defaultFolder.exists_check_wallpaper")) {
				scanState = FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER;
				handler.sendEmptyMessage(FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER);
			} else if (action.equals("com.baidu.thememanager.ui.openfile")) {
				String path = intent.getStringExtra("com.baidu.thememanager.extra.downloadpath");
				this.scanPath(path, FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
			}else if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
				String packageName = intent.getStringExtra("data");
				this.scanPath(packageName, FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
			}else if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)) {
				String packageName = intent.getStringExtra("data");
				handler.sendMessage(handler.obtainMessage(FetchThemeDataService$ServiceHandler.REMOVE_APK_RES, packageName));
			}else if (action.equalsIgnoreCase("com.baidu.thememanager.ui.open_apply")) {
				String packageName = intent.getStringExtra("data");
				handler.sendMessage(handler.obtainMessage(FetchThemeDataService$ServiceHandler.OPEN_APPLY, packageName));
			}else if (action.equalsIgnoreCase("com.baidu.thememanager.ui.scanapk")) {
				handler.sendMessage(handler.obtainMessage(FetchThemeDataService$ServiceHandler.SCAN_APK));
			}
		}

		return START_NOT_STICKY;
	}

	// queue a path for the handler to scan
	final void queueMessage(String path, int action) {
		if (path != null) {
			Message msg = new Message();
			msg.obj = path;
			if (action == FetchThemeDataService$ServiceHandler.DOWNLOAD_FINISHED) {// the act is scan
																// the download
																// file
				msg.what = FetchThemeDataService$ServiceHandler.DOWNLOAD_FINISHED;
			} else if (action == FetchThemeDataService$ServiceHandler.SCAN_FILE_BY_PATH) {// scan the
																	// specify
																	// file
				msg.what = FetchThemeDataService$ServiceHandler.SCAN_FILE_BY_PATH;
			}
			handler.sendMessage(msg);
		}
	}

	// filter the path by the scan type and pass it to the handler
	final void scanPath(String path, int action) {
		String postFix = null;
		int id = path.lastIndexOf(".");
		if (id != -1) {
			postFix = path.substring(id + 1, path.length());
		}

		switch (action) {
		case FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME:
			if (!(postFix != null && ThemeUtils.isSupprotType(postFix.trim())) && path.indexOf("com.calvilor.launcher") < 0) {
				break;
			}
		case FetchThemeDataService$ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER:
			queueMessage(path, FetchThemeDataService$ServiceHandler.SCAN_FILE_BY_PATH);
			break;
		}

	}
}
