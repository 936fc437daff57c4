package com.calvilor.launcher.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.calvilor.launcher.R;

/**
 * Knows whether the keyguard app (package com.baidu.android.keyguard) is installed and whether
 * the user wants it started, offers its download when it is missing, and tells the settings
 * screen when that state may have changed (its package was added or removed, or the external
 * storage holding the downloaded package came or went).
 */
public class BaiduKeyguardManager {
    static final String KEYGUARD_PACKAGE = "com.baidu.android.keyguard";

    /**
     * Told when the keyguard state is known again.
     */
    public interface KeyguardStateFetcher {
        void onKeyguardStateFetched();
    }

    private static BaiduKeyguardManager instance;

    private final Context context;
    public boolean mIsKeyguardInstalled = false;
    public boolean mIsKeyguardStartup = false;
    public boolean mIsQuerying = false;
    boolean downloadStarted = false;
    KeyguardStateFetcher mKeyguardStateFetcher;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver sdCardReceiver;

    private BaiduKeyguardManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new BaiduKeyguardManager(context.getApplicationContext());
        }
    }

    public static BaiduKeyguardManager getInstance() {
        return instance;
    }

    /**
     * Where the downloaded keyguard package is kept.
     */
    public static String getKeyguardApkFileDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/BaiduLauncher";
    }

    public void setKeyguardStateListener(KeyguardStateFetcher fetcher) {
        mKeyguardStateFetcher = fetcher;
    }

    private void notifyStateFetched() {
        if (mKeyguardStateFetcher != null) {
            mKeyguardStateFetcher.onKeyguardStateFetched();
        }
    }

    public void checkKeyguardIfInstalled() {
        try {
            context.getPackageManager().getPackageInfo(KEYGUARD_PACKAGE, 0);
            mIsKeyguardInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            mIsKeyguardInstalled = false;
        }
    }

    /**
     * Reads the user's choice, the "keyguard_startup" setting; it only counts when the app is
     * installed.
     */
    public void updateKeyguardStartupState() {
        mIsKeyguardStartup = mIsKeyguardInstalled && PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean("keyguard_startup", false);
    }

    /**
     * Finds the state anew and tells the listener.
     */
    public void startQueryKeyguardState() {
        checkKeyguardIfInstalled();
        updateKeyguardStartupState();
        notifyStateFetched();
    }

    /**
     * Offers the download of the keyguard app when it is wanted but not installed.
     */
    public void installBaiduKeyguard(Activity activity) {
        checkKeyguardIfInstalled();
        if (mIsKeyguardInstalled || downloadStarted) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.preference_baidu_keyguard)
                .setMessage(R.string.baidu_keyguard_description)
                .setPositiveButton(android.R.string.ok,
                        new KeyguardDownloadClickListener(this, activity))
                .setNegativeButton(android.R.string.cancel, new KeyguardDismissClickListener(this))
                .setOnCancelListener(new BaiduKeyguardCancelListener(this))
                .show();
    }

    /**
     * Listens for the keyguard package being added or removed while the settings screen shows.
     */
    public void registerReceiver() {
        if (packageReceiver != null) {
            return;
        }
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() != null
                        && KEYGUARD_PACKAGE.equals(intent.getData().getSchemeSpecificPart())) {
                    downloadStarted = false;
                    startQueryKeyguardState();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }

    public void unRegisterReceiver() {
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }

    /**
     * The downloaded package lives on the external storage; when it is mounted or removed, the
     * state is found anew.
     */
    public void startWatchSDCard() {
        if (sdCardReceiver != null) {
            return;
        }
        sdCardReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (Intent.ACTION_MEDIA_UNMOUNTED.equals(intent.getAction())) {
                    downloadStarted = false;
                }
                startQueryKeyguardState();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addDataScheme("file");
        context.registerReceiver(sdCardReceiver, filter);
    }

    public void stopWatchSDCard() {
        if (sdCardReceiver != null) {
            context.unregisterReceiver(sdCardReceiver);
            sdCardReceiver = null;
        }
    }
}
