/*
 * Builds usage reports about app downloads, installs, uninstalls, dialog displays and look-keep
 * events and posts each one to a single collect endpoint. It also reads the channel name, network
 * state and version name. Every report method follows the same path: it creates a
 * ClientInfoManager and a report object for the event, takes the URL from getBAEServerUrl, and
 * hands the report's data to submit. An IOException from submit is printed and not rethrown. The
 * class holds no mutable state, so calls need no particular order.
 */
package com.calvilor.launcher.utils;

import com.calvilor.launcher.protocol.HttpServerUrl;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ubs.AppDownloadReport;
import com.calvilor.launcher.ubs.AppManagerReport;
import com.calvilor.launcher.ubs.ClientInfoManager;
import com.calvilor.launcher.ubs.DialogShowReport;
import com.calvilor.launcher.ubs.LookKeepReport;

import java.io.IOException;
import java.io.InputStream;

public final class UBSUtils {

    public static final String TAG = "DemoLauncher_ubs";
    public static final boolean SHOW_LOG = true;
    public static final String UBS_PREF = "ubs_pref";
    public static final String PHONE_UUID = "phone_uuid";
    public static final String CHANNEL_NUMBER = "channel_id";
    /**
     * Codes 201, 202 and 203 are passed to AppDownloadReport to mark which stage of a download a
     * report describes.
     */
    public static final String ACTION_DOWNLOAD_START = "201"; // 应用下载开始
    public static final String ACTION_DOWNLOAD_OK = "202"; // 应用下载成功
    public static final String ACTION_INSTALL_OK = "203"; // 应用安装成功
    public static final String ACTION_UNINSTALL_OK = "204"; // 应用卸载成功
    public static final String ACTION_DIALOG_SHOW = "205"; // 弹框显示
    public static final String ACTION_LOOK_KEEP = "206"; // lookkeep相关

    /**
     * The context is ignored; every report goes to the cloud host's collect endpoint.
     */
    public static String getBAEServerUrl(Context context) {
        return HttpServerUrl.CLOUD_HOST + "/LauncherOpsApi/appreport/collect_data";
    }

    /**
     * Returns the text of the raw channel resource decoded as UTF-8, or null when the resource is
     * missing, reading fails or nothing is read. Only the bytes returned by a single read call, at
     * most 4096, are decoded.
     */
    public static String getAppChannel(Context context) {
        String channelName = null;
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.channel);
            byte[] b = new byte[4096];
            int readSize = in.read(b);
            // At end of stream read returns -1, so an empty resource leaves channelName null
            // instead of building an empty string.
            if (readSize > 0) {
                channelName = new String(b, 0, readSize, "UTF-8");
            }
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when read throws; a failure to close is
            // only printed and does not change the result.
            if (null != in)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return channelName;
    }

    /**
     * Gives true only when the connectivity service exists and an active network reports itself
     * available. With no active network, getActiveNetworkInfo yields null and the result stays
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean mIsConnected = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                mIsConnected = true;
            }
        }
        return mIsConnected;
    }

    public static void reportAppDownloadStart(final Context context, final AppDownloadItem downloadItem) {
        final ClientInfoManager clientInfoManager = new ClientInfoManager(context);
        final String ubsServerUrl = getBAEServerUrl(context);
        final AppDownloadReport appDownloadReport = new AppDownloadReport(context, downloadItem,
                ACTION_DOWNLOAD_START);
        try {
            clientInfoManager.submit(ubsServerUrl, appDownloadReport.reportData());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void reportAppDownloadSuccess(final Context context, final AppDownloadItem downloadItem) {
        // Before the download-success report, a UBC message with code "0" carries the item's
        // package name and doc id; install success uses code "1" at the same point.
        UBC.reportMessage2UBC(context, "0", downloadItem.getPackagename(), downloadItem.getDocId());
        final ClientInfoManager clientInfoManager = new ClientInfoManager(context);
        final String ubsServerUrl = getBAEServerUrl(context);
        final AppDownloadReport appDownloadReport = new AppDownloadReport(context, downloadItem, ACTION_DOWNLOAD_OK);
        try {
            clientInfoManager.submit(ubsServerUrl, appDownloadReport.reportData());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the download reports, this one is built from separate fields rather than an
     * AppDownloadItem. yyid, appName, packagename and docId go to the report unchanged, with
     * ACTION_INSTALL_OK as the action.
     */
    public static void reportAppInstallSuccess(final Context context, String yyid, String appName, String packagename,
            String docId) {
        UBC.reportMessage2UBC(context, "1", packagename, docId);
        final ClientInfoManager clientInfoManager = new ClientInfoManager(context);
        final String ubsServerUrl = getBAEServerUrl(context);
        final AppDownloadReport appDownloadReport = new AppDownloadReport(context, yyid, appName, packagename, docId,
                ACTION_INSTALL_OK);
        try {
            clientInfoManager.submit(ubsServerUrl, appDownloadReport.reportData());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void reportAppUninstall(final Context context, String yyid, String appName, String packagename,
            String docId) {
        final ClientInfoManager clientInfoManager = new ClientInfoManager(context);
        final String ubsServerUrl = getBAEServerUrl(context);
        // Uninstalls use AppManagerReport with no action code argument, and unlike download and
        // install success, no UBC message is sent first.
        final AppManagerReport appManagerReport = new AppManagerReport(context, yyid, appName, packagename, docId);
        try {
            clientInfoManager.submit(ubsServerUrl, appManagerReport.reportData());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void reportDialogShow(final Context context, String pkgName) {
        final ClientInfoManager clientInfoManager = new ClientInfoManager(context);
        final String ubsServerUrl = getBAEServerUrl(context);
        // The report carries only the package name the dialog was shown for.
        final DialogShowReport dialogShowReport = new DialogShowReport(context, pkgName);
        try {
            clientInfoManager.submit(ubsServerUrl, dialogShowReport.reportData());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void reportLookKeep(final Context context, String pkgName, String yyxl_intent) {
        final ClientInfoManager clientInfoManager = new ClientInfoManager(context);
        final String ubsServerUrl = getBAEServerUrl(context);
        // yyxl_intent goes to the report unchanged, together with the package name.
        final LookKeepReport lookkeepReport = new LookKeepReport(context, pkgName, yyxl_intent);
        try {
            clientInfoManager.submit(ubsServerUrl, lookkeepReport.reportData());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getVersionName(Context context) {

        PackageManager pm = context.getPackageManager();
        String version = "";
        try {
            // Looks up this app's own package by its package name and returns its versionName. If
            // the lookup throws NameNotFoundException, the empty string set above is returned
            // instead.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }
}
