/*
 * Runs on the service's background looper and carries out the work UBCService queues as messages.
 * A submit message stores the record when the profile accepts its metric id and ensureFreeSpace
 * finds room, then wakes the transport thread if an upload is due. A network-connected message
 * does up to three jobs: reporting SDK traffic as metric 1007, a profile check-in, and waking the
 * upload task.
 */
package com.baidu.yi.sdk.ubc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.yi.sdk.ubc.bean.UBCData;
import com.baidu.yi.sdk.ubc.parser.UBCProfile;
import com.baidu.yi.sdk.ubc.util.BytesUtil;
import com.baidu.yi.sdk.ubc.util.Configuration;
import com.baidu.yi.sdk.ubc.util.Logger;
import com.baidu.yi.sdk.ubc.util.TimeUtil;

import java.util.Calendar;

final class ServiceHandler extends Handler {

    private final UBCService service;

    public final static int SERVICE_SUBMIT_DATA = 1;
    public final static int SERVICE_NETWORK_CONNECTED = 2;
    public final static int SERVICE_STOP_SERVICE = 3;

    public ServiceHandler(UBCService service, Looper looper) {
        super(looper);

        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        Logger.d(UBCService.logTag, "handleMessage: " + msg.what + " thread " + Thread.currentThread().getId());
        UBCData ubcData;
        Object obj;

        switch (msg.what) {
        case SERVICE_SUBMIT_DATA:
            obj = msg.obj;
            if (obj == null) {
                Logger.d(UBCService.logTag, "handleSubmitData received null");
                return ;
            }

            // UBCService posts this message only with a UBCData built from the start intent.
            ubcData = (UBCData) obj;
            long metricId = ubcData.mMetricId;

            if (service.profileManager.isValidMetric(metricId)) {
                // Records whose metric id is unknown, or that cannot fit even after purging, are
                // dropped without being stored.
                if (service.ensureFreeSpace(ubcData.mData.length)) {
                    Logger.d(UBCService.logTag, String.format("0x%08x, data=%s\n", metricId, BytesUtil.toHexString(ubcData.mData, ", ")));
                    long current = System.currentTimeMillis();
                    // The insert takes the current time in milliseconds and the per-metric
                    // capacity from the profile.
                    service.storageManager.insertMetricData(ubcData, current, service.profileManager.getProfile().getCapacity(metricId));
                    if (service.shouldUploadNow()) {
                        service.transportThread.notifyUploadTask();
                    } else {
                        service.sendMessage(ServiceHandler.SERVICE_STOP_SERVICE, null);
                    }
                }
            }

            Logger.d(UBCService.logTag, "Leave handleSubmitData");
            break;
        case SERVICE_NETWORK_CONNECTED:
            Logger.d(UBCService.logTag, "handleNetworkConnected()");
            // Traffic is reported only when the stored collection time is not the same day as now.
            boolean needCollectSdkTraffic = !TimeUtil.sameDayWithNow(service.configuration.getLong(Configuration.KEY_SDK_TRAFFIC_COLLECT_TIME));
            // Check-in also needs a connection type other than 0.
            boolean needCheckIn = service.connectionPolicyHelper.connectionType() != 0 &&
                    !TimeUtil.sameDayWithNow(service.configuration.getLong(Configuration.KEY_LAST_CHECK_IN_TIME));

            boolean needUploadMetrics = service.shouldUploadNow();

            if (needCollectSdkTraffic) {
                Logger.d(UBCService.logTag, "need collect sdk traffic...");
                // The top id is the last traffic update time in seconds; the two strings are the
                // monthly mobile and wifi byte counts in KB, e.g. 5242880 bytes gives "5120".
                final MetricBuilder metricBuilder = new MetricBuilder(1007,
                        (int)(service.configuration.getLong(Configuration.KEY_SDK_TRAFFIC_UPDATE_TIME) / 1000),
                        service.configuration.getLong(Configuration.KEY_SDK_MONTH_MOBILE_TRAFFIC) / 1024 + "",
                        service.configuration.getLong(Configuration.KEY_SDK_MONTH_WIFI_TRAFFIC) / 1024 + "", (short) 0);

                // Submitting goes through startService, so this record comes back later as a
                // separate submit message on this same handler.
                UBCStatistic.getInstance(service.getApplicationContext(), UBCStatistic.getUID(), UBCStatistic.getChannelId()).submit(metricBuilder);

                // Read before the collection time is overwritten below; only the month field is
                // compared, and the monthly counters reset when it differs from the month of the
                // last collection.
                int preMonth = TimeUtil.getCalendarField(service.configuration.getLong(Configuration.KEY_SDK_TRAFFIC_COLLECT_TIME), Calendar.MONTH);
                int currentMonth = TimeUtil.getCalendarField(System.currentTimeMillis(), Calendar.MONTH);
                if (currentMonth != preMonth) {
                    service.configuration.setLong(Configuration.KEY_SDK_MONTH_MOBILE_TRAFFIC, 0);
                    service.configuration.setLong(Configuration.KEY_SDK_MONTH_WIFI_TRAFFIC, 0);
                }

                service.configuration.setLong(Configuration.KEY_SDK_TRAFFIC_COLLECT_TIME, System.currentTimeMillis());
            }

            if (needCheckIn) {
                Logger.d(UBCService.logTag, "need checkin....");
                UBCProfile profile = service.profileManager.getProfile();

                Logger.d(UBCService.logTag, "start checkin, exist profile == " + (profile != null));

                String pv = String.valueOf(service.configuration.getInt(Configuration.KEY_PROFILE_VERSION));
                service.ubcClient.checkin(pv);
            }

            if (needUploadMetrics) {
                Logger.d(UBCService.logTag, "need upload data....");
                service.transportThread.notifyUploadTask();
            }
            break;
        default:
            break;
        }

        super.handleMessage(msg);
    }
}
