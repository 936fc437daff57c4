/*
 * Lists running apps that can be cleaned, kills background processes, and keeps a user list of
 * locked package names in SharedPreferences, all through one shared instance. getCleanableApps
 * refreshes AppRunningState, marks locked entries, drops items that have a restarting service and
 * background system apps, then merges processes by package into CleanableAppInfo. The locked list
 * is loaded lazily into mLockedApps. lockApp and unlockApp change only memory until saveLockedApps
 * writes the list back. appIsLocked and cleanApp read mLockedApps directly, so it must be loaded
 * first, for example by getLockedApps or getCleanableApps.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.MemInfoReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppProcessManager {

    /**
     * getProtectionType returns only NO_PROTECTION or SYSTEM_DEPENDENCE. The kill and stop methods
     * skip any package whose type is SYSTEM_DEPENDENCE or USER_KEEP.
     */
    public static final int PROTECT_TYPE_NO_PROTECTION = 0;
    public static final int PROTECT_TYPE_SYSTEM_DEPENDENCE = 1;
    public static final int PROTECT_TYPE_USER_KEEP = 2;

    public static final int FETCH_TYPE_ALL = 0;
    public static final int FETCH_TYPE_CLEANABLE = 1;

    /**
     * Created by the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static AppProcessManager instance = null;

    private final Context appContext;
    private final ActivityManager activityManager;
    private final PackageManager packageManager;
    private final AppRunningState runningState;
    /**
     * Filled once from ProtectedApps.packages, and used only by getProtectionType.
     */
    private final HashSet protectedPackages;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    MemInfoReader memInfo;
    /**
     * On ICS and above this comes from secondaryServerThreshold; otherwise it is 0.
     */
    long memThreshold;

    /**
     * Stays null until first loaded from preferences. Entries keep their stored order.
     */
    public List mLockedApps = null;

    private AppProcessManager(Context context){
        // The singleton holds the application context, so it does not keep an Activity alive.
        appContext = context.getApplicationContext();
        activityManager = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
        packageManager = appContext.getPackageManager();
        runningState = new AppRunningState(appContext, this);

        protectedPackages = new HashSet();
        if(ProtectedApps.packages != null
                && ProtectedApps.packages.length > 0){
            for(String packageName:ProtectedApps.packages){
                protectedPackages.add(packageName);
            }
        }

        memInfo = new MemInfoReader();
        memInfo.readMemInfo();
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        if(LauncherApplication.isAboveICS()){
            memThreshold = mi.secondaryServerThreshold;
        } else{
            memThreshold = 0;
        }
        // Mode 0 is Context.MODE_PRIVATE. The list is stored under the "lockedApps" key in a file
        // with the same name.
        prefs=appContext.getSharedPreferences("lockedApps", 0);
        prefsEditor=prefs.edit();
    }

    /**
     * Groups items by package name: the first item for a package creates its CleanableAppInfo, and
     * later ones are merged into it. For example, two processes of one package give one entry with
     * two mergedItems and their sizes summed. The result follows HashMap order, not input order. A
     * null or empty input gives an empty list.
     */
    private static ArrayList mergeItems(ArrayList items){
        ArrayList retlst;

        if(items != null && items.size() > 0){
            HashMap map = new HashMap(items.size());
            AppRunningState.MergedItem item;
            CleanableAppInfo mi;
            Iterator iter = items.iterator();
            while(iter.hasNext()){
                item = (AppRunningState.MergedItem)iter.next();
                mi = (CleanableAppInfo)map.get(item.mPackageInfo.packageName);

                if(mi == null){
                    map.put(item.mPackageInfo.packageName, new CleanableAppInfo(item));
                } else {
                    mi.merge(item);
                }
            }

            retlst = new ArrayList(map.values());
        } else{
            retlst = new ArrayList();
        }

        return retlst;
    }

    public static AppProcessManager getInstance(Context context){
        if(instance == null){
            instance = new AppProcessManager(context);
        }

        return instance;
    }

    /**
     * mLockedApps must already be loaded; this method does not load it.
     */
    public boolean appIsLocked(String packageName){
        return mLockedApps.contains(packageName);
    }

    /**
     * Kills each merged process's package in turn, so a package with several merged items is asked
     * to die several times.
     */
    public void cleanApp(CleanableAppInfo ai){
        if(ai != null){
            ArrayList items = ai.mergedItems;

            Iterator iter = items.iterator();
            while(iter.hasNext()){
                cleanMergedItem((AppRunningState.MergedItem)iter.next());
            }
        }
    }

    public void cleanMergedItem(AppRunningState.MergedItem item){
        if(item != null){
            // This checks the live locked list, not the item's mIsLocked flag, so locks changed
            // after the listing still take effect.
            if(!appIsLocked(item.mPackageInfo.packageName)){
                activityManager.killBackgroundProcesses(item.mPackageInfo.packageName);
            }
        }
    }

    public void forceStopPackage(String packageName){
        if(packageName != null){
            int protectionType = getProtectionType(packageName);

            if(protectionType != PROTECT_TYPE_SYSTEM_DEPENDENCE
                    && protectionType != PROTECT_TYPE_USER_KEEP){

                activityManager.killBackgroundProcesses(packageName);
            }
        }
    }

    public ArrayList getCleanableApps(){
        ArrayList items;
        ArrayList bgItems;
        int itemCnt;
        int bgItemCnt;

        // Resetting before updating makes each call take a fresh snapshot instead of adding to the
        // previous one.
        runningState.reset();
        runningState.update(appContext, activityManager);

        items = runningState.getCurrentFilteredMergedItems();
        bgItems = runningState.getCurrentFilteredBackgroundItems();
        // A null list from the running state counts as zero items.
        itemCnt = items == null ? 0 : items.size();
        bgItemCnt = bgItems == null ? 0 : bgItems.size();

        // 把锁定的应用放进HashSet以便快速查找
        String[] lockedApps = getLockedApps();
        HashSet lookupApps = new HashSet(lockedApps.length);
        for(String app:lockedApps){
            lookupApps.add(app);
        }

        // 收集可清理的进程, 跳过有服务正在重启的进程和系统应用
        ArrayList candidateItems = new ArrayList(itemCnt + bgItemCnt);

        AppRunningState.MergedItem mi;
        if(itemCnt > 0){
            Iterator iter = items.iterator();
            while(iter.hasNext()){
                mi = (AppRunningState.MergedItem)iter.next();
                if(lookupApps.contains(mi.mPackageInfo.packageName)){
                    LogEx.d("YiProcessManager", "lockedApps contains: " + mi.mLabel + ": " + mi.mPackageInfo.packageName);
                    // Locked items are only marked here, and they still go on to the candidate
                    // list.
                    mi.mIsLocked = true;
                }
                boolean isRestarting = false;
                // One restarting service is enough to exclude the whole item; later services
                // cannot clear the flag.
                for (AppRunningState.ServiceItem item : (ArrayList<AppRunningState.ServiceItem>) mi.mServices) {
                    if(item.mRunningService.restarting != 0){
                        LogEx.d("YiProcessManager", "restarting: " + mi.mLabel + ": " + mi.mPackageInfo.packageName + ", " + mi.mSize);
                        isRestarting = true;
                    }
                }
                if(!isRestarting){
                    candidateItems.add(mi);
                }
            }
        }

        AppRunningState.MergedItem bgProc;
        if(bgItemCnt > 0){
            Iterator iter = bgItems.iterator();
            while(iter.hasNext()){
                bgProc = (AppRunningState.MergedItem)iter.next();
                // Only background items are filtered by FLAG_SYSTEM; the other list is not
                // filtered this way.
                if(bgProc.mPackageInfo != null
                        && (bgProc.mPackageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0){
                    continue;
                }
                // The label is filled in before merging because CleanableAppInfo copies mLabel
                // when it is built.
                if(bgProc.mLabel == null
                        || bgProc.mProcess.mLabel == null){
                    bgProc.mProcess.ensureLabel(packageManager);
                    bgProc.update(true);
                }
                if(bgProc.mPackageInfo != null
                        && bgProc.mPackageInfo.packageName != null
                        && lookupApps.contains(bgProc.mPackageInfo.packageName)){
                    bgProc.mIsLocked = true;
                }
                candidateItems.add(bgProc);
            }
        }

        return mergeItems(candidateItems);
    }

    /**
     * Loads the list on first use and returns a new array, so changes to the array do not reach
     * mLockedApps.
     */
    public String[] getLockedApps(){
        if(mLockedApps==null) initLockedAppsArray();
        String[] ss=new String[mLockedApps.size()];
        for (int i = 0; i < mLockedApps.size(); i++) {
            ss[i]=(String)mLockedApps.get(i);
        }
        return ss;
    }

    /**
     * Free memory is queried fresh on every call, while the total comes from the MemInfoReader
     * read once in the constructor.
     */
    public long getMemFreeSize(){
        final ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        return mi.availMem;
    }

    public long getMemTotalSize(){
        return memInfo.getTotalSize();
    }

    public int getProtectionType(String packageName){
        int protectionType = PROTECT_TYPE_NO_PROTECTION;

        if(packageName != null){
            if(protectedPackages != null
                    && protectedPackages.size() > 0){
                if(protectedPackages.contains(packageName)){
                    protectionType = PROTECT_TYPE_SYSTEM_DEPENDENCE;
                }
            }
        }

        return protectionType;
    }

    /**
     * Replaces any list in memory with the stored one, which discards unsaved lock changes. A
     * stored "a,b" loads as [a, b].
     */
    public void initLockedAppsArray(){
        mLockedApps=new LinkedList();
        String s=prefs.getString("lockedApps", null);
        if(s!=null){
            String[] sl=s.split(",");
            for (int i = 0; i < sl.length; i++) {
                mLockedApps.add(sl[i]);
            }
        }
    }
    
    /**
     * A name that is already present is not added again.
     */
    public void lockApp(String packagename){
        if(mLockedApps==null) initLockedAppsArray();
        if(!this.appIsLocked(packagename))
            mLockedApps.add(packagename);
    }
    
    /**
     * ss must not be null; each name goes through lockApp, so duplicates are skipped.
     */
    public void lockApps(String[] ss){
        if(mLockedApps==null) initLockedAppsArray();
        for (int i = 0; i < ss.length; i++) {
            lockApp(ss[i]);
        }
    }
    
    /**
     * An empty list removes the stored value, so the list reloads empty.
     */
    public void saveLockedApps() {
        // [a, b, c] is joined as "a," then "b," then "c" after the loop, giving "a,b,c". If the
        // list was never loaded (still null), nothing is written. commit writes synchronously.
        if(mLockedApps!=null&&!mLockedApps.isEmpty()){
            StringBuilder sb=new StringBuilder();
            int i;
            
            for (i = 0; i < mLockedApps.size()-1; i++) {
                sb.append((String)mLockedApps.get(i)).append(",");
            }
            sb.append((String)mLockedApps.get(i));
            
            prefsEditor.putString("lockedApps", sb.toString());
            prefsEditor.commit();
        } else if(mLockedApps!=null){
            prefsEditor.remove("lockedApps");
            prefsEditor.commit();
        }
    }

    public void stopAppServices(String packageName){

    }

    /**
     * Uses the same protection guard as forceStopPackage and ends in the same
     * killBackgroundProcesses call.
     */
    public void stopBackgroundAppProcess(String packageName){
        if(packageName != null){
            int protectionType = getProtectionType(packageName);

            if(protectionType != PROTECT_TYPE_SYSTEM_DEPENDENCE
                    && protectionType != PROTECT_TYPE_USER_KEEP){

                activityManager.killBackgroundProcesses(packageName);
            }
        }
    }

    /**
     * The protection type is logged before the guard, so a protected component is still logged.
     */
    public void stopService(ComponentName comp){
        if(comp != null){
            int protectionType = getProtectionType(comp.getPackageName());

            Log.d("YiProcessManager", "YiProcessManager.stopService(" + comp + ")="+protectionType);

            if(protectionType != PROTECT_TYPE_SYSTEM_DEPENDENCE
                    && protectionType != PROTECT_TYPE_USER_KEEP){

                appContext.stopService(new Intent().setComponent(comp));
            }
        }
    }

    /**
     * LinkedList.remove(Object) removes only the first matching entry.
     */
    public void unlockApp(String packagename){
        if(mLockedApps==null) initLockedAppsArray();
        if(appIsLocked(packagename))
            mLockedApps.remove(packagename);
    }

    /**
     * ss must not be null. The length is read once, before the loop.
     */
    public void unlockApps(String[] ss){
        if(mLockedApps==null) initLockedAppsArray();
        for (int i = 0, j=ss.length; i < j; i++) {
            unlockApp(ss[i]);
        }
    }
}
