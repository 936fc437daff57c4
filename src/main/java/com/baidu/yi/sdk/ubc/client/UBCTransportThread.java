package com.baidu.yi.sdk.ubc.client;

import android.content.Context;
import android.database.Cursor;

import com.baidu.yi.sdk.ubc.bean.MessageFactory;
import com.baidu.yi.sdk.ubc.bean.RawResponse;
import com.baidu.yi.sdk.ubc.parser.ProfileManager;
import com.baidu.yi.sdk.ubc.parser.UBCProfile;
import com.baidu.yi.sdk.ubc.parser.XmlParser;
import com.baidu.yi.sdk.ubc.storage.StorageManager;
import com.baidu.yi.sdk.ubc.util.BytesUtil;
import com.baidu.yi.sdk.ubc.util.Configuration;
import com.baidu.yi.sdk.ubc.util.ConnectionPolicyHelper;
import com.baidu.yi.sdk.ubc.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Process-wide thread that sleeps until notifyUploadTask() is called, then posts the stored metric
 * items to the server in blocks of at most StorageManager.READ_BLOCK_SIZE bytes and deletes each
 * block's rows once the server has taken it.
 */
public class UBCTransportThread extends Thread {

	private static final String TAG = UBCTransportThread.class.getSimpleName();

	private static UBCTransportThread instance = null;

	private final Context context;
	private final Object lock = new Object();
	private boolean uploadRequested = false;

	private UBCTransportThread(Context context) {
		super(TAG);
		this.context = context.getApplicationContext();
	}

	public static synchronized UBCTransportThread getInstance(Context context) {
		if (null == instance) {
			instance = new UBCTransportThread(context);
		}
		return instance;
	}

	/**
	 * The service starts the thread each time it is created; only the first start runs it.
	 */
	@Override
	public synchronized void start() {
		if (getState() == State.NEW) {
			super.start();
		}
	}

	/**
	 * Wakes the thread for one upload round; calls made during a round add one more round.
	 */
	public void notifyUploadTask() {
		synchronized (lock) {
			uploadRequested = true;
			lock.notify();
		}
	}

	@Override
	public void run() {
		while (true) {
			synchronized (lock) {
				while (!uploadRequested) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				uploadRequested = false;
			}
			Logger.d(TAG, "upload task in thread " + Thread.currentThread().getId());
			// Each block's rows are deleted after it is taken, so the next query reads the rest;
			// a block the server does not take ends the round and stays stored.
			PendingRecord record;
			ArrayList<Long> rowIds = new ArrayList<Long>();
			while ((record = readBlock(rowIds)) != null) {
				if (!upload(record, rowIds)) {
					break;
				}
				rowIds.clear();
			}
		}
	}

	/**
	 * Reads the oldest items of the profile's metrics, as the server expects them, until the block
	 * reaches READ_BLOCK_SIZE bytes. Returns null when nothing is stored.
	 */
	private PendingRecord readBlock(ArrayList<Long> rowIds) {
		StorageManager storageManager = StorageManager.getInstance(context);
		Configuration configuration = Configuration.getInstance(context);
		UBCProfile profile = ProfileManager.getInstance(context, configuration, storageManager).getProfile();
		ArrayList<Long> metricList = new ArrayList<Long>();
		if (profile != null) {
			metricList.addAll(profile.getMetricsMap().keySet());
		}

		PendingRecord record = null;
		ByteArrayOutputStream uploadData = new ByteArrayOutputStream();
		Cursor cursor = null;
		try {
			storageManager.open();
			cursor = storageManager.queryMetricList(metricList);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long rowId = cursor.getLong(0);
					long metricId = cursor.getLong(1);
					long time = cursor.getLong(2);
					byte[] content = cursor.getBlob(3);
					if (content == null) {
						content = new byte[0];
					}
					if (record == null) {
						record = new PendingRecord();
						record.startTime = time;
					}
					StorageManager.writeData2UploadData(metricId, time, content, uploadData);
					rowIds.add(rowId);
					record.endTime = time;
					record.sequenceId = rowId;
				} while (uploadData.size() < StorageManager.READ_BLOCK_SIZE && cursor.moveToNext());
			}
		} catch (IOException e) {
			Logger.e(TAG, "IOException " + e.getMessage());
			record = null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			storageManager.close();
		}

		if (record != null) {
			record.payload = uploadData.toByteArray();
			Logger.d(TAG, rowIds.size() + " items, " + record.payload.length + " bytes to upload");
		}
		return record;
	}

	/**
	 * Posts one block; on success deletes its rows and records the upload time, otherwise records
	 * the failure time.
	 */
	private boolean upload(PendingRecord record, ArrayList<Long> rowIds) {
		Configuration configuration = Configuration.getInstance(context);
		ConnectionPolicyHelper connectionPolicyHelper = ConnectionPolicyHelper.getInstance(context);

		RawResponse response = Transport.getInstance(context).postData_sync(
				configuration.getServerUrl(), record.payload, 1, BytesUtil.toMD5(record.payload));
		record.code = response.getStatus();

		if (RawResponse.isPostResponseValid(response)) {
			connectionPolicyHelper.updateDataUsage(record.payload.length);
			String key = connectionPolicyHelper.connectionType() == ConnectionPolicyHelper.CONNECTION_TYPE_WIFI_ONLY
					? Configuration.KEY_SDK_MONTH_WIFI_TRAFFIC : Configuration.KEY_SDK_MONTH_MOBILE_TRAFFIC;
			configuration.setLong(key, configuration.getLong(key) + record.payload.length);
			configuration.setLong(Configuration.KEY_SDK_TRAFFIC_UPDATE_TIME, System.currentTimeMillis());
			try {
				record.code = MessageFactory.parseUploadDataResponse(new XmlParser(response.getRespXml()));
			} catch (Exception e) {
				Logger.e(TAG, "bad upload response " + e.getMessage());
				record.code = MessageFactory.RESP_RESULT_WRONG_BODY;
			}
		}

		if (MessageFactory.RESP_RESULT_TRANS_COMPLETED != record.code) {
			Logger.d(TAG, "upload of items up to row " + record.sequenceId + " failed, code " + record.code);
			configuration.setLong(Configuration.KEY_LAST_UPLOAD_FAILED_TIME, System.currentTimeMillis());
			return false;
		}

		StorageManager storageManager = StorageManager.getInstance(context);
		storageManager.open();
		for (long rowId : rowIds) {
			storageManager.deleteOneMetricItem(rowId, false);
		}
		storageManager.close();
		Logger.d(TAG, "uploaded items from " + record.startTime + " to " + record.endTime);
		configuration.setLong(Configuration.KEY_LAST_UPLOAD_TIME, System.currentTimeMillis());
		return true;
	}
}
