/*
 * Process-wide singleton that loads cleanable apps, cleans them and locks or unlocks them through
 * AppProcessManager. Loading and cleaning are posted as tasks to one private HandlerThread, so
 * they run in the order posted, and each task gets the caller's Handler. Loading fills mAppsList
 * with MergedItemWrapper objects sorted by lock state and recency, and keeps this launcher's own
 * entry apart in mAppMyself. Memory sizes are reported in MiB, and the launcher's own size counts
 * as free. resetSystemCleanDelayed raises the cleaning flag and queues a task that runs 30 seconds
 * later.
 */
package com.calvilor.launcher.widget.onekeywidget;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Collections;

public class WrapperConvenientOptimization {

	public static final String TAG = "WrapperConvenientOptimization";

	CleanableAppInfo mAppMyself = null;
	AppProcessManager mAppProcessManager;
	int mReleased = 0;
	private boolean mServiceAlived = false;

	private Handler mWorkHandler;
	private HandlerThread mWorkThread;
	ArrayList mAppsList;
	private int mCleanPercent = 50;
	private int mCleanPercentMin = 50;
	private static WrapperConvenientOptimization instance = null;
	Context mContext;
    /**
     * volatile because it is written on the worker thread and read through isSystemClean from
     * other threads.
     */
    volatile boolean mSystemIsCleaning = false;
    ArrayList mAllApps;

	private WrapperConvenientOptimization(Context context) {
		mContext = context;

		// Every task posted through mWorkHandler runs on this one thread, one after another.
		mWorkThread = new HandlerThread("Worker Thread");
		mWorkThread.start();
		mWorkHandler = new Handler(mWorkThread.getLooper());
		mAppProcessManager = AppProcessManager.getInstance(mContext);
		LogEx.i(TAG, "create");
	}

	// Always clears the cleaning flag, whatever value is passed
	static boolean clearSystemCleaning(WrapperConvenientOptimization optimization, boolean value) {
		optimization.mSystemIsCleaning = false;
		return false;
	}

	// Loads the cleanable apps and wraps them; this launcher itself is locked and kept out of the list
	static void loadAppsList(WrapperConvenientOptimization optimization) {
		try {
			// If this throws, the error is only logged: mAllApps keeps its previous value, null on
			// the first load, and mAppsList is not replaced.
			optimization.mAllApps = optimization.mAppProcessManager.getCleanableApps();
		} catch (NullPointerException e) {
			LogEx.e(TAG, "mYiProcessManager.getCleanableApps NullPointerException");
		} catch (Exception e) {
			LogEx.e(TAG, "mYiProcessManager.getCleanableApps exception " + e.toString());
		}
		if (optimization.mAllApps != null) {
			LogEx.d(TAG, "mAllAppsList size : " + optimization.mAllApps.size());
			ArrayList wrappers = new ArrayList();
			for (Object item : optimization.mAllApps) {
				CleanableAppInfo app = (CleanableAppInfo) item;
				LogEx.d(TAG, "app packege name : " + app.packageInfo.packageName + " app lock state : "
						+ app.isLocked);
				// The matched app is locked and stored in mAppMyself instead of being wrapped, so
				// it never appears in mAppsList.
				if (app.packageInfo.packageName.equals("com.baidu.launcher")) {
					optimization.lockApp(app);
					optimization.mAppMyself = app;
					continue;
				}
				wrappers.add(new WrapperConvenientOptimization.MergedItemWrapper(optimization, app));
			}
			LogEx.d(TAG, "itemwrapperlist size : " + wrappers.size());
			// Orders locked apps before unlocked ones, most recently active first within each
			// group; see MergedItemWrapper.compareTo.
			Collections.sort(wrappers);
			optimization.mAppsList = wrappers;
		}
	}

	/**
	 * Only the context from the first call is kept; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static synchronized WrapperConvenientOptimization getInstance(Context context) {
		if (null == instance) {
			instance = new WrapperConvenientOptimization(context);
		}
		return instance;
	}

	public synchronized void cleanAllApps(Handler mHandler) {
		mWorkHandler.post(new CleanAllAppsTask(this, mHandler));
	}

	/**
	 * Requires mAppsList to be loaded already. Only the first wrapper whose label equals app.label
	 * is removed, and this happens right away on the calling thread while the clean task is still
	 * queued.
	 */
	public synchronized void cleanOneApp(Handler mHandler, CleanableAppInfo app) {
		mWorkHandler.post(new CleanOneAppTask(this, mHandler, app));

		int index = 0;
		for (index = 0; index < mAppsList.size(); index++) {
			if (((WrapperConvenientOptimization.MergedItemWrapper) mAppsList.get(index)).appInfo.label.equals(app.label)) {
				mAppsList.remove(mAppsList.get(index));
				break;
			}
		}
	}

