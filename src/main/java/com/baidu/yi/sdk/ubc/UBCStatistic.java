/*
 * Client-side entry point that holds a process-wide singleton plus a static uid, channel id and
 * app version. It sends metrics to UBCService by starting it with a SUBMIT_DATA intent.
 */
package com.baidu.yi.sdk.ubc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.yi.sdk.ubc.util.Configuration;
import com.baidu.yi.sdk.ubc.util.UBCConstants.Event;

public class UBCStatistic {

    private Context context = null;
    private static UBCStatistic instance = null;
    private Configuration configuration = null;

    private static String uid = null;
    private static String channelId = "";
    private static String versionName = "0";

    private UBCStatistic(Context context) {
        this.context = context;
        configuration = Configuration.getInstance(context);
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * Passes no uid and an empty channel, so the earlier values are kept.
     */
    public static UBCStatistic getInstance(Context appContext) {
        return getInstance(appContext, null, "");
    }

    public static UBCStatistic getInstance(Context appContext, String fixUid, String mChannelId) {
        // The first caller's context is kept; later calls reuse it, whatever context they pass.
        if (instance == null) {
            instance = new UBCStatistic(appContext);
        }

        String mVN = getVersionName();
        // The version is looked up from the package manager while it is empty or still the "0"
        // default; a failed lookup leaves it at "0", so the lookup runs again on the next call.
        if (TextUtils.isEmpty(mVN) || mVN == "0") {
            if (!TextUtils.isEmpty(null)) {
                versionName = null;
            } else {
                try {
                    PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                    versionName = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    versionName = "0";
                    e.printStackTrace();
                }
            }
        }

        // The uid and channel are replaced only by non-empty values.
        if (!TextUtils.isEmpty(fixUid)) {
            uid = fixUid;
        }

        if (!TextUtils.isEmpty(mChannelId) && channelId != mChannelId) {
            channelId = mChannelId;
        }

        return instance;
    }

    public static String getUID() {
        return uid;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * The metric id and an exact-size copy of its bytes travel as intent extras, and the service
     * rebuilds them into UBCData.
     */
    public void submit(MetricBuilder metric) {
        Intent pushIntent = new Intent();
        pushIntent.setClass(context, UBCService.class);

        pushIntent.putExtra("EVENT", Event.SUBMIT_DATA);
        pushIntent.putExtra("METRICID", metric.getMetricId());
        pushIntent.putExtra("METRICDATA", metric.buffer());

        context.startService(pushIntent);
    }
}
