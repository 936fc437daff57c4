/*
 * Sends report strings to a URL after XOR-ing every UTF-8 byte with 7. submit() first inserts the
 * url and data through SubmitDataManager to get a row id. Only when the network is available does
 * it post asynchronously through Uploader, using a fresh instance's ReportResponseObserver so the
 * response is tied to that id. resubmit() and resubmitbyData() post already-saved data
 * synchronously with this instance's observer, after recording the id or the data key in fields.
 * The context field is static, so every instance shares the application context of the most
 * recently constructed one.
 */
package com.calvilor.launcher.ubs;

import android.content.Context;
import android.util.Log;

import com.calvilor.launcher.utils.UBSUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.ByteArrayEntity;

public class ClientInfoManager {
	static Context context;
	long submitId = 0;
	String dataKey = "";
	String url;
	private String data;
	ReportResponseObserver callback;

	public ClientInfoManager(Context ctx) {
		// getApplicationContext() keeps the shared static field from holding a shorter-lived
		// component context.
		this.context = ctx.getApplicationContext();
		
		// The observer is constructed with this instance, so the submitId, dataKey, url and data
		// fields set before each post belong to the request it observes.
		callback = new ReportResponseObserver(this);
	}
	
	/**
	 * xor 加密
	 * @param src
	 * @return
	 */
	private static byte[] xorEncode(String src) {
		// Each byte is XOR-ed with 7, which flips its low three bits: 'a' (0x61) becomes 0x66, and
		// applying the step again restores the input. The method returns null for null input or an
		// encoding failure, and callers then send nothing.
		byte[] encode = null;
		if (src != null) {
			try {
				encode = src.getBytes("UTF-8");
				int count = encode.length;
				for (int i = 0; i < count; i++) {
					encode[i] ^= 7;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				encode = null;
			}
		}
		return encode;
	}

	
	/**
	 * UBS 重新上报已存入数据库的数据（同步）
	 * @param id
	 * @param url
	 * @param data
	 */
	public boolean resubmit(long id, String url, String data) {
		boolean result = false;
		// Returns false without touching any field when either argument is null. A true result
		// means only that a post was issued, not that the server accepted it.
		if (url == null || data == null) {
			return result;
		}
		submitId = id;
		this.url = url;
		this.data = data;
		Log.d("ExampleHome_ubs", "submit url: " + url); 
		Log.d("ExampleHome_ubs", "submit data: " + data); 
		Log.d("ExampleHome_ubs", "submit id: " + submitId); 
		// With no network nothing is sent and false is returned, though the fields above have
		// already been overwritten.
		if (UBSUtils.isNetworkAvailable(context)) {
			byte[] bytesData = xorEncode(data);
			if (bytesData != null) {
				ByteArrayEntity entity = new ByteArrayEntity(bytesData);
				Uploader.httpPostSync(url, entity, callback);
				result = true;
			}
		}
		return result;
	}

	/**
	 * UBS 按数据键重新上报（同步）
	 * @param dataKey
	 * @param url
	 * @param data
	 */
	public boolean resubmitbyData(String dataKey, String url, String data) {
		boolean result = false;
		if (url == null || data == null) {
			return result;
		}
		this.dataKey = dataKey;
		this.url = url;
		this.data = data;
		Log.d("ExampleHome_ubs", "submit url: " + url); 
		Log.d("ExampleHome_ubs", "submit data: " + data); 
		if (UBSUtils.isNetworkAvailable(context)) {
			byte[] bytesData = xorEncode(data);
			if (bytesData != null) {
				ByteArrayEntity entity = new ByteArrayEntity(bytesData);
				Uploader.httpPostSync(url, entity, callback);
				result = true;
			}
		}
		return result;
	}
	
	

	/**
	 * UBS 上报普通接口
	 * @param url
	 * @param data
	 */
	public boolean submit(String url, String data) throws IOException {
		boolean result = false;
		if (url == null || data == null) {
			return result;
		}
		this.url = url;
		this.data = data;
		
		//数据先插入数据库，再上报
		submitId = SubmitDataManager.getInstance(context).insert(this.url, this.data);
		Log.d("ExampleHome_ubs", "save db url: " + url); 
		Log.d("ExampleHome_ubs", "save db data: " + data); 
		Log.d("ExampleHome_ubs", "save db id : " + submitId); 
		
		if (UBSUtils.isNetworkAvailable(context)) {
			byte[] bytesData = xorEncode(data);
			if (bytesData != null) {
				ByteArrayEntity entity = new ByteArrayEntity(bytesData);
				// A separate instance carries this request's state, so the asynchronous callback
				// is unaffected when a later call overwrites this object's fields. dataKey is
				// copied from this instance, which holds "" unless resubmitbyData() set it.
				ClientInfoManager request = new ClientInfoManager(context);
				request.submitId = submitId;
				request.dataKey = dataKey;
				request.url = url;
				request.data = data;
				Uploader.httpPostAsync(url, entity, request.callback);
				result = true;
			}
		}
		return result;
	}

}
