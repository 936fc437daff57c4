/*
 * Android service that receives events by start intent and hands all work to a ServiceHandler on
 * its own background HandlerThread, so storage and network calls stay off the main thread.
 * onCreate wires the shared singletons, which the handler reads through package-private fields,
 * starts the transport thread and creates the handler. onStartCommand turns each intent's EVENT
 * extra into a handler message. ensureFreeSpace and shouldUploadNow are helpers the handler calls
 * for storage limits and upload timing.
 */
package com.baidu.yi.sdk.ubc;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.baidu.yi.sdk.ubc.bean.AppConfig;
import com.baidu.yi.sdk.ubc.bean.UBCData;
import com.baidu.yi.sdk.ubc.client.UBCClient;
import com.baidu.yi.sdk.ubc.client.UBCTransportThread;
import com.baidu.yi.sdk.ubc.parser.ProfileManager;
import com.baidu.yi.sdk.ubc.parser.UBCProfile;
import com.baidu.yi.sdk.ubc.storage.StorageManager;
import com.baidu.yi.sdk.ubc.util.Configuration;
import com.baidu.yi.sdk.ubc.util.ConnectionPolicyHelper;
import com.baidu.yi.sdk.ubc.util.Logger;
import com.baidu.yi.sdk.ubc.util.TimeUtil;
import com.baidu.yi.sdk.ubc.util.UBCConstants.Event;

import java.util.HashMap;

public final class UBCService extends Service {

	static final String logTag = UBCService.class.getSimpleName();

	private volatile Looper looper;
	/**
	 * Set at the end of onCreate, which Android runs before any onStartCommand, so sendMessage can
	 * use it.
	 */
	private  volatile ServiceHandler handler;

	StorageManager storageManager;
	ProfileManager profileManager;
	UBCClient ubcClient;
	Configuration configuration;
	ConnectionPolicyHelper connectionPolicyHelper = null;
	UBCTransportThread transportThread = null;

	final void sendMessage(int msgId, Object obj) {
		Message msg = handler.obtainMessage(msgId);
		if (obj != null)
			msg.obj = obj;

		handler.sendMessage(msg);
	}

	/**
	 * Compares the stored size against the configured maximum and asks storage to purge the
	 * shortfall. E.g. max 1000, stored 900, request 150: 100 left, so 50 must be purged; stored
	 * 1100 gives -100 left and 250 to purge. Fails when there is no profile or the purge count is
	 * not positive.
	 */
	final synchronized boolean ensureFreeSpace(long length) {
		boolean passed = true;
		long dbSize = storageManager.getSize();
		Logger.d(logTag, "[ DB " + dbSize / 1024 + " Kb used ]");
		Logger.d(logTag, "Apply for " + length + " bytes");

		long leftSize = configuration.getStorageMaxsize() - dbSize;

		if (leftSize > 0) {
			if (leftSize >= length) {
				Logger.d(logTag, "there is free space to store data, no need to do purge. (DONE)");
				return passed;
			} else {
				Logger.d(logTag, "Need to do purge, leftSize = " + leftSize + "; length = " + length);
				leftSize = length - leftSize;
			}
		} else {
			Logger.d(logTag, "Need to do purge & leftSize < 0, leftSize = " + leftSize + "; length = " + length);
			leftSize = length - leftSize;
		}

		UBCProfile profile = profileManager.getProfile();
		if (profile != null) {
			HashMap<Long, Integer> metricDataSize = profile.getMetricsMap();
			int purgeCount = storageManager.getPurgetCount(metricDataSize, leftSize);
			if (purgeCount <= 0) {
				Logger.d(logTag, "cannot purge with db (" + storageManager.getSize() + " bytes)");
				passed = false;
			}
		} else {
			Logger.d(logTag, "cannot obtain profile");
			passed = false;
		}

		return passed;
	}

	/**
	 * Needs a connection type other than 0, a due upload cycle measured from the last upload time,
	 * and either type 1 or AppConfig.WIFI_ONLY off.
	 */
	final boolean shouldUploadNow() {
		return connectionPolicyHelper.connectionType() != 0 &&
				TimeUtil.isNextUploadCycleComing(configuration.getLong(Configuration.KEY_LAST_UPLOAD_TIME)) &&
				(connectionPolicyHelper.connectionType() == 1 || !AppConfig.WIFI_ONLY);
	}

	@Override
	public final IBinder onBind(Intent intent) {
		Logger.d(logTag, "onBind");
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		Logger.d(logTag, "UBC Service create...");

		AppConfig.init(this);

		Logger.e("ch:",  String.valueOf(UBCStatistic.getChannelId()));

		connectionPolicyHelper = ConnectionPolicyHelper.getInstance(this);
		storageManager = StorageManager.getInstance(this);
		ubcClient = UBCClient.getInstance(this);
		configuration = Configuration.getInstance(this);
		profileManager = ProfileManager.getInstance(this, configuration, storageManager);

		UBCProfile profile = profileManager.getProfile();
		// Seeds the mobile flow threshold once, as the profile value times 1024, and only while
		// the stored value is still 0.
		if (profile != null && configuration.getInt(Configuration.KEY_MOBILE_FLOW_THERSHOLD) == 0) {
			configuration.setInt(Configuration.KEY_MOBILE_FLOW_THERSHOLD, profile.getThroughputThreshold() * 1024);
		}

		HandlerThread thread = new HandlerThread(logTag,
				Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();

		// The transport thread is started before the handler exists, because handler messages wake
		// it through notifyUploadTask.
		transportThread = UBCTransportThread.getInstance(this);
		transportThread.start();

		looper = thread.getLooper();
		handler = new ServiceHandler(this, looper);
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		Logger.d(logTag, "UBC Service start...");

		// START_STICKY restarts can deliver a null intent, which is only logged.
		if (intent == null) {
			Logger.d(logTag, "intent is null");
		} else {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				Logger.d(logTag, "bundle is null");
			} else {
				Event event = (Event) bundle.get("EVENT");

				switch (event) {
				case SUBMIT_DATA:
					// UBCData is built from the whole intent, whose extras UBCStatistic.submit
					// sets.
					UBCData ubcData = new UBCData(intent);
					sendMessage(ServiceHandler.SERVICE_SUBMIT_DATA, ubcData);
					break;
				case NETWORK_CONNECTED:
					sendMessage(ServiceHandler.SERVICE_NETWORK_CONNECTED, null);
					break;
				case STOP_SERVICE:
					sendMessage(ServiceHandler.SERVICE_STOP_SERVICE, null);
					break;
				default:
					break;
				}
			}
		}

		return START_STICKY;
	}

    @Override
    public final void onDestroy() {
        Logger.d(logTag, "UBC Service destory...");
        // Quitting the looper ends the handler thread and drops any messages still queued.
        looper.quit();
        super.onDestroy();
    }
}
