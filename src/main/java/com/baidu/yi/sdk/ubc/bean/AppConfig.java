/*
 * Loads the SDK's settings from the app's manifest meta-data into public static fields that other
 * code reads directly. init drives the process: it first calls UBCStatistic.getInstance, then
 * requires a valid AppId and throws SecurityException without one, and only then fills WifiOnly,
 * UploadCycle and Channel. Each private helper queries the package manager again for the app's own
 * meta-data bundle and falls back when the bundle or key is missing. getConfigInfo renders the
 * current values as text; init does not set the two key fields.
 */
package com.baidu.yi.sdk.ubc.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.yi.sdk.ubc.UBCStatistic;
import com.baidu.yi.sdk.ubc.util.Logger;

/**
 * 统计相关的application配置信息类。
 * <p>统计产品开发者可在{@code application}标签内声明相关meta-data，以此来改变默认的配置项。
 * 
 * <p>读取的meta-data：AppId、WifiOnly、UploadCycle、Channel。
 */
public class AppConfig {
	//LOG
	private static final String TAG = AppConfig.class.getSimpleName();
    
	/** App的id，统计开发者可通过声明在manifest中的{@code meta-data,AppId}来改变此默认设置, 默认值为-1。 */
	public static int APP_ID = -1;
	/** 公钥令牌 */
	public static String PUBLIC_KEY = null;
	/** 数据上传周期，统计开发者可通过声明在manifest中的{@code meta-data,UploadCycle}来改变此默认设置, 默认值为24。 */
	public static int UPLOAD_CYCLE = 24;
	/** 数据上传是否只在WiFi网络下进行，统计开发者可通过声明在manifest中的{@code meta-data,WifiOnly}来改变此默认设置, 默认值为false。 */
	public static boolean WIFI_ONLY = false;
	
	/** App渠道，统计开发者可通过声明在manifest中的{@code meta-data,Channel}来改变此默认设置, 默认值为1。 */
	public static String CHANNEL = "1";

	/** 私钥令牌。 */
	public static String PRIVATE_KEY = null;
	
	/**
	 * 通过key是否存在metadata中取得相应的int值
	 * 
	 * @param context 上下文环境
	 * @param key metadata的key值
	 * @param defaultValue 默认值
	 * @return 与key相应的metadata值，如果key不存在，则返回设定的默认值。
	 */
	private static int getMetaDataInt(Context context, String key, int defaultValue) {
		// Starting from the default means a missing bundle and a failed package lookup both return
		// the caller's default.
		int value = defaultValue;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle cfgBundle = appInfo.metaData;
			if (null != cfgBundle) {
				// Bundle.getInt also returns the default when the key maps to a non-integer value.
				value = cfgBundle.getInt(key, defaultValue);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.d(TAG, e.getMessage());
		}
		return value;
	}
	
	/**
	 * 通过key是否存在metadata中取得相应的String值
	 * 
	 * @param context 上下文环境
	 * @param key metadata的key值
	 * @return 与key相应的metadata值，如果key不存在，则返回空串；没有metadata时返回null。
	 */
	private static String getMetaDataString(Context context, String key) {
		// Three outcomes: null when there is no meta-data bundle or the lookup fails, the empty
		// string when the bundle exists but yields no string, otherwise the stored value.
		String value = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle cfgBundle = appInfo.metaData;
			if (null != cfgBundle) {
				value = cfgBundle.getString(key);
				if (null == value) {
					value = "";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.d(TAG, e.getMessage());
		}
		return value;
	}
	
	/**
	 * 通过key是否存在metadata中取得相应的boolean值
	 * 
	 * @param context 上下文环境
	 * @param key metadata的key值
	 * @param defaultValue 默认值（未使用）
	 * @return 与key相应的metadata值，如果key不存在，则返回false。
	 */
	private static boolean getMetaDataBoolean(Context context, String key, boolean defaultValue) {
		boolean value = false;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle cfgBundle = appInfo.metaData;
			if (null != cfgBundle) {
				// An absent or non-boolean entry yields false.
				value = cfgBundle.getBoolean(key, false);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.d(TAG, e.getMessage());
		}
		return value;
	}
	
	/**
	 * 获取设置信息。
	 * @return 当前App的相关配置信息。
	 */
	public static String getConfigInfo() {
		   // Reads the fields as they are at call time, so before init it reports AppId = -1,
		   // UploadCycle = 24, WifiOnly = false, Channel = 1.
		   StringBuilder sb = new StringBuilder();
		  
		   sb.append("AppId = ").append(APP_ID);
		   sb.append("\nUploadCycle = ").append(UPLOAD_CYCLE);
		   sb.append("\nWifiOnly = ").append(WIFI_ONLY);
		   sb.append("\nChannel = ").append(CHANNEL);
		   sb.append("\n");
		   sb.append("\nPublicKey = ").append(PUBLIC_KEY);
		   sb.append("\n");
		   sb.append("\nPrivateKey = ").append(PRIVATE_KEY);
		   sb.append("\n");
		   return sb.toString();
	}
	
	/**
	 * 从manifest的meta-data中读取配置信息。
	 * @param context context 上下文
	 */
	public static void init(Context context) {
		Logger.d(TAG, "init...");
		
		// The returned instance is discarded; because this call comes before the AppId check, it
		// runs even when init then throws.
		UBCStatistic.getInstance(context);
		
		APP_ID = getMetaDataInt(context, "AppId", -1);
		// -1 is both the default and the failure sentinel, so a missing AppId, a non-integer value
		// or an explicit -1 all abort init here, leaving WIFI_ONLY, UPLOAD_CYCLE and CHANNEL at
		// their prior values.
		if (APP_ID == -1) {
			Logger.e(TAG, "请检查manifest.xml中AppId的声明 | Please check the definition of 'AppId' in manifest.xml");
			throw new SecurityException("请检查manifest.xml中AppId的声明 | Please check the definition of 'AppId' in manifest.xml");
		}
		
		WIFI_ONLY = getMetaDataBoolean(context, "WifiOnly", false);
		// The value is taken as is, with no range check.
		UPLOAD_CYCLE = getMetaDataInt(context, "UploadCycle", 24);
		String channel = getMetaDataString(context, "Channel");
		// Both the null and the empty result of getMetaDataString collapse to "1", e.g. a manifest
		// without a Channel entry yields CHANNEL = "1".
		CHANNEL = TextUtils.isEmpty(channel)? "1" : channel;
	}
}
