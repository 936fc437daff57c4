/*
 * Snapshots device and environment details once, at construction, by asking PhoneInfoStateManager
 * for each value. Each string is cut to a fixed maximum length through subString. Location comes
 * back as an array holding latitude and longitude. After that the values are read through getters,
 * and only latitude, longitude and tel can be overwritten.
 */
package com.calvilor.launcher.business.domain;

import android.content.Context;

import com.calvilor.launcher.utils.PhoneInfoStateManager;

public class PhoneInfo {
	// 品牌
	private String brand;
	// 设备型号
	private String device;
	// 设备信息
	private String devicever;
	// android系统版本
	private String androidver;
	// app版本
	private String version;
	// 渠道号
	private String channelid;
	// 纬度
	private double latitude;
	// 经度
	private double longitude;
	// imei
	private String imei;
	// mac地址
	private String mac;
	// 运营商
	private String operator;
	// 手机号
	private String tel;
	// 分辨率
	private String resolution;
	// 总内存
	private String mem;
	// cuid,用户唯一标识
	private String cuid;
	// 语言
	private String language;

	/**
	 * Brand, model, device version, Android version and language are read without the Context; the
	 * other lookups need it.
	 */
	public PhoneInfo(Context context) {
		PhoneInfoStateManager piManager = new PhoneInfoStateManager();
		brand = subString(piManager.getPhoneBrand(), 32);
		device = subString(piManager.getPhoneDeviceModel(), 32);
		devicever = subString(piManager.getDevicever(), 128);
		androidver = subString(piManager.getSysterVersion(), 32);
		version = subString(PhoneInfoStateManager.getBuildVersion(context), 32);
		channelid = subString(PhoneInfoStateManager.getChannelID(context), 32);
		// Index 0 is read as latitude and index 1 as longitude, so getLocation must return at
		// least two elements.
		double[] location = piManager.getLocation(context);
		latitude = location[0];
		longitude = location[1];
		imei = subString(piManager.getImei(context), 32);
		mac = subString(piManager.getMacAddress(context), 32);
		operator = subString(piManager.getOperatorName(context), 32);
		// The phone number is capped at 16 characters, tighter than the 32 used for most fields;
		// devicever allows 128 and cuid 64.
		tel = subString(piManager.getPhoneNumber(context), 16);
		resolution = subString(piManager.getResolution(context), 32);
		mem = subString(piManager.getTotalMemory(context), 32);
		language = subString(piManager.getLanguage(), 32);
		cuid = subString(PhoneInfoStateManager.getCUID(context), 64);
	}

	public String getAndroidver() {
		return androidver;
	}

	public String getBrand() {
		return brand;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getCuid() {
		return cuid;
	}

	public String getDevicever() {
		return devicever;
	}

	public String getImei() {
		return imei;
	}

	public String getLanguage() {
		return language;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getMac() {
		return mac;
	}

	public String getMem() {
		return mem;
	}

	/**
	 * The model is backed by the device field.
	 */
	public String getModel() {
		return device;
	}

	public String getOpertator() {
		return operator;
	}

	public String getResolution() {
		return resolution;
	}

	public String getTel() {
		return tel;
	}

	/**
	 * Takes a float, which is widened to double when stored.
	 */
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * Returns null for null input, the string itself when it fits, and otherwise its first max
	 * characters. For example, a 40-character value with max 32 keeps characters 0 to 31. A
	 * negative max throws from substring.
	 */
	public String subString(String origin, int max) {
		if (null == origin) {
			return null;
		} else if (origin.length() <= max) {
			return origin;
		}
		return origin.substring(0, max);
	}

	@Override
	public String toString() {
		return "PhoneInfo [brand=" + brand + ", device=" + device
				+ ", androidver=" + androidver + ", channelid=" + channelid
				+ ", imei=" + imei + ", mac=" + mac + ", operator=" + operator
				+ ", tel=" + tel + ", resolution=" + resolution + ", mem="
				+ mem + ", cuid=" + cuid + ", version=" + version
				+ ", devicever=" + devicever + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", language=" + language + "]";
	}
}
