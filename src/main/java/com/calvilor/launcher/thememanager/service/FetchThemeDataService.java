/*
 * A background Service that turns download, storage-mount, package and UI intents into messages
 * for a private HandlerThread, which scans and analyses theme and wallpaper files, zip archives
 * and installed theme packages. onCreate registers a broadcast receiver, clears unfinished
 * downloads and starts the worker thread. onStartCommand maps each intent action to a handler
 * message; scanPath filters a candidate path by its extension or package name, and queueMessage
 * wraps it in a SCAN_FILE_BY_PATH or DOWNLOAD_FINISHED message. ServiceHandler does the work on
 * that single worker looper, so messages run one at a time in the order they were sent. The
 * scanState field remembers which folder scan was last requested, so that a later media mount
 * repeats it.
 */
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
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.network.http.DownloadThemeManager;
import com.calvilor.launcher.thememanager.model.ThemeInfo;
import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.thememanager.util.StorageUtil;
import com.calvilor.launcher.thememanager.util.ThemeApplyHelper;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.Utils;
import java.io.File;

public class FetchThemeDataService extends Service{

	private ThemeFolderWatcher observer;
	/**
	 * Holds the result of the most recent fatchDefaultData call; each zip scan on the handler
	 * thread overwrites it and then passes it straight to analyThemeFromZip.
	 */
	List defaultData;
	Context appContext;
	private Looper looper;
	private Handler handler;
	private HandlerThread handlerThread;
	private ThemeReceiver receiver;
	
	/**
	 * -1 means no folder scan has been requested yet. Otherwise it holds
	 * SCAN_DOWNLOAD_FOULDER_THEME (4) or SCAN_DOWNLOAD_FOULDER_WALLPAPER (7), set by the
	 * exists_check actions, and a media mount re-sends just that scan.
	 */
	int scanState = -1;


	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it is driven only by intents delivered
		// to onStartCommand.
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
		
		// Unfinished download tasks are cleared before the worker thread exists, so no handler
		// message can observe them.
		DownloadUtil.clearUnfinishDownloadTask(this);		
		
