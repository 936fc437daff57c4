/*
 * Wraps the Baidu location client and turns its callbacks into two LBSListener events: a failure,
 * or a Location carrying just latitude and longitude. The constructor registers this object with
 * the client and sets its options. startListenLocation starts the client and asks for a fix, and
 * onReceiveLocation sorts each result. stopListenLocation stops the client, and release detaches
 * the listener and the client. stopListenLocation has to run before release, because release drops
 * the client reference without stopping it.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.lbs;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位功能实现类
 */

public class LBSManager implements BDLocationListener {
	private static final String TAG = "LBSManager";
	private Context mContext;
	private LBSListener mLBSListener;
	private LocationClient mLocationClient;

	public LBSManager(Context context, LBSListener lbsListener) {
		mContext = context;
		mLBSListener = lbsListener;
		// The client is built on the application context rather than on the caller's context.
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		mLocationClient.registerLocationListener(this);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// Interval of 5000 ms between periodic fixes once the client is started.
		option.setScanSpan(5000);
		option.disableCache(true);
		option.setPoiNumber(3);// 最多返回POI个数
		option.setPoiDistance(1000); // poi查询距离
		option.setPriority(LocationClientOption.NetWorkFirst);// 网络定位优先
		option.setProdName("BaiduLauncher");
		mLocationClient.setLocOption(option);
	}

	public LBSListener getLBSListener() {
		return mLBSListener;
	}

	/**
	 * A null result, or a location type in the failure list, calls onAutoLocationFail; any other
	 * result calls onLocationChanged. With no listener set, results are only logged.
	 */
	public void onReceiveLocation(BDLocation location) {
		Log.d("###", "LBSManager:onReceiveLocation:location=" + location);
		if (location == null) {
			if (mLBSListener != null) {
				mLBSListener.onAutoLocationFail();
			}
		} else {
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());// 纬度
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());// 经度
			sb.append("\nradius : ");
			sb.append(location.getRadius());// 半径
			if (location.getLocType() == BDLocation.TypeGpsLocation) {
				sb.append("\nspeed : ");
				sb.append(location.getSpeed());// 速度 单位：km/h
				sb.append("\nsatellite : ");
				sb.append(location.getSatelliteNumber());// 卫星数目
			} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());// 地址信息
			}
			sb.append("\nProvince : " + location.getProvince());// 省信息
			sb.append("\nCity : " + location.getCity());// 城市信息
			sb.append("\nDistrict : " + location.getDistrict());// 城区信息
			sb.append("\nCityCode : " + location.getCityCode());// 城市编码
			// The location type doubles as the error code that the switch below tests.
			int errorCode = location.getLocType();
			sb.append("\nerror code : ");
			sb.append(errorCode);
			Log.d("###", "LBSManager:onReceiveLocation:" + sb.toString());

			// Codes 0, 62, 63, 67, 68 and 167 count as failure, and any other value is treated as
			// a usable fix. For example, a result with code 63 calls onAutoLocationFail and sends
			// no coordinates.
			switch (errorCode) {
			case 0:
			case 62://原因：定位失败，通常是由于定位时上传的请求参数有误，请检查后再试。建议：请通过指定的网络方式来定位。
			case 63://原因：定位失败，通常是由于网络问题或是百度定位服务器down机导致，建议：请检查网络情况重试或稍后再试。
			case 67://原因：定位失败，通常是由于获取基站信息失败或是通过基站信息获取位置失败，建议：检查网络后重试。
			case 68://原因：网络连接失败。建议：检查网络后重试。
			case 167://原因：服务端定位失败。建议：检查手机是否处于飞行模式或网络是否正常后重试。
				if (mLBSListener != null) {
					mLBSListener.onAutoLocationFail();
				}
				break;
			default:
				// Only latitude and longitude are copied; radius, address and city code appear
				// only in the log.
				Location l = new Location("");
				l.setLatitude(location.getLatitude());
				l.setLongitude(location.getLongitude());
				if (mLBSListener != null) {
					mLBSListener.onLocationChanged(l);
				}
			}
		}
	}

	/**
	 * Only logs the POI result; no listener is notified.
	 */
	public void onReceivePoi(BDLocation poiLocation) {
		if (poiLocation != null) {
			StringBuffer sb = new StringBuffer(256);
			sb.append("Poi time : ");
			sb.append(poiLocation.getTime());
			sb.append("\nerror code : ");
			sb.append(poiLocation.getLocType());
			sb.append("\nlatitude : ");
			sb.append(poiLocation.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(poiLocation.getLongitude());
			sb.append("\nradius : ");
			sb.append(poiLocation.getRadius());
			if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(poiLocation.getAddrStr());
			}
			if (poiLocation.hasPoi()) {
				sb.append("\nPoi:");
				sb.append(poiLocation.getPoi());
			} else {
				sb.append("noPoi information");
			}
			Log.d("###", "onReceiveLocation:" + sb.toString());
		}
	}

	/**
	 * Once the listener is cleared, onReceiveLocation can only log. The client is unregistered but
	 * not stopped. startListenLocation cannot run after this, because it dereferences the cleared
	 * client without a null check.
	 */
	public void release() {
		mLBSListener = null;
		if (null != mLocationClient) {
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient = null;
		}
	}

	public void setLBSListener(LBSListener listener) {
		mLBSListener = listener;
	}

	/**
	 * Must be called before release. Requests a fix on every call, even when the client was
	 * already running, on top of the periodic scans.
	 */
	public void startListenLocation() {
		Log.d("###", "LBSManager:startListenLocation");
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
		mLocationClient.requestLocation();
	}

	/**
	 * The null check lets this run after release, but by then the client reference is gone and
	 * nothing gets stopped.
	 */
	public void stopListenLocation() {
		Log.d("###", "LBSManager:stopListenLocation");
		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
	}

	public interface LBSListener {
		public void onAutoLocationFail();

		public void onLocationChanged(Location location);
	}
}
