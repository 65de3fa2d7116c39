/*
 * Reads device, network and carrier details from Android system services and build constants and
 * turns each into a string for the session reports. Every method is static and keeps no state, so
 * each call queries the system again. Several methods catch failures or missing data and return a
 * fixed fallback string instead of throwing.
 */
package com.jm.android.session;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

/**
 * 获取设备相关信息
 */
public class DeviceInfo {

    /**
     * 获取运营商名称
     */
	public static String getCarrierName(Context context) {
		// The subscriber ID is read inside try because the call can throw without phone-state
		// permission; on failure imsi stays null and the method returns null.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = null;
		try {
			imsi = telephonyManager.getSubscriberId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the leading five digits are compared; any other non-empty ID falls through to the
		// generic label at the end.
		if (imsi == null || "".equals(imsi)) {
			return null;
		} else if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			return "中国移动";
		} else if (imsi.startsWith("46001")) {
			return "中国联通";
		} else if (imsi.startsWith("46003")) {
			return "中国电信";
		}
		return "其他";
	}

	/**
	 * Returns "" with no active network and "wifi" for connection type 1. For type 0 it maps the
	 * telephony network type: 1, 2 or 4 give "2G", 3, 5 or 6 give "3G", and anything else gives a
	 * generic label. Any other connection type returns null.
	 */
	public static String getNetworkType(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		String str = null;
		if (networkInfo == null)
		{
			str = "";
			return str;
		}
		int i = networkInfo.getType();
		if (i == 1)
			str = "wifi";
		else if (i == 0)
		{
			i = telephonyManager.getNetworkType();
			if ((i != 4) && (i != 1))
			{
				if (i == 2)
					str = "2G";
				else if ((i == 3) || (i == 5) || (i == 6))
					str = "3G";
				else
					str = "其它";

			}
			else
			{
				str = "2G";
			}
		}

		return str;
	}




    public static long getCurrentTimeSeconds(){
        return System.currentTimeMillis()/1000;
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备制造商
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取操作系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备ID，请确保已经授权
     */
    public static String getDeviceId(Context context) {
        // The read is wrapped in try, and a null result or a failure both yield a fixed string of
        // twelve zeros, so callers never receive null.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deviceId == null) {
            deviceId = "000000000000";
        }
        return deviceId;
    }

    public static String getMacAddress(Context context){
        WifiInfo wifiInfo = null;
        // The default is kept whenever the Wi-Fi service, its connection info or the MAC text is
        // missing, and also when any step throws.
        String mac = "00:00:00:00:00:00";
        try {
            WifiManager wifiManager =
                    (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                if(!TextUtils.isEmpty(wifiInfo.getMacAddress())){
                    mac = wifiInfo.getMacAddress();
                }
            } else {
                mac = "00:00:00:00:00:00";
            }
        }catch (Exception e){}
        return mac;
    }

    /**
     * 获取分辨率
     */
    public static String getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Formats width*height, for example a 1080 by 1920 display gives "1080*1920".
        return display.getWidth() + "*" + display.getHeight();
    }

	public static String getIpAddress(Context context){
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = null;
		if(wifiManager != null) {
			wifiInfo = wifiManager.getConnectionInfo();
		}else{
			return "0.0.0.0";
		}
		String ipAddress = "0.0.0.0";
		int ip = 0;
		if(wifiInfo != null) {
			ip = wifiInfo.getIpAddress();
			ipAddress = (ip & 0xFF) + "." +
					((ip >> 8) & 0xFF) + "." +
					((ip >> 16) & 0xFF) + "." +
					(ip >> 24 & 0xFF);
		}else{
			return "0.0.0.0";
		}
		return ipAddress;
	}
}
