package com.calvilor.launcher.widget.onekeywidget;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.calvilor.launcher.LauncherApplication;
import com.calvilor.launcher.utils.LogEx;
import com.android.internal.util.MemInfoReader;
import com.calvilor.launcher.widget.onekeywidget.AppRunningState.MergedItem;
import com.calvilor.launcher.widget.onekeywidget.AppRunningState.ServiceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton that lists running apps that can be cleaned and kills their background processes. It
 * skips packages on the protected list and packages the user has locked.
 */
public class AppProcessManager {
	private static AppProcessManager sInstance = null;
	private final Context mContext;
	private final ActivityManager mActivityManager;
	private final PackageManager mPackageManager;
	private final AppRunningState mAppRunningState;
	/**
	 * Locked package names. This is null until initLockedAppsArray runs, so appIsLocked and
	 * cleanMergedItem need a lock, unlock or getLockedApps call first.
	 */
	public List mLockedApps= null;
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mPrefsEditor;
	
    private final HashSet protectedPackages;

	long secondaryThreshold;

	MemInfoReader mMemInfoReader;

    public static final int PROTECT_TYPE_NO_PROTECTION = 0;
    public static final int PROTECT_TYPE_SYSTEM_DEPENDENCE = 1;
    public static final int PROTECT_TYPE_USER_KEEP = 2;

    public static final int FETCH_TYPE_ALL = 0;
    public static final int FETCH_TYPE_CLEANABLE = 1;

	
	private AppProcessManager(Context context) {

        mContext = context.getApplicationContext();
        mActivityManager = (ActivityManager) mContext.getSystemService(
                mContext.ACTIVITY_SERVICE);
        mPackageManager= mContext.getPackageManager();
        mAppRunningState = new AppRunningState(mContext, this);
        protectedPackages = new HashSet();
        
        String[] protectedPkgs = ProtectedPackages.packageNames;
        if (protectedPkgs != null && protectedPkgs.length > 0) {
        	for (String pkg : protectedPkgs) {
        		protectedPackages.add(pkg);
        	}
        }
        
        mMemInfoReader = new MemInfoReader();
        mMemInfoReader.readMemInfo();
        
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(memInfo);
        
        // secondaryServerThreshold is read only above ICS; on older releases the threshold stays
        // 0.
        if (LauncherApplication.isAboveICS()) {
        	secondaryThreshold = memInfo.secondaryServerThreshold;
        } else {
        	secondaryThreshold = 0;
        }
        
        // Locked apps are kept under the key "lockedApps" as one comma-joined string.
        mPrefs= mContext.getSharedPreferences("lockedApps", 0);
        mPrefsEditor = mPrefs.edit();
    }
	
	/**
	 * Groups items by package name into one CleanableAppInfo each. The first item of a package
	 * creates the entry and later ones are merged into it. Null or empty input gives a new empty
	 * list. The result follows HashMap order, not input order.
	 */
	private static ArrayList mergeByPackage(ArrayList mergedItems) {
	    if (mergedItems != null && mergedItems.size() > 0) {
	        HashMap cleanableAppMap = new HashMap(mergedItems.size());
	        Iterator i = mergedItems.iterator();
	        while (i.hasNext()) {
	            MergedItem mi = (MergedItem)i.next();
	            CleanableAppInfo cai = (CleanableAppInfo) cleanableAppMap.get(mi.mPackageInfo.packageName);
	            if (cai == null) {
	                cleanableAppMap.put(mi.mPackageInfo.packageName, new CleanableAppInfo(mi));
	            } else {
	                cai.mergeItem(mi);
	            }
	            
	        }
	        return new ArrayList(cleanableAppMap.values());
	    } else {
	        return new ArrayList();
	}
}