	/**
	 * Returns the live list that cleanOneApp edits, not a copy.
	 */
	public synchronized ArrayList getAppsList() {
		return mAppsList;
	}

	public synchronized void getAppslistFromProcessManager(Handler mHandler) {
		mWorkHandler.post(new LoadAppsListTask(this, mHandler));
	}

	public long getMemFreeSize() {
		long bytes = mAppProcessManager.getMemFreeSize();
		if (mAppMyself != null) {
			LogEx.d(TAG, "getMemFreeSize mAppMyself mSize nbytes : " + mAppMyself.size);
			bytes += mAppMyself.size;
		}
		// An unsigned shift by 20 turns bytes into whole MiB; for example, 3,670,016 bytes give 3.
		return bytes >>> 20;
	}

	public long getMemTotalSize() {
		long bytes = 0;
		if (mAppProcessManager != null) {
			// Without a process manager the total is 0.
			bytes = mAppProcessManager.getMemTotalSize();
		}

		return bytes >>> 20;
	}

	public int getReleasedSize() {
		return mReleased;
	}

	public boolean isServiceAlived() {
		return mServiceAlived;
	}

	public boolean isSystemClean() {
		return mSystemIsCleaning;
	}

	public synchronized void lockApp(CleanableAppInfo app) {
		mAppProcessManager.lockApp(app.packageInfo.packageName);
		app.isLocked = true;

		LogEx.d(TAG, " app.mPackageInfo.packageName " + app.packageInfo.packageName
				+ "  func lockApp lockstate : " + app.isLocked);

	}

	public synchronized void resetSystemCleanDelayed() {
		mSystemIsCleaning = true;
		// The flag goes up at once, and ResetSystemCleanTask runs on the worker thread 30,000 ms
		// later.
		mWorkHandler.postDelayed(new ResetSystemCleanTask(this), 30 * 1000);
	}

	public synchronized void saveLockApps() {
		mAppProcessManager.saveLockedApps();
	}

	public void setServiceAlived(boolean alive) {
		mServiceAlived = alive;
	}

	public void sortAppsList(ArrayList allApps) {
		// The elements must be mutually Comparable, for example MergedItemWrapper objects.
		Collections.sort(allApps);
	}

	public synchronized void unlockApp(CleanableAppInfo app) {
		mAppProcessManager.unlockApp(app.packageInfo.packageName);
		app.isLocked = false;
		LogEx.d(TAG, " app.mPackageInfo.packageName " + app.packageInfo.packageName
				+ "  func unlockApp lockstate : " + app.isLocked);

	}

    public static class MergedItemWrapper implements Comparable {
    	final WrapperConvenientOptimization that;
    	CleanableAppInfo appInfo = null;

    	MergedItemWrapper(WrapperConvenientOptimization converClean, CleanableAppInfo item) {
    		that = converClean;
    		appInfo = item;
    	}

    	/**
    	 * Locked apps sort before unlocked ones. Within the same lock state, a larger activeSince
    	 * sorts first, e.g. 900 before 100; equal values keep their relative order because
    	 * Collections.sort is stable.
    	 */
    	public int compareTo(MergedItemWrapper another) {
    		if (appInfo.isLocked && another.appInfo.isLocked || !appInfo.isLocked
    				&& !another.appInfo.isLocked) {
    			if (appInfo.activeSince < another.appInfo.activeSince)
    				return 1;
    			else if (appInfo.activeSince > another.appInfo.activeSince)
    				return -1;
    			else
    				return 0;
    		} else {
    			if (!appInfo.isLocked)
    				return 1;
    			else if (!another.appInfo.isLocked)
    				return -1;
    		}
    		return 0;
    	}

    	@Override
    	public int compareTo(Object o) {
    		// Raw Comparable entry point used by Collections.sort; it casts to MergedItemWrapper
    		// and delegates to the typed overload.
    		return compareTo((MergedItemWrapper) o);
    	}

    	public CleanableAppInfo getMergedItem() {
    		return appInfo;
    	}
    }
}
