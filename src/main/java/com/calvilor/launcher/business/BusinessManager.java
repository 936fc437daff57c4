/*
 * Coordinates recommended business apps through a singleton that wraps two DAO services. Clicks on
 * preset icons become an install, a download confirmation dialog or a progress notification; a
 * first run marks the app; and time-window strategies read from a content provider are applied.
 * handleStrategy ends strategies whose end has passed, starts those whose window contains the
 * given time, tells HomeDataManager and AppsDataManager to reload, and then arms one alarm for the
 * next boundary. handleStrategy and startStrategy are synchronized on the singleton, so two
 * strategy passes never interleave.
 */
package com.calvilor.launcher.business;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.calvilor.launcher.LauncherConfig;
import com.calvilor.launcher.R;
import com.calvilor.launcher.business.dao.service.BusinessDAOService;
import com.calvilor.launcher.business.dao.service.StrategyDAOService;
import com.calvilor.launcher.business.util.BusinessShardPreferenceUtil;
import com.calvilor.launcher.data.AppsDataManager;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.data.item.ListAppInfo;
import com.calvilor.launcher.network.http.DownloadFileManager;
import com.calvilor.launcher.network.http.DownloadNotifManager;
import android.app.AlertDialog;
import com.calvilor.launcher.utils.Constant;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.PhoneInfoStateManager;
import com.calvilor.launcher.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class BusinessManager
{
    public static final String ACTION_LAUNCHER_FIRST_START = "com.calvilor.launcher.first.start";
    public static final String ACTION_SYNC_RECOMMEND_INFO = "com.calvilor.launcher.business.sync";
    public static final String ACTION_SYNC_STRATEGY_END = "com.calvilor.launcher.business.strategy.end";
    public static final String ACTION_SYNC_STRATEGY_START = "com.calvilor.launcher.business.strategy.start";
    /**
     * Update kinds satisfy HOME_UPDATE | APPLIST_UPDATE == HOME_APPLIST_UPDATE (1 | 2 == 3).
     */
    public static final int APPLIST_UPDATE = 2;
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TYPE_CONNECTIVITY_CHANGE = "connect";
    public static final String EXTRA_TYPE_FIRST_START = "firststart";
    public static final String EXTRA_TYPE_HANDLE_STRATEGY = "handlestrategy";
    public static final String EXTRA_TYPE_LAUNCHER_INIT = "launcherinit";
    public static final String EXTRA_TYPE_STRATEGY_END = "strategyend";
    public static final String EXTRA_TYPE_STRATEGY_START = "strategystart";
    public static final String EXTRA_TYPE_SYNC = "sync";
    public static final String EXTRA_TYPE_TIME_CAHNGE = "timechange";
    public static final int HOME_APPLIST_UPDATE = 3;
    public static final int HOME_UPDATE = 1;
    public static final int NONE_UPDATE = 0;
    private static volatile BusinessManager instance;
    /**
     * Holds only the most recently created download dialog; each new dialog replaces the
     * reference.
     */
    public AlertDialog mAlertDialog;
    private BusinessDAOService businessDAOService;
    private StrategyDAOService strategyDAOService;

    private BusinessManager(Context context)
    {
        super();
        businessDAOService = new BusinessDAOService(context);
        strategyDAOService = new StrategyDAOService(context);
    }

    /**
     * Both DAO services are built from the context passed on the first call; contexts passed on
     * later calls are ignored.
     */
    public static BusinessManager getInstance(Context context)
    {
        if(instance == null)
            synchronized(BusinessManager.class)
            {
                if(instance == null)
                    instance = new BusinessManager(context);
            }
        return instance;
    }

    /**
     * Only preset items are handled, and their APK path comes from the title and strategy key. If
     * the file exists, the item gets state 2 and the installer opens. If it does not, an existing
     * download task gets a progress notification, and with no task a confirmation dialog is shown.
     * Both branches return false.
     */
    public boolean businessIconClick(Context context, BaseItemInfo baseItemInfo)
    {
        if(baseItemInfo.isPreset)
        {
            LogEx.i("BusinessManager", "info.presetID " + baseItemInfo.businessTableID);
            LogEx.e("BusinessManager", "title = " + baseItemInfo.title);
            String download_dir = StorageUtil.getBusinessApkFileDir(baseItemInfo.title.toString(), baseItemInfo.businessStrategyKey);
            LogEx.d("BusinessManager", "click to download " + download_dir + ", url =" + baseItemInfo.businessURL);
            if(StorageUtil.isBusinessApkFileExists(baseItemInfo.title.toString(), baseItemInfo.businessStrategyKey))
            {
                // Only HomeItemInfo and ListAppInfo get a state callback; any other subtype goes
                // straight to installation.
                if(baseItemInfo instanceof HomeItemInfo)
                    HomeDataManager.getInstance(context.getApplicationContext()).onBusinessAppStateChange((HomeItemInfo)baseItemInfo, 2);
                else
                if(baseItemInfo instanceof ListAppInfo)
                    AppsDataManager.getInstance(context.getApplicationContext()).onBusinessAppStateChange((ListAppInfo)baseItemInfo, 2);
                installApp(context, download_dir);
            } else
            {
                // Here -1 is treated as "no task for this URL and path"; any other value is the
                // task id used for the notification.
                long id = DownloadFileManager.getInstance().isInDownloadTask(baseItemInfo.businessURL, download_dir, false);
                LogEx.i("BusinessManager", "downloading, show status bar " + id);
                if(id == -1L)
                {
                    // The wrapper's theme is then replaced with Theme_Light, so the dialog is
                    // built with the light theme.
                    ContextThemeWrapper contextthemewrapper = new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault);
                    contextthemewrapper.setTheme(android.R.style.Theme_Light);
                    // The positive button starts the download through DownloadConfirmListener with
                    // the same path; the negative button runs no code, so the dialog just closes.
                    mAlertDialog = (new AlertDialog.Builder(contextthemewrapper)).setTitle(baseItemInfo.title.toString()).setMessage(context.getString(R.string.dialog_download_text, new Object[] {
                        baseItemInfo.title.toString()
                    })).setIcon(0x1080027).setPositiveButton(R.string.download_now, new DownloadConfirmListener(this, context, baseItemInfo, download_dir)).setNegativeButton(R.string.download_later, new NoOpDialogClickListener(this)).create();
                    mAlertDialog.show();
                } else
                {
                    DownloadNotifManager.getInstance(context.getApplicationContext()).addNotification(id, true, null, true, null, true, null);
                }
            }
            return false;
        } else
        {
            return false;
        }
    }

    /**
     * Matches apps by package name, ignoring case. Every ListAppInfo of that package gets state 4,
     * a click count of 1 and a database write, and the home screen is then updated by package. A
     * null package name does nothing.
     */
    public void businessIconFirstRun(Context context, String packageName, String className, long timestamp)
    {
        LogEx.i("BusinessManager", "info.componentName = " + packageName);
        if(packageName != null)
        {
            Iterator iterator = AppsDataManager.getInstance(context.getApplicationContext()).getAllApps().iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                ListAppInfo listappinfo = (ListAppInfo)iterator.next();
                // An entry with a null component or package is skipped rather than compared.
                if(listappinfo.componentName != null && listappinfo.componentName.getPackageName() != null && listappinfo.componentName.getPackageName().equalsIgnoreCase(packageName))
                {
                    AppsDataManager.getInstance(context.getApplicationContext()).onBusinessAppStateChange(listappinfo, 4);
                    // The count is assigned, not incremented, so repeat calls leave it at 1.
                    listappinfo.clickCount = 1L;
                    AppsDataManager.getInstance(context.getApplicationContext()).updateItemInDatabase(listappinfo);
                }
            } while(true);
            HomeDataManager.getInstance(context.getApplicationContext()).onBusinessAppStateUpdate(packageName, 4);
        }
    }

    public void endStrategy(Context context, long strategyKey, long tableId)
    {
        strategyDAOService.deleteStrategyById(context, tableId);
    }

    public BusinessDAOService getBusinessDAOService()
    {
        return businessDAOService;
    }

    public StrategyDAOService getStrategyDAOService()
    {
        return strategyDAOService;
    }

    public long getBusinessIdbyId(Context context, long id)
    {
        return businessDAOService.getBusinessIdbyId(context, id);
    }

    /**
     * Falls back to DEFAULT_BUSINESS_STRATEGY_ID when the preference has never been stored.
     */
    public long getBusinessStrategyId(Context context)
    {
        return BusinessShardPreferenceUtil.getLong(context, BusinessShardPreferenceUtil.PREFERENCE_STRATEGY_ID, BusinessShardPreferenceUtil.DEFAULT_BUSINESS_STRATEGY_ID);
    }

    public ArrayList getValidStrategyTableId(Context context)
    {
        return strategyDAOService.getValidStrategyTableId(context);
    }

    /**
     * timePos is compared with each row's start and end as a half-open window, with start
     * inclusive and end exclusive. Example: for a row with start 1000 and end 2000, timePos 2000
     * ends it; 1500 starts it if it has business rows with isImport 0; 900 leaves it alone.
     */
    public synchronized void handleStrategy(Context context, long timePos)
    {
        Log.i("BusinessManager", "handleStrategy timepos = " + timePos);
        String projection[] = {
            "_id", "strategy_key", "start", "end"
        };
        // Only rows for this device's channel id are read, and the second query repeats the same
        // filter.
        Cursor cursor = context.getContentResolver().query(Constant.STRATEGY_URI, projection, "channel_id='" + PhoneInfoStateManager.getChannelID(context) + "'", null, null);
        boolean strategyEnded = false;
        if(cursor != null && cursor.moveToFirst())
            do
            {
                long end = cursor.getLong(cursor.getColumnIndex("end"));
                long tableId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                long strategyKey = cursor.getLong(cursor.getColumnIndex("strategy_key"));
                if(timePos >= end)
                {
                    Log.i("BusinessManager", "end strategy id = " + strategyKey + ", table id " + tableId);
                    endStrategy(context, strategyKey, tableId);
                    strategyEnded = true;
                }
            } while(cursor.moveToNext());
        if(cursor != null)
            cursor.close();
        // The second query runs after the ending pass; it collects every start and end time and
        // finds the strategies to start.
        Cursor strategyCursor = context.getContentResolver().query(Constant.STRATEGY_URI, projection, "channel_id='" + PhoneInfoStateManager.getChannelID(context) + "'", null, null);
        AlarmManager alarmmanager = (AlarmManager)context.getSystemService("alarm");
        // TreeSet keeps boundary times ascending with duplicates merged, so the scheduling loop
        // meets the earliest future time first.
        TreeSet timeSet = new TreeSet();
        boolean strategyStarted = false;
        if(strategyCursor != null && strategyCursor.moveToFirst())
            do
            {
                long start = strategyCursor.getLong(strategyCursor.getColumnIndex("start"));
                long end = strategyCursor.getLong(strategyCursor.getColumnIndex("end"));
                long tableId = strategyCursor.getInt(strategyCursor.getColumnIndexOrThrow("_id"));
                long strategyKey = strategyCursor.getLong(strategyCursor.getColumnIndex("strategy_key"));
                timeSet.add(Long.valueOf(start));
                timeSet.add(Long.valueOf(end));
                if(timePos >= start && timePos < end)
                {
                    // Counts this strategy's business rows with isImport equal to 0; only a
                    // positive count starts it, so a window with no such rows is skipped.
                    Cursor businessCursor = context.getContentResolver().query(Constant.BUSINESS_URI, null, "strategy_id=" + tableId + " AND " + "isImport" + "=" + 0, null, null);
                    int count = 0;
                    if(businessCursor != null)
                    {
                        count = businessCursor.getCount();
                        businessCursor.close();
                    }
                    if(count > 0)
                    {
                        startStrategy(context, strategyKey, tableId);
                        strategyStarted = true;
                    }
                }
            } while(strategyCursor.moveToNext());
        // Some strategy ended but none was started above: start every strategy active at this time
        if(strategyEnded && !strategyStarted && strategyCursor != null && strategyCursor.moveToFirst())
            do
            {
                // Unlike the first pass, this start ignores the business-row count.
                long start = strategyCursor.getLong(strategyCursor.getColumnIndex("start"));
                long end = strategyCursor.getLong(strategyCursor.getColumnIndex("end"));
                long tableId = strategyCursor.getInt(strategyCursor.getColumnIndexOrThrow("_id"));
                long strategyKey = strategyCursor.getLong(strategyCursor.getColumnIndex("strategy_key"));
                if(timePos >= start && timePos < end)
                    startStrategy(context, strategyKey, tableId);
            } while(strategyCursor.moveToNext());
        LogEx.i("BusinessManager", "trigger data manager " + 3);
        // Both data managers are told to reload on every call, whether or not any strategy started
        // or ended.
        HomeDataManager.getInstance(context).onBusinessChanged();
        AppsDataManager.getInstance(context).onBusinessChanged();
        Long time;
        // This loop only logs each boundary time.
        for(Iterator iterator = timeSet.iterator(); iterator.hasNext(); Log.e("BusinessManager", "timeset t = " + time))
            time = (Long)iterator.next();

        long now = System.currentTimeMillis();
        Log.i("BusinessManager", "time now = " + now);
        // Schedule the next alarm at the earliest strategy start or end still in the future
        Iterator iterator = timeSet.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Long nextTime = (Long)iterator.next();
            // The time must be strictly later than now. Example: times {1000, 5000, 9000} with now
            // 6000 give one alarm 3000 ms ahead carrying extra_time 9000. With no future time, no
            // alarm is set.
            if(nextTime.longValue() > now)
            {
                Intent intent = new Intent("com.calvilor.launcher.independent.alarm.strategy");
                intent.putExtra("extra_time", nextTime);
                PendingIntent pendingintent = PendingIntent.getBroadcast(context, 1, intent, 0x10000000);
                Log.i("BusinessManager", "set new alert " + (nextTime.longValue() - now) + ", current time is " + nextTime);
                // Converts the wall-clock gap into an elapsed-realtime trigger, so the delay keeps
                // counting even if the wall clock is changed later.
                alarmmanager.set(3, SystemClock.elapsedRealtime() + (nextTime.longValue() - now), pendingintent);
                break;
            }
        } while(true);
        if(strategyCursor != null)
            strategyCursor.close();
    }

    public void initWhenLauncherStart(Context context)
    {
        // The stored interval, or the default when none is stored, becomes the delay before the
        // recommend-app alarm fires.
        long interval = BusinessShardPreferenceUtil.getLong(context, BusinessShardPreferenceUtil.PREFERENCE_BUSINESS_SYNC_INTERVAL, LauncherConfig.DEFAULT_BUSINESS_SYNC_INTERVAL);
        BusinessAlarmManager.getInstance().setRecommendAppAlarm(context, interval);
    }

    public void installApp(Context context, String apkPath)
    {
        // Opens the file with the package-archive MIME type so that the system installer can
        // handle it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(0x10000000);
        context.startActivity(intent);
    }

    public ArrayList loadeAppStoreData()
    {
        return businessDAOService.getAppStoreInfo();
    }

    /**
     * Delegates to the DAO, which inserts the recommended apps of the strategy row tableId into
     * home and the app list.
     */
    public synchronized void startStrategy(Context context, long strategyKey, long tableId)
    {
        businessDAOService.insertRecommendApp2HomeAndApplist(context, tableId);
    }
}
