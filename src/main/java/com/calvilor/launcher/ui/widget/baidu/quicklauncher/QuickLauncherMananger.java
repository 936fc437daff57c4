/*
 * Process-wide singleton that builds and caches the app lists behind the three ring tabs and
 * remembers the current tab, its list and the widget that opened the layer. A widget click reaches
 * expandQuickLauncherLayer, which drops the launched and most-used caches, rebuilds the current
 * tab's list, fills the container and starts LoadListsRunnable on another thread. Closing or
 * exiting clears those caches again. Every list loader runs under sLock and returns the cached
 * list if one exists, so each list is built once until it is cleared.
 */
package com.calvilor.launcher.ui.widget.baidu.quicklauncher;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuickLauncherMananger {
	private static QuickLauncherMananger sInstance;
	
	/**
	 * These ids are the values getTabForAngle returns and getLayoutFormTab accepts.
	 */
	public static final int TAB_MOST_USED = 0;
	public static final int TAB_RECENTLY_LAUNCHED = 1;
    public static final int TAB_RECENTLY_INSTALLED = 2;
    public static final int TAB_UESLESS = 3;
    public static final int TAB_COUNTS = 3;
    /**
     * Caps each list; the container also shows at most six icons.
     */
    public static final int MAX_ITEMS = 6;
    private static ArrayList sExcludedPackages = new ArrayList();

    /**
     * Guards every list loader; it is created in the static block below.
     */
    public static Object sLock;

    static {
        sExcludedPackages.add("com.baidu.BaiduMap");
        sLock = new Object();
    }

	private final Comparator installTimeComparator = new InstallTimeComparator(this);
	
    List mostUsedList, recentlyInstalledList, recentlyLaunchedList;

    private List currentAppInfos;
    QuickLauncherWidget widget;

    /**
     * Starts on recently launched, the layout the container shows after inflation.
     */
    int currentShowTab = TAB_RECENTLY_LAUNCHED;
    Context context;
	
	private QuickLauncherMananger(Context context){
		// The singleton outlives activities, so it keeps the application context; methods that
		// need the Launcher take it as an argument.
		this.context = context.getApplicationContext();
	}


    public void checkQuickIconDetachFromWindow(QuickLauncherWidget widget) {
        // Forget the widget if it is the one being detached
        if (this.widget == widget) {
            this.widget = null;
        }
    }


    private void clearLists(){
        // Only the launched and most-used lists are dropped; the recently installed list stays
        // cached until recycleRecntInstallList.
        if (recentlyLaunchedList != null){
            recentlyLaunchedList.clear();
            recentlyLaunchedList = null;
        }
        if (mostUsedList != null){
            mostUsedList.clear();
            mostUsedList = null;
        }
    }

	public static synchronized QuickLauncherMananger getInstance(Context context) {
		// Only the first caller's context is kept; later contexts are ignored.
		if (sInstance == null) {
			sInstance = new QuickLauncherMananger(context);
		}
		return sInstance;
	}

    public void closeQuickLauncherLayer(Context context){
        // context must be the Launcher activity. Nothing is closed or cleared while the layer
        // reports a transition.
        QuickLauncherLayer layer = (QuickLauncherLayer) ((Launcher)context).findViewById(R.id.quicklauncher_layer);
        if (!layer.isTransing()) {
            layer.close();
            clearLists();
        }
    }

    public void exitNow(Context context){
        QuickLauncherLayer layer = (QuickLauncherLayer) ((Launcher)context).findViewById(R.id.quicklauncher_layer);
        // Unlike closeQuickLauncherLayer, this does not wait for a transition, and it needs widget
        // set by an earlier expand and not cleared by a detach since.
        layer.exitNow();
        clearLists();
        widget.setVisibility(View.VISIBLE);
    }

    public void expandQuickLauncherLayer(Context context, QuickLauncherWidget widget) {
        QuickLauncherLayer layer = (QuickLauncherLayer) ((Launcher)context).findViewById(R.id.quicklauncher_layer);
        // A click while the layer is already expanded does nothing and leaves the stored widget
        // unchanged.
        if (layer.isExpanded()){
        	return;
        }

        this.widget = widget;

        // The widget fades from half to zero opacity over 300 ms while the layer opens.
        AlphaAnimation hideAnim = new AlphaAnimation(0.5f, 0f);
        hideAnim.setDuration(300);
        hideAnim.setAnimationListener(new LayerDismissListener(this));
        widget.startAnimation(hideAnim);

        // The launched and most-used lists are rebuilt on every opening; the recently installed
        // list is reused if cached.
        if (recentlyLaunchedList != null){
            recentlyLaunchedList.clear();
            recentlyLaunchedList = null;
        }
        if (mostUsedList != null){
            mostUsedList.clear();
            mostUsedList = null;
        }

        switch (currentShowTab) {
            case TAB_RECENTLY_LAUNCHED:
                loadRecentlyLaunchedList();
                currentAppInfos = recentlyLaunchedList;
                break;
            case TAB_MOST_USED:
                loadMostUsedList();
                currentAppInfos = mostUsedList;
                break;
            case TAB_RECENTLY_INSTALLED:
                if (recentlyInstalledList ==  null){
                    loadRecentlyInstalledList();
                }
                currentAppInfos = recentlyInstalledList;
                break;
        }
        // Without a list, the method stops after the fade has begun and leaves the layer closed.
        if (currentAppInfos == null){
            return;
        }
        ((CenterTabs) ((Launcher)context).findViewById(R.id.center_tabs)).setStartAngleFromTab(currentShowTab);
        // The center tabs are turned to the current tab before the layer expands; the matching
        // layout is then selected and filled.
        layer.expand(widget);
        QuickLauncherLayoutContainer qlLayoutContainer = (QuickLauncherLayoutContainer) layer.findViewById(R.id.quick_laucnher_container);
        qlLayoutContainer.setCurShowLayout(qlLayoutContainer.getLayoutFormTab(currentShowTab));
        qlLayoutContainer.loadInitShowViews(currentAppInfos);

        // LoadListsRunnable then runs on its own thread, and its loaders share sLock with the
        // loads made here on the UI thread.
        layer.setOnClickListener(new CloseClickListener(this));
        (new Thread(new LoadListsRunnable(this, context))).start();
     }

    public List getAppInfosFromTab (int tabId){
        // Unknown ids return null.
        List list = null;
        switch (tabId){
            case TAB_MOST_USED:
                list = loadMostUsedList();
                break;
            case TAB_RECENTLY_LAUNCHED:
                list = loadRecentlyLaunchedList();
                break;
            case TAB_RECENTLY_INSTALLED:
                list = loadRecentlyInstalledList();
                break;
        }
        return list;
    }


    public int getCurrentShowTab (){
    	return currentShowTab;
    }

    public List getCurrentAppInfos() {
        return currentAppInfos;
    }


    public List loadMostUsedList() {
        synchronized (sLock) {
            if (mostUsedList != null) {
                return mostUsedList;
            }

            // The frequency-sorted list is cut to six, then apps never clicked are removed, so it
            // can hold fewer than six; for example, if two of the top six have clickCount 0, four
            // remain. mostUsedList is a subList view of lists, so these removals also drop the
            // entries from lists.
            ArrayList lists = AppsDataManager.getInstance(context).getAllApps();

            Collections.sort(lists, AppsDataManager.APP_FREQUENCY_COMPARATOR);

            mostUsedList = lists.subList(0, Math.min(MAX_ITEMS, lists.size()));
            ArrayList remove = new ArrayList();
            for (ListAppInfo app : (List<ListAppInfo>) mostUsedList) {
                if (app.clickCount == 0) {
                    remove.add(app);
                }
            }
            if (mostUsedList != null) {
                mostUsedList.removeAll(remove);
                if (mostUsedList.size() > MAX_ITEMS) {
                    mostUsedList.subList(0, MAX_ITEMS);
                }
            }

            return mostUsedList;
        }
    }

    public List loadRecentlyInstalledList() {
        synchronized (sLock) {
            context.getPackageManager();

            if (recentlyInstalledList != null) {
                return recentlyInstalledList;
            }
            ArrayList lists = AppsDataManager.getInstance(context).getAllApps();

            Collections.sort(lists, installTimeComparator);

            // Seven candidates are taken, one more than MAX_ITEMS, before apps without a
            // component, system apps and this launcher's own activity are removed. If nothing is
            // removed, seven remain, while the container shows only six.
            recentlyInstalledList = lists.subList(0, Math.min(MAX_ITEMS + 1, lists.size()));
            ArrayList remove = new ArrayList();
            for (ListAppInfo app : (List<ListAppInfo>) recentlyInstalledList) {
                // Every entry must carry an intent.
                Intent intent = app.intent;
                ComponentName cn = intent.getComponent();

                if (cn == null || Utilities.isSystemApplication(context, cn.getPackageName())
                        || (cn.getPackageName().equals(context.getPackageName())
                        && cn.getClassName().equals("com.calvilor.launcher.app.Launcher"))) {
                    remove.add(app);
                }
            }
            if (recentlyInstalledList != null) {
                recentlyInstalledList.removeAll(remove);
            }

            return recentlyInstalledList;
        }
    }



    public List loadRecentlyLaunchedList() {
        synchronized (sLock) {
            if (recentlyLaunchedList != null) {
                return recentlyLaunchedList;
            }

            ArrayList appList = null;
            appList = AppsDataManager.getInstance(context).getAllApps();

            recentlyLaunchedList = new ArrayList();
            ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
            // Up to twelve recent tasks are read, skipping unavailable ones; tasks without a
            // component and this launcher's own activity are skipped below.
            List<ActivityManager.RecentTaskInfo> tasks = am.getRecentTasks(12,ActivityManager.RECENT_IGNORE_UNAVAILABLE);

            for ( ActivityManager.RecentTaskInfo task: tasks){
                ComponentName taskComponent = task.baseIntent.getComponent();
                if (taskComponent == null || (taskComponent.getPackageName().equals(context.getPackageName())
                        && taskComponent.getClassName().equals("com.calvilor.launcher.app.Launcher"))){
                    continue;
                }
                // Each task is matched against all apps in task order, so the list follows
                // recency; once six apps are collected, every later scan stops at its first check.
                // One fixed pair of activity class names also counts as a match.
                for (ListAppInfo app: (ArrayList<ListAppInfo>) appList){
                    if (recentlyLaunchedList.size() == MAX_ITEMS){
                        break;
                    }
                    if (taskComponent.equals(app.componentName)){
                        recentlyLaunchedList.add(app);
                    }
                    if (taskComponent.getClassName().equals("com.wandoujia.phoenix2.ui.WelcomeActivity") && app.componentName.getClassName().equals("com.wandoujia.phoenix2.NewWelcomeActivity")){
                    	recentlyLaunchedList.add(app);
                    }
                }
            }
            return recentlyLaunchedList;
        }
    }

    public void recycleRecntInstallList() {
        // Drops the cached recently installed list so the next load rebuilds it.
        if (recentlyInstalledList != null) {
            recentlyInstalledList.clear();
            recentlyInstalledList = null;
        }
    }

    public void setCurrentShowTab(int currentTab) {
        this.currentShowTab = currentTab;
    }

    public void setCurrentAppInfos(List appList) {
        this.currentAppInfos = appList;
    }

   
}
