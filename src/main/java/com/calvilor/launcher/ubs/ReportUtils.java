/*
 * Static helpers that read app version data from PackageManager and device identifiers from
 * network interfaces, Wi-Fi, telephony and CommonParam. Each returns null, or -1 for the version
 * code, when the lookup finds nothing. None of them keeps state between calls.
 */
package com.calvilor.launcher.ubs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.baidu.android.bba.common.util.CommonParam;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class ReportUtils {

	public static String getAppVersionName(Context context) {
		return getAppVersionName(context, context.getPackageName());
	}
	
	public static String getAppVersionName(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		// Stays null if the package is not installed, and may still be null when the package
		// declares no version name.
		String versionName = null;
		try {
			packInfo = packageManager.getPackageInfo(packageName, 0);
			versionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return versionName;
	}
	
	public static int getAppVersionCode(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = null;
        // -1 marks a missing package. DeviceManager caches this value as is, since it only reloads
        // on 0.
        int versionCode = -1;
        try {
        	packInfo = packageManager.getPackageInfo(packageName, 0);
        	versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
		
		return versionCode;
	}
	
	public static String getDeviceIpAddress() {
		try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            // Returns the first non-loopback address whose text parses as IPv4, in the order the
            // interfaces and addresses are enumerated. IPv6 addresses are skipped, and null comes
            // back when none match or enumeration throws SocketException.
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        if (isIPv4) {
                            return sAddr;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
	}
	
	public static String getDeviceMacAddress(Context context) {
		String macAddress = null;
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		// If either the Wi-Fi service or its connection info is absent, the method returns null
		// rather than throwing.
		if (wifiManager != null) {
			wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null) {
				macAddress = wifiInfo.getMacAddress();
			}
		}
		return macAddress;
	}
	
	public static String getDeviceImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imeiId = null;
		// Null when the telephony service is unavailable; otherwise whatever getDeviceId()
		// returns, which can itself be null.
		if (telephonyManager != null) {
			imeiId = telephonyManager.getDeviceId();
		}
		return imeiId;
	}
	
	public static String getDeviceUuid(Context context) {
		// The report classes call this only when no "phone_uuid" preference exists, and then store
		// the result.
		return CommonParam.getCUID(context);
	}
}