	/**
	 * Unsynchronized lazy creation. The application context of the first caller is the one kept.
	 */
	public static AppProcessManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppProcessManager(context);
		}
		return sInstance;
	}

	public boolean appIsLocked(String pkgName){
		if (mLockedApps.contains(pkgName)){
			return true;
		}
		return false;
	}

	public void cleanApp(CleanableAppInfo cai) {
	    if (cai != null) {
            Iterator i = cai.mergedItems.iterator();
            while (i.hasNext()) {
                MergedItem mi = (MergedItem)i.next();
                cleanMergedItem(mi);
            }
	    }
	}

	public void cleanMergedItem(MergedItem mergedItem) {
	    // Skips locked packages only. The protected list is not checked here, unlike in
	    // forceStopPackage.
	    if (mergedItem != null && !appIsLocked(mergedItem.mPackageInfo.packageName)) {
	        mActivityManager.killBackgroundProcesses(mergedItem.mPackageInfo.packageName);
	    }
	}

	public void stopAppServices(String pkgName) {
	}

	/**
	 * Kill the background processes of an application unless it is protected.
	 */
	public void forceStopPackage(String pkgName) {
        if (pkgName != null) {
            final int clientType = getProtectionType(pkgName);
            if (clientType == PROTECT_TYPE_SYSTEM_DEPENDENCE
            		|| clientType == PROTECT_TYPE_USER_KEEP) {
                // Protected package, leave it running.
                return;
            }
            mActivityManager.killBackgroundProcesses(pkgName);
        }
	}

	public void stopBackgroundAppProcess(String pkgName) {
        if (pkgName != null) {
            final int clientType = getProtectionType(pkgName);
            if (clientType == PROTECT_TYPE_SYSTEM_DEPENDENCE
            		|| clientType == PROTECT_TYPE_USER_KEEP) {
                // Protected package, leave it running.
                return;
            }

            mActivityManager.killBackgroundProcesses(pkgName);
        }
	}

	public void stopService(ComponentName service) {
	    if (service != null) {
	        final int clientType = getProtectionType(service.getPackageName());
	        Log.d("YiProcessManager", "YiProcessManager.stopService("+service+")="+clientType);
	        if (clientType == PROTECT_TYPE_SYSTEM_DEPENDENCE
	                || clientType == PROTECT_TYPE_USER_KEEP) {
	            // Protected package, leave it running.
	            return;
	        }

	        mContext.stopService(new Intent().setComponent(service));
		}
	}

	/**
	 * Returns only NO_PROTECTION or SYSTEM_DEPENDENCE. USER_KEEP is never produced here, and
	 * locked apps are not reported as protected.
	 */
	public int getProtectionType(String pkgName) {

		if (pkgName != null && protectedPackages.size() > 0 && protectedPackages.contains(pkgName)) {
			return PROTECT_TYPE_SYSTEM_DEPENDENCE;
		}

		return PROTECT_TYPE_NO_PROTECTION;
    }

	public ArrayList getCleanableApps() {
	    // Reset before update so items from an earlier scan do not carry over.
	    mAppRunningState.reset();
	    mAppRunningState.update(mContext, mActivityManager);
		ArrayList mergedItems = mAppRunningState.getCurrentFilteredMergedItems(); 
		ArrayList bgService = mAppRunningState.getCurrentFilteredBackgroundItems();
		
		final int mergedCount = mergedItems == null ? 0 : mergedItems.size();
		final int bgServiceCount = bgService == null ? 0 : bgService.size();
		
		final String[] lockedApps = getLockedApps();
		// Locked names go into a set for constant-time lookups in both loops below.
		final HashSet set = new HashSet(lockedApps.length);
		
		for(String key: lockedApps) {
			set.add(key);
		}
		
		final ArrayList cleanableMergedItems = new ArrayList(mergedCount + bgServiceCount);
		
        if (mergedCount > 0) {
            Iterator i = mergedItems.iterator();
            while (i.hasNext()) {
                // Any item with a service whose restarting value is nonzero is left out of the
                // cleanable list.
                boolean hasRestartingService = false;
                MergedItem mi = (MergedItem)i.next();
                if (set.contains(mi.mPackageInfo.packageName)) {
                    LogEx.d("YiProcessManager", "lockedApps contains: "+mi.mLabel+": "+mi.mPackageInfo.packageName);
                    // Locked items are still added; mIsLocked only marks them.
                    mi.mIsLocked = true;
                }
                
                for (ServiceItem si : (ArrayList<ServiceItem>) mi.mServices) {
                    if (si.mRunningService.restarting != 0) {
                        hasRestartingService = true;
                        LogEx.d("YiProcessManager", "restarting: "+mi.mLabel+": "+mi.mPackageInfo.packageName+", "+mi.mSize);
                    }
                }
                
                if (!hasRestartingService) {
                    cleanableMergedItems.add(mi);
                }
            }
        }
            
		if (bgServiceCount > 0) {
	        Iterator i =bgService.iterator();
	        while (i.hasNext()) {
	           MergedItem mi = (MergedItem)i.next();
	           
	           // Background items are kept only when they have no package info or are not system
	           // apps.
	           if (mi.mPackageInfo == null || (mi.mPackageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
	               // Fills in missing labels before the item is returned.
	               if (mi.mLabel == null || mi.mProcess.mLabel == null) {
	                   mi.mProcess.ensureLabel(mPackageManager);
	                   mi.update(true);
	               }
		    
	               if( mi.mPackageInfo != null 
	                      && mi.mPackageInfo.packageName != null
	                      && set.contains(mi.mPackageInfo.packageName)) {
	                  mi.mIsLocked = true;
	               }
	               cleanableMergedItems.add(mi);
	            }
		    }
		}

		// Items of the same package from both lists end up in one CleanableAppInfo.
		return mergeByPackage(cleanableMergedItems);
	}


	public void unlockApp(String pkgName){
		if(mLockedApps == null){
			initLockedAppsArray();
		}
		if(appIsLocked(pkgName)){
			mLockedApps.remove(pkgName);
		}

	}

	public void unlockApps(String[] pkgNames){
		if(mLockedApps == null){
			initLockedAppsArray();
		}

		// A null array throws here.
		for(String pkgName : pkgNames){
			unlockApp(pkgName);
		}
	}

	public void lockApp(String pkgName){
		if(mLockedApps == null){
			initLockedAppsArray();
		}
		if(!appIsLocked(pkgName)){
			mLockedApps.add(pkgName);
		}

	}

	public void lockApps(String[] pkgNames){
		if(mLockedApps == null){
			initLockedAppsArray();
		}

		for(String s : pkgNames){
			lockApp(s);
		}
	}




	public void initLockedAppsArray(){
		mLockedApps = new LinkedList();

		String appStr= mPrefs.getString("lockedApps", null);
		if(appStr != null){
			// Splits the stored string back into names; "a,b,c" gives three entries.
			for(String s : appStr.split(",")){
				mLockedApps.add(s);
			}
		}
	}


	/**
	 * Writes the list comma-joined, e.g. [a, b, c] becomes "a,b,c". A null list writes nothing; an
	 * empty one removes the stored value. Lock changes persist only when this is called.
	 */
	public void saveLockedApps(){
		if(mLockedApps == null || mLockedApps.isEmpty()){
			if(mLockedApps != null){
				mPrefsEditor.remove("lockedApps");
				mPrefsEditor.commit();
			}
		}else{
			StringBuilder appsStr= new StringBuilder();
			int i;
			for(i= 0; i < mLockedApps.size() - 1; i++){
				appsStr.append((String)mLockedApps.get(i)).append(",");
			}
			appsStr.append((String)mLockedApps.get(i));

			mPrefsEditor.putString("lockedApps", appsStr.toString());
			mPrefsEditor.commit();
		}
	}

	public String[] getLockedApps(){
		if(mLockedApps == null){
			initLockedAppsArray();
		}
		// Returns a new array, so callers cannot change mLockedApps through it.
		String[] outArr= new String[mLockedApps.size()];
		for (int i= 0; i < mLockedApps.size(); i++){
			outArr[i]= (String) mLockedApps.get(i);
		}
		return outArr;
	}
	
    public long getMemFreeSize() {
    	ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
    	mActivityManager.getMemoryInfo(memInfo);
    	// Available memory in bytes as reported by ActivityManager.
    	return memInfo.availMem;
    }
    
    public long getMemTotalSize() {
    	return mMemInfoReader.getTotalSize();
    }
}
