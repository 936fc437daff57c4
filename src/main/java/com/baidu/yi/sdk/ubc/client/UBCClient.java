/*
 * Coordinates check-ins and the handling of their replies for a UBCService. A single instance
 * comes from getInstance, and its constructor obtains Configuration, StorageManager and
 * ProfileManager for that service. checkin starts a CheckinTask unless one is already pending,
 * which a synchronized flag tracks. When the task finishes it calls onResponse, which has
 * ProfileManager parse the reply, works through the queued response types and then asks the
 * service to stop.
 */
package com.baidu.yi.sdk.ubc.client;

import android.content.Intent;

import com.baidu.yi.sdk.ubc.UBCService;
import com.baidu.yi.sdk.ubc.bean.Metric;
import com.baidu.yi.sdk.ubc.parser.ProfileManager;
import com.baidu.yi.sdk.ubc.parser.UBCProfile;
import com.baidu.yi.sdk.ubc.storage.StorageManager;
import com.baidu.yi.sdk.ubc.util.Configuration;
import com.baidu.yi.sdk.ubc.util.Logger;
import com.baidu.yi.sdk.ubc.util.UBCConstants;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Queue;

public class UBCClient {

	/**
	 * 标签名，用于打印log
	 */
	static final String TAG = UBCClient.class.getSimpleName();

	/**
	 * 实例保存
	 */
	private static UBCClient instance = null;

	/**
	 * Package-private so CheckinTask can reach the service, clear the running task and write the
	 * configuration.
	 */
	UBCService service = null;
	CheckinTask checkinTask = null;
	Configuration configuration = null;
	private ProfileManager profileManager = null;
	private StorageManager storageManager = null;

	/**
	 * 判断当前checkin在进行中
	 */
	private boolean checkedIn = false;

	/**
	 * 设置当前checkin的状态
	 * 
	 * @param state
	 *            是否正在checkin
	 */
	final synchronized void setCheckinStatus(boolean state) {
		// checkedIn is true while a check-in is in flight: checkin sets it and
		// CheckinTask.onPostExecute clears it whether or not the post succeeded.
		checkedIn = state;
	}

	/**
	 * 供外部使用的工厂方法
	 * 
	 * @return UBCClient的单例
	 */
	public static synchronized UBCClient getInstance(UBCService service) {
		// The first caller's service is kept; later calls return the same client and ignore their
		// argument.
		if (null == instance) {
			instance = new UBCClient(service);
		}
		return instance;
	}

	/**
	 * 对当前版本进行checkin，正在checkin时不重复执行
	 * 
	 * @param version
	 *            版本号
	 */
	public void checkin(String version) {
		// 防止重复
		if (!getCheckinStatus()) {
			// Reached only when no check-in is pending; a call made during one does nothing, so
			// its version is never sent.
			Logger.d(TAG, "Start checkin......");

			// 并且改变状态位
			setCheckinStatus(true);

			// 建立一个checkin的task并执行
			checkinTask = new CheckinTask(this);
			checkinTask.execute(version);
		}
	}

	/**
	 * 获取当前checkin的状态
	 * 
	 * @return 当前checkin的状态
	 */
	public synchronized boolean getCheckinStatus() {
		return checkedIn;
	}

	/**
	 * @param content
	 *            服务器返回的内容，可以为空
	 */
	public void onResponse(byte[] content) {
		// Called from CheckinTask.onPostExecute on the main thread with the response XML; null
		// content or a failed parse returns without stopping the service.
		Logger.d(TAG, "onResponse in thread " + Thread.currentThread().getId());

		// 检查解析的数据是否为空
		if (null != content) {
			ByteArrayInputStream bis = new ByteArrayInputStream(content);

			// 解析服务器的响应
			if (profileManager.parseResponse(bis)) {
				// Holds the Integer response types queued by parseResponse; polling drains the
				// manager's own queue, so each type is handled once. Type 3 was already applied
				// while parsing, so here the new metrics are only logged.
				Queue myQueue = profileManager.getTaskQueue();
				Integer task_type;

				// 开始对所有的task进行分析
				while ((task_type = (Integer) myQueue.poll()) != null) {
					// 根据响应类型（也就是task的type）处理
					switch (task_type) {
					case 3: // UpdateProfile
						Logger.d(TAG,
								"UPDATE_PROFILE: look through the updated metric list");

						UBCProfile profile = profileManager.getProfile();
						if (null == profile) {
							Logger.e(TAG, "cannot get profile instance");
							continue;
						}

						HashMap<Long, Metric> metrics_map = profile
								.getMetricsMap();
						if (null == metrics_map) {
							Logger.e(TAG,
									"cannot get metric list from profile instance");
							continue;
						}
						// 这里仅仅用来打印一下
						for (Metric metric : metrics_map.values()) {
							Logger.d(TAG, metric.toString());
						}
						break;
					default:
						Logger.e(TAG, "Invalid task type - "
								+ task_type.intValue());
						break;
					}
				}

				// 所有task处理完后终止UBCService服务
				Intent intent = new Intent();
				// Sent after the queue is drained, even when every type was invalid; the service
				// receives it as a STOP_SERVICE event through startService.
				intent.setClass(service, UBCService.class);
				intent.putExtra("EVENT", UBCConstants.Event.STOP_SERVICE);
				service.startService(intent);
			} else {
				Logger.e(TAG, "failed in parsing response content");
			}
		}
	}

	private UBCClient(UBCService service) {
		Logger.d(TAG, "UBCClient created");

		// some initialization
		this.service = service;

		// Configuration and StorageManager are obtained first because ProfileManager takes both,
		// and its constructor loads profile.xml at once.
		configuration = Configuration.getInstance(service);
		storageManager = StorageManager.getInstance(service);
		profileManager = ProfileManager
				.getInstance(service, configuration, storageManager);
	}
}
