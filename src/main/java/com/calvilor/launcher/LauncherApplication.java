/*
 * Application class whose onCreate wires up process-wide services: the analytics channel, shared
 * preferences, the default crash handler, the launcher state singletons, the update receiver, a
 * call-log observer and a daily alarm. Preferences must be assigned before the application
 * installs itself as crash handler, because uncaughtException reads them. Crashes are counted in
 * those preferences. The third counted crash, if it comes within a minute of the first, deletes
 * the launcher database through LauncherProvider before the process exits. onTerminate undoes the
 * receiver registration.
 */
package com.calvilor.launcher;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.provider.CallLog;
import android.text.format.Time;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mobstat.StatService;
import com.calvilor.launcher.update.UpdateManager;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

public class LauncherApplication extends Application implements 
Thread.UncaughtExceptionHandler{

    /**
     * Passed to the CallLogObserver registered in onCreate.
     */
    Handler handler = new LauncherHandler(this);
    /**
     * Kept so onTerminate can unregister the same receiver instance that onCreate registered.
     */
    private UpdateManager updateManager;
    /* Broadcast sent every day by the alarm set in onCreate */
	static Intent independentModeIntent = new Intent("com.calvilor.launcher.independent.MODE");
	/**
	 * Read once at class load; each isAbove* check below is a >= comparison against it.
	 */
	public static int SDK_VERSION = android.os.Build.VERSION.SDK_INT;

    public static boolean isAboveICS(){
        return SDK_VERSION >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isAboveICSMR1(){
        return SDK_VERSION >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isAboveJB(){
        return SDK_VERSION >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }
    
    public static boolean isAboveJBMR1(){
        return SDK_VERSION >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
    
    public static boolean isAboveJBMR2(){
        return SDK_VERSION >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
    
    public static boolean isAboveKK(){
        return SDK_VERSION >= android.os.Build.VERSION_CODES.KITKAT;
    }

    /**
     * When false, onCreate leaves the default uncaught-exception handler in place and no crash
     * counting happens.
     */
    private boolean crashHandlerEnabled = true;
    private String crashCountKey = "crash_count";
    private String crashTimeKey = "crash_time";
    /**
     * Count at which the counter resets and the database may be deleted; with 3, it is the third
     * crash that checks the 60-second window.
     */
    private int maxCrashCount = 3;

    private SharedPreferences preferences;


    @Override
    public void onCreate() {
        super.onCreate();
        FrontiaApplication.initFrontiaApplication(this);
        StatService.setAppChannel(this,PhoneInfoStateManager.getChannelID(this), true);  
        // Must be assigned before the crash handler is installed, since uncaughtException
        // dereferences it.
        preferences = getSharedPreferences(LauncherAppState.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        if (crashHandlerEnabled) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        LauncherAppState.setApplicationContext(this);
        LauncherAppState.getInstance();// TODO why so early?

        StageTypeConfig.getInstance();
        updateManager=UpdateManager.getInastance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calvilor.launcher.update_confirm");
        // Receives the update_confirm broadcast; onTerminate unregisters it.
        registerReceiver(updateManager,intentFilter);

        /* Observe call log changes */
        CallLogObserver mCallLogObserver=new CallLogObserver(this,handler);
        getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_FILTER_URI, false, mCallLogObserver);

        /* Daily alarm at 21:00 that sends independentModeIntent */
        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each launch, so
		// running onCreate again replaces the alarm instead of adding a second one.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, independentModeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		Time time = new Time();
		time.setToNow();
		// Keeps today's date and moves the time to 21:00:00 local; if that hour has already
		// passed, the first trigger time lies in the past.
		time.hour = 21;
		time.minute = 00;
		time.second = 00;	    	
		// RTC uses wall-clock time and does not wake the device; INTERVAL_DAY repeats the alarm
		// every 24 hours from the first time.
		am.setRepeating(AlarmManager.RTC, time.toMillis(true), AlarmManager.INTERVAL_DAY, sender);
		
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        LauncherAppState.getInstance().onTerminate();
        unregisterReceiver(updateManager);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // With nothing stored, the defaults make the first crash read count 1 and the current
        // time.
        int count = preferences.getInt(crashCountKey, 1);
        long time = preferences.getLong(crashTimeKey, System.currentTimeMillis());

        // Example: crash 1 stores its time and raises the count to 2, and crash 2 raises it to 3.
        // Crash 3 reads 3, clears both keys, and deletes the database if it came within 60 seconds
        // of crash 1.
        if (count >= maxCrashCount) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(crashCountKey);
            editor.remove(crashTimeKey);
            // commit writes synchronously, so the reset is stored before System.exit ends the
            // process.
            editor.commit();
            // check within 60 seconds
            long gap = System.currentTimeMillis() - time;
            // abs also accepts a clock that moved backwards by less than a minute.
            if (Math.abs(gap) < 60 * 1000) {
                LauncherAppState.getLauncherProvider().deleteDatabase();
            }
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            if (count == 1) {
                editor.putLong(crashTimeKey, System.currentTimeMillis());
            }
            editor.putInt(crashCountKey, ++count);
            editor.commit();
        }

        // Ends the process after recording the crash; the exception goes to no other handler.
        System.exit(0);
    }
}
