/*
 * Sets up process-wide state when the app process starts. onCreate caches the SDK level, display
 * density and grid cell counts in static fields, then branches on the name of the current process.
 * In the main launcher process it initialises preferences and singletons, registers the app-data,
 * theme and update receivers, queues theme init on the shared pool and posts a delayed init task.
 * In the theme process it only initialises theme utilities and a storage monitor. Every process
 * then queues icon-list and blacklist tasks on the same cached pool. LauncherHandler shows toasts
 * for messages posted to the public handler.
 */
package com.calvilor.launcher.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mobstat.StatService;
import com.calvilor.launcher.R;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.operation.plugin.PluginsManager;
import com.calvilor.launcher.thememanager.util.StorageStatusMonitor;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.update.UpdateManager;
import com.calvilor.launcher.utils.DesktopMover;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class LauncherApplication extends Application {

    /**
     * Assigned only near the end of onCreate, so getInstance returns null to anything that runs
     * earlier.
     */
    static LauncherApplication instance;
    public static float density;
    public static int densityDpi;
    /**
     * Twelve density-independent pixels converted to pixels in onCreate; with a density of 2.0
     * this is 24.
     */
    public static int MAX_OUTER_BLUR_RADIUS; 
    /**
     * Stays "hdpi" unless densityDpi is exactly DENSITY_XHIGH, so every other density, including
     * higher ones, keeps "hdpi".
     */
    public static String densityString = "hdpi";
    /**
     * Holds 14 until onCreate stores the real level, so isAboveICS answers true and isSDKJB
     * answers false if called before then.
     */
    public static int SDK_VERSION = 14;
    public static boolean ISBAIDUTHEMEEXIST = false;
    public static boolean bLoadNewTheme = false;
    private AppsDataManager appsDataManager;
    private ThemeChangeReceiver themeChangeReceiver;
    private PluginsManager pluginsManager = null;
    /**
     * Guards the empty-check and the config download/parse in getPluginsList, so concurrent
     * callers do not both load the config.
     */
    private Object lock = new Object();

    /**
     * Shared by all background init tasks; a cached pool creates threads on demand and reuses idle
     * ones.
     */
    public static final ExecutorService mExecutorService = Executors
            .newCachedThreadPool();

    /*
     * giventhe getInstance you can get application object
     */
    public static LauncherApplication getInstance() {
        return instance;
    }

    public static boolean isAboveICS() {
        return SDK_VERSION >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isSDKJB() {
        return SDK_VERSION >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
    
    /**
     * Built during field initialisation, so the handler binds to the looper of the thread that
     * constructs the application.
     */
    public LauncherApplication.LauncherHandler handler = new LauncherApplication.LauncherHandler(this);

    /**
     * Downloads and parses the plugin config only when the current list is null or empty, then
     * inflates the list outside the lock; pluginsManager is assigned only in the main-process
     * branch of onCreate.
     */
    public ArrayList getPluginsList(){
        synchronized (lock){
            if(pluginsManager.getPluginsList() == null || pluginsManager.getPluginsList().size() <= 0){
                pluginsManager.downloadPluginConfig(this);
                pluginsManager.parsePluginConfig();
            }
        }
        
        return pluginsManager.inflatePluginList();
    }

    
    /*
     * upgrade module object
     */
    public UpdateManager mUpdateManager;

    @Override
    public void onCreate() {
        super.onCreate();
        FrontiaApplication.initFrontiaApplication(this);
        LogEx.enter();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        String currentProcessName = "";
        // Finds this process's name by matching its pid; if nothing matches, the name stays empty
        // and neither process branch below runs.
        for (ActivityManager.RunningAppProcessInfo info : runningApps) {
           if (info.pid == pid) {
                currentProcessName = info.processName;
            }
        }
        LogEx.i("LauncherApplication", "LauncherApplication start process " 
                + currentProcessName);
        StatService.setAppChannel(PhoneInfoStateManager.getChannelID(this));
        SDK_VERSION = Build.VERSION.SDK_INT;

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        density = displayMetrics.density;
        densityDpi = displayMetrics.densityDpi;
        switch (densityDpi) {
        case DisplayMetrics.DENSITY_XHIGH:
            densityString = "xhdpi";
            break;
        default:
            break;
        }

        // Derived from density, so it must follow the density assignment above.
        MAX_OUTER_BLUR_RADIUS = (int) (12 * density);
        // Grid size comes from resources, so it can vary with resource qualifiers.
        LauncherPreferenceHelper.NUMBER_CELLS_X = resources.getInteger(R.integer.number_X);
        LauncherPreferenceHelper.NUMBER_CELLS_Y = resources.getInteger(R.integer.number_Y);
        if (currentProcessName.equalsIgnoreCase("com.calvilor.launcher")) {

            LauncherPreferenceHelper.init(this);
            DesktopMover.getInstance().setContext(this);

            // init AppsDataManager and ThemeChangeReceiver
            // when the process of Baidu Launcher start
            appsDataManager = AppsDataManager.getInstance(this);
            themeChangeReceiver = ThemeChangeReceiver.getInstance(this);
            mUpdateManager = UpdateManager.getInastance(this);
            pluginsManager = PluginsManager.getInstance(this);
            
            // Package add, remove and change broadcasts carry a package: data URI, so the filter
            // needs the "package" scheme to match them.
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
           
            filter.addDataScheme("package");
            registerReceiver(appsDataManager, filter);

            // External-application broadcasts carry no data URI and would not match a filter with
            // a scheme, so they get a separate filter.
            filter = new IntentFilter();
            filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
            filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
            registerReceiver(appsDataManager, filter);
            
            IntentFilter themeFilter = new IntentFilter();
            themeFilter
                    .addAction("com.calvilor.launcher.theme.changed");
            registerReceiver(themeChangeReceiver, themeFilter);
            filter = new IntentFilter();
            filter.addAction("com.calvilor.launcher.update_confirm");
            registerReceiver(mUpdateManager, filter);
                        
            mExecutorService.submit(new ThemeInitRunnable(this));
            
            // Runs on the main looper thirty seconds after startup.
            handler.postDelayed(new InitTaskRunnable(this), 30000);
            
            BaiduKeyguardManager.init(getApplicationContext());
            BaiduKeyguardManager.getInstance().startWatchSDCard();
           
        } else if (currentProcessName
                .equalsIgnoreCase("com.calvilor.launcher.theme")) {
            Utils.themeInit(this);
            StorageStatusMonitor.getInstance().registerMonitor(this);
        }
        
        instance = this;
        LogEx.leave();
        
         // Queued in every process, including one whose name matched neither branch.
         mExecutorService.submit(new IconListUpdateRunnable(this));
         mExecutorService.submit(new BlackListCleanRunnable(this));
    }

    @Override
    public void onTerminate() {
        // Undoes the receiver and monitor registrations made in onCreate.
        super.onTerminate();
        unregisterReceiver(appsDataManager);
        unregisterReceiver(mUpdateManager);
        unregisterReceiver(themeChangeReceiver);
        StorageStatusMonitor.getInstance().unregisterMonitor(
                getApplicationContext());
        BaiduKeyguardManager.getInstance().stopWatchSDCard();
    }

    public static class LauncherHandler extends Handler {
    	final LauncherApplication application;

    	public LauncherHandler(LauncherApplication launcherApplication) {
    		application = launcherApplication;
    	}

    	/**
    	 * Message 103 shows msg.obj as-is; 100 and 102 format msg.obj into the shortcut-installed
    	 * or shortcut-uninstalled string and then notify theme listeners; 101 shows the fixed
    	 * out-of-space text; any other code is only logged.
    	 */
    	public void handleMessage(Message msg) {
    		LogEx.i("LauncherApplication", "handler " + msg.what);
    		switch (msg.what) {
    		case 103:
    			Toast.makeText(application, (String) msg.obj, Toast.LENGTH_SHORT).show();
    			break;
    		case 100:
    			Toast.makeText(application, application.getString(R.string.shortcut_installed, new Object[] { (String) msg.obj }), Toast.LENGTH_SHORT).show();
    			ThemeChangeReceiver.getInstance(application).notifyChange();
    			break;
    		case 102:
    			Toast.makeText(application, application.getString(R.string.shortcut_uninstalled, new Object[] { (String) msg.obj }), Toast.LENGTH_SHORT).show();
    			ThemeChangeReceiver.getInstance(application).notifyChange();
    			break;
    		case 101:
    			Toast.makeText(application, application.getString(R.string.out_of_space), Toast.LENGTH_SHORT).show();
    		}
    		super.handleMessage(msg);
    	}

    }
}