		if(handlerThread == null){
			handlerThread = new HandlerThread("FetchThemeDataService");
			handlerThread.start();
		}
		appContext = getApplicationContext();
		// getLooper blocks until the started thread has prepared its looper, so this read must
		// come after start().
		looper = handlerThread.getLooper();
		// The handler is bound to the worker looper, so every scan and database step in
		// handleMessage runs off the main thread.
		handler = new FetchThemeDataService.ServiceHandler(this, looper);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Quitting the looper discards any messages still pending, so queued scans are dropped
		// when the service is destroyed.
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
				handler.sendMessage(handler.obtainMessage(FetchThemeDataService.ServiceHandler.MEDIA_SCANNER_FINISHED, intent));
			} else if(action.equals(Intent.ACTION_MEDIA_MOUNTED)){
				// On mount, a remembered scan type is repeated. For example, scanState 7 sends
				// only the wallpaper scan, and -1 sends the theme scan and then the wallpaper
				// scan.
				if(scanState == FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME){
					handler.sendEmptyMessage(FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
				}else if(scanState == FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER){
					handler.sendEmptyMessage(FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER);
				} else if (scanState == -1) {
					handler.sendEmptyMessage(FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
					handler.sendEmptyMessage(FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER);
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
				// Removing the storage also cancels every download, since their target files live
				// there.
				DownloadUtil.cancelAllDownloadWithNotice(this);
			} else if (action.equals("com.calvilor.launcher.thememanager.defaultFolder.exists_check")) {
				scanState = FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME;
				handler.sendEmptyMessage(FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
			} else if (action.equals("com.calvilor.launcher.thememanager.defaultFolder.exists_check_wallpaper")) {
				scanState = FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER;
				handler.sendEmptyMessage(FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER);
			} else if (action.equals("com.baidu.thememanager.ui.openfile")) {
				String path = intent.getStringExtra("com.baidu.thememanager.extra.downloadpath");
				// scanPath calls lastIndexOf on the path, so it requires a non-null download path
				// extra.
				this.scanPath(path, FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
			}else if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
				String packageName = intent.getStringExtra("data");
				// A package name is passed as a path. scanPath accepts it through the
				// "com.calvilor.launcher" substring even when its last dot segment is not a
				// supported file type.
				this.scanPath(packageName, FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
			}else if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)) {
				String packageName = intent.getStringExtra("data");
				handler.sendMessage(handler.obtainMessage(FetchThemeDataService.ServiceHandler.REMOVE_APK_RES, packageName));
			}else if (action.equalsIgnoreCase("com.baidu.thememanager.ui.open_apply")) {
				String packageName = intent.getStringExtra("data");
				handler.sendMessage(handler.obtainMessage(FetchThemeDataService.ServiceHandler.OPEN_APPLY, packageName));
			}else if (action.equalsIgnoreCase("com.baidu.thememanager.ui.scanapk")) {
				handler.sendMessage(handler.obtainMessage(FetchThemeDataService.ServiceHandler.SCAN_APK));
			}
		}

		// START_NOT_STICKY: if the process is killed, the service is not recreated until a new
		// intent arrives.
		return START_NOT_STICKY;
	}

	// queue a path for the handler to scan
	final void queueMessage(String path, int action) {
		// A null path is dropped. Any action other than the two constants leaves what at 0
		// (BOOT_COMPLETED), which handleMessage ignores.
		if (path != null) {
			Message msg = new Message();
			msg.obj = path;
			if (action == FetchThemeDataService.ServiceHandler.DOWNLOAD_FINISHED) {// the act is scan
																// the download
																// file
				msg.what = FetchThemeDataService.ServiceHandler.DOWNLOAD_FINISHED;
			} else if (action == FetchThemeDataService.ServiceHandler.SCAN_FILE_BY_PATH) {// scan the
																	// specify
																	// file
				msg.what = FetchThemeDataService.ServiceHandler.SCAN_FILE_BY_PATH;
			}
			handler.sendMessage(msg);
		}
	}

	// filter the path by the scan type and pass it to the handler
	final void scanPath(String path, int action) {
		String postFix = null;
		// The postfix is the text after the last dot. For example, "/sdcard/t/blue.zip" gives
		// "zip", and a path with no dot leaves postFix null.
		int id = path.lastIndexOf(".");
		if (id != -1) {
			postFix = path.substring(id + 1, path.length());
		}

		switch (action) {
		case FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME:
			// A theme scan stops only when the extension is unsupported and the path lacks
			// "com.calvilor.launcher". Otherwise it falls through into the wallpaper case, which
			// queues every path it gets as SCAN_FILE_BY_PATH.
			if (!(postFix != null && ThemeUtils.isSupprotType(postFix.trim())) && path.indexOf("com.calvilor.launcher") < 0) {
				break;
			}
		case FetchThemeDataService.ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER:
			queueMessage(path, FetchThemeDataService.ServiceHandler.SCAN_FILE_BY_PATH);
			break;
		}

	}

    /**
     * the message handler handler all the process way of the download process
     *
     */
    public static final class ServiceHandler extends Handler {
    	public static final int BOOT_COMPLETED = 0;
    	/** download completed notification received **/
    	public static final int MEDIA_SCANNER_FINISHED = 1;
    	/** a download has completed, analyse the file **/
    	public static final int DOWNLOAD_FINISHED = 2;
    	public static final int BAIDU_RES_FINISHED = 3;
    	/** scan the default theme folder **/
    	public static final int SCAN_DOWNLOAD_FOULDER_THEME = 4;
    	/** scan the file the path **/
    	public static final int SCAN_FILE_BY_PATH = 5;
    	public static final int UPDATE_PROCRESS = 6;
    	/** scan the default wallpaper folder **/
    	public static final int SCAN_DOWNLOAD_FOULDER_WALLPAPER = 7;
    	/** scan the apk themes **/
    	public static final int SCAN_APK = 8;
    	/** an APK theme was removed, drop its resources **/
    	public static final int REMOVE_APK_RES = 9;
    	/** open a apk theme and apply it **/
    	public static final int OPEN_APPLY = 10;

    	/**
    	 * The owning service, used as Context and to reach defaultData, appContext, queueMessage
    	 * and scanPath from the worker thread.
    	 */
    	final FetchThemeDataService service;

    	public ServiceHandler(FetchThemeDataService service, Looper lopper) {
    		super(lopper);
    		this.service = service;
    	}

    	@Override
    	public final void handleMessage(Message msg) {
    		int what = msg.what;
    		switch (what) {
    		case MEDIA_SCANNER_FINISHED: {
    			Logger.i("FetchThemeDataService", "FetchThemeDataService MEDIA_SCANNER_FINISHED");//$NON-NLS-1$
    			Intent mIntent = (Intent) msg.obj;
    			// -1 defaults mark a missing extra. A downloadId of -1 is checked later, in the
    			// failure branch.
    			long downloadId = mIntent.getLongExtra("extra_id", -1L);
    			int mNotificationType = mIntent.getIntExtra("extra_notify_type", -1);
    			List downloadInfo = null;
    			// Notification type 11 looks up a theme download and 20 looks up a wallpaper
    			// download. Any other type leaves downloadInfo null, which leads to the bare
    			// state-change broadcast below.
    			if (mNotificationType == 11) {
    				downloadInfo = DownloadUtil.getDownloadInfoById(service, downloadId, "theme/ICON");
    			} else if (mNotificationType == 20) {
    				downloadInfo = DownloadUtil.getDownloadInfoById(service, downloadId, "wallpaper");
    			}
    			// The list is used by position: 0 is a Boolean flag that must be true, 1 is the
    			// Integer status, 3 is the download URL and 4 is the local file path. Exactly
    			// seven entries are required.
    			if (downloadInfo != null && (Boolean) downloadInfo.get(0) && downloadInfo.size() == 7) {
    				int status = (Integer) downloadInfo.get(1);
    				downloadInfo.get(2);
    				String downloadUrl = (String) downloadInfo.get(3);
    				String filePath = (String) downloadInfo.get(4);

    				// A nonzero status starts the next queued task here. A successful download
    				// only advances the queue in the non-zip branch below.
    				if (status != 0) {
    					Logger.i("FetchThemeDataService", "FetchThemeDataService startNext");
    					DownloadThemeManager.getInstance().startNextTask(service.getApplicationContext());
    				}
    				// The URL and status are broadcast before any result handling, so listeners
    				// see the raw status even when a theme later fails the zip check.
    				Intent intent = new Intent(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
    				intent.putExtra("com.baidu.thememanager.extra.url", downloadUrl);
    				intent.putExtra("com.baidu.thememanager.extra.status", status);
    				service.sendBroadcast(intent);

    				if (status == 0) {// download successful
    					if (mNotificationType != 20) {
    						// A theme that is not a zip is deleted and recorded with status 2. Its
    						// download is cancelled and the next task starts, and the break leaves
    						// the switch so the file is never queued for analysis.
    						if (!Utils.isZipFormat(filePath)) {
    							Logger.i("FetchThemeDataService", "isNotZip, path: " + filePath);
    							StorageUtil.deleteFile(new File(filePath));
    							status = 2;
    							DownloadStatus.getInstance().updateDownload(downloadUrl, status, 0L, 0L);
    							DownloadUtil.cancelDownloadWithNotice(service, downloadId, false);
    							DownloadThemeManager.getInstance().startNextTask(service.getApplicationContext());
    							break;
    						}
    						DownloadStatus.getInstance().updateDownload(downloadUrl, 0, 0L, 0L);
    					}

    					service.queueMessage(filePath, ServiceHandler.DOWNLOAD_FINISHED);// hadle data
    				} else if (2 == status || -1L == downloadId) {
    					if(2 == status){
    						DownloadStatus.getInstance().updateDownload(downloadUrl, status, 0L, 0L);
    						Intent intent3 = new Intent(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
    						service.sendBroadcast(intent3);
    					}
    				} else {
    					DownloadUtil.cancelDownloadWithNotice(service, downloadId, false);
    				}
    			} else {
    				Intent intent = new Intent(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
    				service.sendBroadcast(intent);
    			}
    		}
    			break;
    		case DOWNLOAD_FINISHED:
    			String downloadPath = (String) msg.obj;
    			// Wallpaper temp types go to wallpaper analysis; every other downloaded file is
    			// treated as a theme zip.
    			if (ThemeUtils.isSupprotWallpaperTempType(downloadPath)) {
    				ThemeUtils.analyWallpaper(service, downloadPath, DOWNLOAD_FINISHED);
    			} else {
    				service.defaultData = ThemeUtils.fatchDefaultData(downloadPath);
    				ThemeUtils.analyThemeFromZip(service, service.defaultData, DOWNLOAD_FINISHED);
    			}
    			break;
    		case ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME:		
    			// Database records are validated first. Then every installed package whose name
    			// contains "com.calvilor.launcher.theme" is scanned, then the launcher package
    			// itself, then each plain file in the default folder.
    			ThemeUtils.validDBData(service);
    			PackageManager pm = service.getPackageManager();
    			List<PackageInfo> packages = pm.getInstalledPackages(0);
    			for (int i = 0; i < packages.size(); i++) {
    				PackageInfo p = packages.get(i);
    				if (p.packageName.indexOf("com.calvilor.launcher.theme") >= 0) {
    					service.scanPath(p.packageName, ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
    				}
    			}
    			service.scanPath("com.calvilor.launcher", ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);			
    			File dfl = new File(ThemeConstants.DEFAULT_FOLDER());
			
    			if(dfl.exists()){
    				File[] files = dfl.listFiles();
    				for(File f:files){
    					// Subdirectories are skipped; only the top level of the default folder is
    					// scanned.
    					if(!f.isDirectory()){
    						service.scanPath(f.getAbsolutePath(), ServiceHandler.SCAN_DOWNLOAD_FOULDER_THEME);
    					}
    				}
    			}
    			break;
    		case SCAN_FILE_BY_PATH:
    			String path = (String) msg.obj;
    			// Each path takes one of three routes: a wallpaper image, a package name whose
    			// assets are read through its Resources, or otherwise a theme zip.
    			if (ThemeUtils.isSupprotWallpaperType(path)) {
    				ThemeUtils.analyWallpaper(service, path, SCAN_FILE_BY_PATH);
    			} else if (path.indexOf("com.calvilor.launcher") >= 0) {
    				PackageManager pManager = service.getPackageManager();
    				Resources res;
    				try {
    					res = pManager.getResourcesForApplication(path);
    					ThemeUtils.analyThemeFromAssets(service, res, path, SCAN_FILE_BY_PATH);
    				} catch (PackageManager.NameNotFoundException e) {
    					// A package that is no longer installed is logged and skipped, and nothing
    					// is analysed.
    					e.printStackTrace();
    				}
				
    			} else {
    				service.defaultData = ThemeUtils.fatchDefaultData(path);
    				ThemeUtils.analyThemeFromZip(service, service.defaultData, SCAN_FILE_BY_PATH);
    			}
    			break;
    		case SCAN_DOWNLOAD_FOULDER_WALLPAPER:			
    			// The default wallpaper copy is deleted from the sdcard and the wallpaper database
    			// is validated before rescanning. The wallpaper case of scanPath queues every
    			// path, so "wallpaper_preview.jpg" and all plain files in the same default folder
    			// are queued without an extension check.
    			StorageUtil.deleteDefalutWallpaperFromSdcard(service.appContext);
    			ThemeUtils.validWallpaperDb(service);
    			service.scanPath("wallpaper_preview.jpg", ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER);	
    			File dfl1 = new File(ThemeConstants.DEFAULT_FOLDER());
			
    			if(dfl1.exists()){
    				File[] files = dfl1.listFiles();
    				for(File f:files){
    					if(!f.isDirectory()){
    						service.scanPath(f.getAbsolutePath(), ServiceHandler.SCAN_DOWNLOAD_FOULDER_WALLPAPER);
    					}
    				}
    			}
    			break;
    		case SCAN_APK:{
    			ThemeUtils.validDBAPKData(service.getApplicationContext());
    			break;			
    		}
    		case REMOVE_APK_RES:
    			String packageName = (String)msg.obj;
    			// The removed package's database id is found by its package name, and its
    			// ThemeInfo is loaded so checkDelete can tell whether its key and components are
    			// currently applied.
    			int _id = ThemeUtils.getThemeIDByPath(service, packageName);
    			ThemeInfo info = new ThemeInfo(service, _id, -1);
    			info.init();
    			boolean apply = ThemeApplyHelper.checkDelete(service, info.getKey(), info.getComponentList());
    			if(apply){
    				// If the removed theme is applied, the default theme is restored and
    				// announced. The Launcher is then restarted; FLAG_ACTIVITY_NEW_TASK is
    				// required when starting an activity from a Service context.
    				ThemeApplyHelper.restoreDefaultTheme(service, null);
    				Utils.sendBroadcast(service, "com.calvilor.launcher.theme.changed");//$NON-NLS-1$
				
    				Intent intent = new Intent("android.intent.action.MAIN");//$NON-NLS-1$
    				intent.setClass(service, Launcher.class);
    				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				service.startActivity(intent);
				
    			}
    			// The theme row is deleted by _id and its content rows by theme_id. A restore-type
    			// state change is then broadcast so listeners refresh.
    			StringBuffer where = new StringBuffer("_id='" + _id + "'");
    			service.getContentResolver().delete(ThemeConstants.THEME_URI, where.toString(), null);
    			StringBuffer wherecontent = new StringBuffer("theme_id='" + _id + "'");
    			service.getContentResolver().delete(ThemeConstants.THEME_CONTENT_URI, wherecontent.toString(), null);
    			Intent intent2 = new Intent(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
    			intent2.putExtra(ThemeConstants.THEME_CHANGE_TYPE, ThemeConstants.THEME_CHANGE_TYPE_RESTORE);
    			service.sendBroadcast(intent2);
    			break;
    		case OPEN_APPLY:{
    			Logger.i("FetchThemeDataService", "open_apply");
    			String path1 = (String) msg.obj;
    			// Only package names containing "com.calvilor.launcher" are handled. The assets
    			// are analysed into the database first, and applyFromAsset runs after that.
    			if (path1.indexOf("com.calvilor.launcher") >= 0) {
    				PackageManager pManager = service.getPackageManager();
    				Resources res;
    				try {
    					res = pManager.getResourcesForApplication(path1);
    					ThemeUtils.analyThemeFromAssets(service, res, path1, SCAN_FILE_BY_PATH);
    					ThemeApplyHelper.applyFromAsset(service.getApplicationContext(), path1);
    					Utils.sendBroadcast(service, "com.calvilor.launcher.theme.changed");//$NON-NLS-1$
    				} catch (PackageManager.NameNotFoundException e) {
    					e.printStackTrace();
    				}
				
    			} 
    			break;			
    		}
    		default:
    			break;
    		}
    	}
    }
}
