/*
 * Posts one check-in to the server in the background and hands the reply back to UBCClient.
 * UBCClient.checkin creates and executes it with the version as its only parameter. doInBackground
 * gzips the composed message and posts it synchronously through Transport, keeping the response
 * only when it carries XML. onPostExecute runs on the main thread, forwards that XML to
 * UBCClient.onResponse, then clears the client's in-progress flag and task reference and stores
 * the check-in time.
 */
package com.baidu.yi.sdk.ubc.client;

import android.os.AsyncTask;

import com.baidu.yi.sdk.ubc.bean.MessageFactory;
import com.baidu.yi.sdk.ubc.bean.RawResponse;
import com.baidu.yi.sdk.ubc.util.BytesUtil;
import com.baidu.yi.sdk.ubc.util.Configuration;
import com.baidu.yi.sdk.ubc.util.Logger;

/**
 * 每次checkin都要执行一次的异步任务
 */
final class CheckinTask extends AsyncTask<String, Boolean, Boolean> {
	
	final UBCClient client;

	CheckinTask(UBCClient client) {
		this.client = client;
	}
	
	/**
	 * checkin成功时服务器返回的响应
	 */
	private RawResponse response = null;
	
	/**
	 * 在后台向服务器提交checkin信息
	 */
	@Override
	protected final Boolean doInBackground(String... params) {
		// 取回版本号
		String version = params[0];

		// 打印出info
		Logger.d(UBCClient.TAG, "start to do check-in with version(" + version + ")");

		// 通过MessageFactory建立一个checkin的信息
		String msg_body = MessageFactory.composeCheckinContent(version);

		Logger.d(UBCClient.TAG, "Write out......");
		RawResponse resp = Transport.getInstance(client.service).postRequest_sync(
				client.configuration.getServerUrl(),
				BytesUtil.gzip(msg_body.getBytes()));

		if (resp != null && resp.getRespXml() != null) {
			response = resp;
			// 在提交信息成功返回true
			Logger.d(UBCClient.TAG, "In transport thread: CheckIn is successful! ");
			return true;
		} else {
			Logger.d(UBCClient.TAG, "In transport thread: CheckIn is failed.");
		}
		return false;

	}

	/**
	 * 后台任务执行完成后调用
	 */
	@Override
	protected final void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// checkin成功时交给UBCClient处理服务器返回的内容
		if (result && null != response) {
			Logger.d(UBCClient.TAG, "In Client thread: response xml file is: "
					+ new String(response.getRespXml()));
			client.onResponse(response.getRespXml());
		}

		// 改变状态位
		client.setCheckinStatus(false);
		// Cleared on success and failure alike, so checkin can start again; the timestamp below is
		// also written after a failed attempt.
		client.checkinTask = null;

		// 记录一下时间戳
		client.configuration.setLong(Configuration.KEY_LAST_CHECK_IN_TIME,
				System.currentTimeMillis());

	}
}
