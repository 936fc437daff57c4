/*
 * Process-wide singleton that caches device and app identifiers read through ReportUtils and
 * UBSUtils. getInstance() keeps the context from its first call only. Each getter fills its field
 * lazily on first use and then returns the cached value. The channel is also persisted under
 * "channel_id" in "ubs_pref", so a chosen value outlives the process, while getRealAppChannel()
 * bypasses both caches.
 */
package com.calvilor.launcher.ubs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.UBSUtils;

// 手机相关信息的 管理类
public class DeviceManager {

	private Context context;
	private static DeviceManager instance = null;
	private String appChannel = null;
	private String deviceImei = null;
	private String macAddress = null;
	private int appVersionCode = 0;
	private String appVersionName = null;
	
	private DeviceManager(Context context) {
		this.context = context;
	}
	
	/**
	 * Double-checked creation; any context passed after the first call is ignored.
	 */
	public static DeviceManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DeviceManager.class) {
				if (instance == null) {
					instance = new DeviceManager(context);
				}
			}
		}
		return instance;
	}

	public String getAppChannel() {
		// The preference value wins over UBSUtils, which wins over the default_channel_id
		// resource. Whichever is found first on a cold start is written back, so a default stored
		// once keeps being returned even if UBSUtils later yields a channel.
		if (appChannel == null) {
			synchronized (DeviceManager.class) {
				SharedPreferences sharedPreferences = context.getSharedPreferences("ubs_pref", Context.MODE_PRIVATE);
				appChannel = sharedPreferences.getString("channel_id", null);
				if (appChannel == null) {
					appChannel = UBSUtils.getAppChannel(context);
					if (appChannel == null) {
						appChannel = context.getString(R.string.default_channel_id); 
					}
					sharedPreferences.edit().putString("channel_id", appChannel).commit();
				}
			}
		}
		Log.d("ExampleHome_ubs", "app channel: " + appChannel);
		return appChannel;
	}
	
	public int getAppVersionCode() {
		// 0 is the "not loaded" marker. ReportUtils returns -1 when the package is not found, and
		// that value is then cached like any other.
		if (appVersionCode == 0) {
			synchronized (DeviceManager.class) {
				if (appVersionCode == 0) {
					appVersionCode = ReportUtils.getAppVersionCode(context, context.getPackageName());
				}
			}
		}
		return appVersionCode;
	}
	
	public String getAppVersionName() {
		// Unlike the other getters this one is not synchronized. A null result from ReportUtils
		// leaves the field null, so the lookup repeats on the next call.
		if (appVersionName == null) {
			appVersionName = ReportUtils.getAppVersionName(context, context.getPackageName());
		}
		return appVersionName;
	}
	
	public String getDeviceImei() {
		if (deviceImei == null) {
			synchronized (DeviceManager.class) {
				if (deviceImei == null) {
					deviceImei = ReportUtils.getDeviceImei(context);
				}
			}
		}
		return deviceImei;
	}
	
	public String getDeviceMacAddress() {
		if (macAddress == null) {
			synchronized (DeviceManager.class) {
				if (macAddress == null) {
					macAddress = ReportUtils.getDeviceMacAddress(context);
				}
			}
		}
		Log.d("ExampleHome_ubs", "mac address: " + macAddress);
		return macAddress;
	}
	
	public String getRealAppChannel() {
		String channel = UBSUtils.getAppChannel(context);
		if (channel == null) {
			channel = context.getString(R.string.default_channel_id);
		}
		Log.d("ExampleHome_ubs", "real app channel: " + channel);
		return channel;
	}
}
