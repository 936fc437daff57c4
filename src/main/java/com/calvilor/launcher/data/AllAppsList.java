/*
 * Keeps the in-memory list of launchable activities in data, and records each change in the added,
 * removed and modified lists so a caller can see what changed since the last clear(). Entries come
 * from PackageManager queries for MAIN/LAUNCHER activities of one package, made by
 * findLauncherActivities. addAppAndInit builds the list for given packages, restoring ids,
 * positions, containers and flags from records kept by AppsDataManager and attaching apps to saved
 * folders; addPackage, removePackage and updatePackage apply single-package changes. The shared
 * IconCache has entries removed, or is flushed, when components disappear or change.
 */
package com.calvilor.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.data.item.ListFolderInfo;
import com.calvilor.launcher.data.item.ListItemInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AllAppsList {
	private IconCache iconCache;
	/**
     * The list of apps.
     */
    public ArrayList data;

    /**
     * The list of the latest added apps.
     */
    public ArrayList added;

    /**
     * The list of removed app components.
     */
    public ArrayList removed;

    /**
     * The list of apps whose labels/icons have just changed.
     */
    public ArrayList modified;

    /**
     * Only the initial capacity of data and added; the lists grow past it.
     */
    public static final int DEFAULT_APPLICATIONS_NUMBER = 42;
	
	public AllAppsList(IconCache iconCache) {
        data = new ArrayList(DEFAULT_APPLICATIONS_NUMBER);
        added = new ArrayList(DEFAULT_APPLICATIONS_NUMBER);
        removed = new ArrayList();
        modified = new ArrayList();
        this.iconCache = iconCache;
    }
	
	/**
     * Add the supplied app to the list, unless an app with the same component is
     * already listed, and enqueue it into the list of added apps.
     * @param info
     * 		the app to add.
     * @return true if the app was added.
     */
    public boolean add(ListAppInfo info) {
        // Duplicates are found by a linear scan on componentName; entries whose componentName is
        // null never match, and a null info.componentName matches nothing, so such an app is
        // always appended.
        boolean result = true;
        for (int i = 0; i < data.size(); i++) {
            ListAppInfo temp = (ListAppInfo) data.get(i);
            if (temp.componentName != null
                    && temp.componentName.equals(info.componentName)) {
                result = false;
                break;
            }
        }
        if (result) {
            data.add(info);
            added.add(info);
        }
        return result;
    }
    
    /**
     * Does nothing unless AppsDataManager has saved apps: with none, the packages in apps are not
     * even queried. Otherwise each launcher activity of each package is built, matched to its
     * saved record by component and added.
     */
    public void addAppAndInit(Context context, String[] apps) {
    	ArrayList savedApps = new ArrayList();
    	AppsDataManager.getInstance(context).loadSavedApp(savedApps);
    	ArrayList folders = AppsDataManager.getInstance(context).getAllFolders();
    	int mPackageNum = apps.length;
		
		// Preset folders are appended to the saved folders so findSavedFolder below can place apps
		// into them as well.
		List<ListItemInfo> presetItems = AppsDataManager.getInstance(context).getAllPresetItems();
		for (ListItemInfo listInfo : presetItems) {
			if (listInfo instanceof ListFolderInfo) {
				folders.add((ListFolderInfo)listInfo);
			}
		}
        if (savedApps.size() > 0) {
            for (int i = 0; i < mPackageNum; i++) {
                List<ResolveInfo> list = findLauncherActivities(context, apps[i]);
                if (list.size() > 0) {
                    for (ResolveInfo ri : list) {
                        ListAppInfo info = new ListAppInfo(ri, iconCache, context);
                        ListAppInfo app = AppsDataManager.getInstance(context).findSavedApp(savedApps, info.componentName);
                        if (app != null) {
                            info.id = app.id;
                            info.index = app.index;
                            info.container = app.container;
                            info.isVisible = app.isVisible;
                            info.isPreset = app.isPreset;
                            boolean isAdded = add(info);
                            // Only an app that add() accepted, and whose container is not -1000L,
                            // is put into the folder with that id, so a duplicate activity is not
                            // placed twice.
                            if (isAdded && info.container != -1000L) {
                            	ListFolderInfo folder = AppsDataManager.getInstance(context).findSavedFolder(folders, info.container);
                                if (folder != null) {
                                	folder.add(info);
                                }
                            }
                            // Removing the used record means each saved record restores at most
                            // one app.
                            savedApps.remove(app);
                        } else {
                            // An activity with no saved record keeps the defaults set by the
                            // ListAppInfo constructor.
                            add(info);
                        }
                    }
                }
            }
        }        
    }
    
    /**
     * add() skips activities already listed, so a second call for the same package adds nothing;
     * no saved state is restored here.
     */
    public void addPackage(Context context, String packageName) {
        final List<ResolveInfo> matches = findLauncherActivities(context, packageName);
        
        if (matches.size() > 0) {
            for (ResolveInfo info : matches) {
            	add(new ListAppInfo(info, iconCache, context));
            }
        }
    }
    
    public void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }
    
    public ListAppInfo get(int index) {
        return (ListAppInfo) data.get(index);
    }
    
    public void removePackage(String packageName) {
        final List<ListAppInfo> data = this.data;
        boolean checked = false;
        // Iterates backwards so that data.remove(i) does not shift entries not yet visited.
        for (int i = data.size() - 1; i >= 0; i--) {
        	ListAppInfo info = data.get(i);
            // Entries whose intent has no component are never matched and stay listed.
            final ComponentName component = info.intent.getComponent();
            if (component != null && packageName.equals(component.getPackageName())) {
            	removed.add(info);
                data.remove(i);
                checked = true;
            }
        }
        // Nothing of this package was listed: still report the package as removed.
        if (!checked) {
        	// The placeholder carries the package in both its intent and a made-up component, so
        	// code reading removed still learns the package name though no entry existed.
        	ListAppInfo info = new ListAppInfo();
            info.intent = new Intent();
            info.intent.setPackage(packageName);
            info.componentName = new ComponentName(packageName, packageName + ".Test");
            removed.add(info);
        }
        // Flushes the whole icon cache, not only this package's icons.
        iconCache.flush();
    }
    
    public int size() {
        return data.size();
    }
    
    /**
     * Reconciles one package's entries with its current launcher activities. Example: listed
     * activities A and B, package now resolves B and C: A goes to removed with its icon evicted, B
     * is refreshed and goes to modified, C is built, given any saved state from savedApps, and
     * added to data and added.
     */
    public void updatePackage(Context context, String packageName, ArrayList savedApps) {
        List<ResolveInfo> matches = findLauncherActivities(context, packageName);
        
        // remove the old apps that dont exist anymore.
        if (matches.size() > 0) {
            final List<ListAppInfo> data = this.data;
            for (int i = data.size() - 1; i >= 0; i--) {
            	ListAppInfo info = data.get(i);
                final ComponentName component = info.intent.getComponent();
                if (component != null && packageName.equals(component.getPackageName())) {
                    String className = component.getClassName();
                    boolean found = false;
                    // found becomes true once any current activity has the same class name; the
                    // scan does not stop early.
                    for (ResolveInfo info2 : matches) {
                        if (info2.activityInfo.name.equals(className)) {
                            found = true;
                        }
                    }
                    // New version does not have this item. Remove it.
                    if (!found) {
                    	removed.add(info);
                        iconCache.remove(component);
                        data.remove(i);
                    }
                }
            }
            
            int N = matches.size();
            for (int i = 0;i < N; i++) {
            	ResolveInfo info = matches.get(i);
            	String packageName2 = info.activityInfo.applicationInfo.packageName;
            	String className = info.activityInfo.name;
            	ListAppInfo finded = null;
            	for(Iterator iterator = data.iterator(); iterator.hasNext();) {
            		ListAppInfo info2 = (ListAppInfo)iterator.next();
            		ComponentName componentName = info2.intent.getComponent();
            		if (componentName != null && packageName2.equals(componentName.getPackageName())) {
            			if (className.equals(componentName.getClassName())) {
            				finded = info2;
            				break;
            			}
            		}
            	}
            	if (finded == null) {
            		ListAppInfo ta = new ListAppInfo(info, iconCache, context);
            		// Unlike addAppAndInit, the matched record is not removed from savedApps.
            		ListAppInfo saved = AppsDataManager.getInstance(context).findSavedApp(savedApps, ta.componentName);
                	if (saved != null) {
                		ta.id = saved.id;
                		ta.index = saved.index;
                		ta.container = saved.container;
                        ta.isVisible = saved.isVisible;
                        ta.isPreset = saved.isPreset;
                	}
            		// add() still rejects it if another entry already has the same component.
            		add(ta);
            	} else {
            		// The cached icon is evicted before getTitleAndIcon fills the entry's title
            		// and icon from the current ResolveInfo.
            		iconCache.remove(finded.componentName);
                    iconCache.getTitleAndIcon(finded, info);
                    modified.add(finded);
            	}
            }
        } else {
        	// No launcher activity is left: every entry of the package goes to removed with its
        	// icon evicted one by one; unlike removePackage there is no flush and no placeholder.
        	final List<ListAppInfo> data = this.data;
            for (int i = data.size() - 1; i >= 0; i--) {
            	ListAppInfo info = data.get(i);
                final ComponentName component = info.intent.getComponent();
                if (component != null && packageName.equals(component.getPackageName())) {
                    removed.add(info);
                    iconCache.remove(component);
                    data.remove(i);
                }
            }
        }
    }
    
    /**
     * Returns an empty list when the query yields null, so callers can test size() without a null
     * check; the raw List holds ResolveInfo objects.
     */
    private static List findLauncherActivities(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);
        List matches = manager.queryIntentActivities(mainIntent, 0);
        return matches == null ? new ArrayList() : matches;
    }
}
