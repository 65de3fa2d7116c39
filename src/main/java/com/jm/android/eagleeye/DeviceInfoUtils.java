/*
 * Reads device, network and identity details from Android system services and Build constants,
 * returning each as a string or number. Every method is static and independent, with no shared
 * state, and those taking a Context look up a system service on each call. Several methods return
 * a fixed fallback value (null, an empty string or zeros) instead of a real reading, so callers
 * should check for those values.
 */
package com.jm.android.eagleeye;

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

public class DeviceInfoUtils {

    public static String getCarrierName(Context context) {
        TelephonyManager telephonyManage = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        // If getSubscriberId throws, the exception is printed and imsi stays null, so the method
        // returns null just as it does for a missing or empty subscriber id.
        try {
            imsi = telephonyManage.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imsi == null || "".equals(imsi))
            return null;
        String carrierName;
        // Only the listed leading digit groups are matched. Any other non-empty id gets the
        // catch-all label rather than null, so a null result always means no id was available.
        if (imsi.startsWith("46000") || imsi.startsWith("46002"))
            carrierName = "中国移动";
        else if (imsi.startsWith("46001"))
            carrierName = "中国联通";
        else if (imsi.startsWith("46003"))
            carrierName = "中国电信";
        else
            carrierName = "其他";
        return carrierName;
    }

    public static String getNetworkType(Context context) {
        String netType = "";
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telePhonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo info = connectMgr.getActiveNetworkInfo();
        // With no active network the result is the empty string. This differs from the null
        // returned below for a connected network that is neither Wi-Fi nor mobile.
        if (info == null) {
            return netType;
        }
        int nType = info.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // The mobile subtype comes from TelephonyManager, not from the NetworkInfo. Only the
            // six listed subtypes map to 2G or 3G, and any other value falls to the catch-all
            // label.
            int nSubType = telePhonyMgr.getNetworkType();
            if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
                netType = "2G";
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
                netType = "3G";
            } else {
                netType = "其它";
            }
        } else {
            // Any connection type other than Wi-Fi or mobile gives null.
            netType = null;
        }
        return netType;
    }

    public static long getCurrentTimeSeconds() {
        // Integer division truncates toward zero, so 12999 ms becomes 12 s.
        long sec = System.currentTimeMillis() / 1000;
        return sec;
    }

    public static String getDeviceModel() {
        String model = Build.MODEL;
        return model;
    }

    public static String getDeviceManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer;
    }

    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        return version;
    }

    public static String getImei(Context context) {
        String phoneIMEI = null;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            phoneIMEI = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a null id is replaced, whether the service returned none or the call threw. An
        // empty string is returned as it is.
        if (phoneIMEI == null) {
            phoneIMEI = "000000000000";
        }
        return phoneIMEI;
    }

    public static String getMacAddress(Context context) {
        // This default is returned when the manager or connection info is missing, when the
        // reported address is empty, or when any exception occurs, because the catch below is
        // empty.
        String macAddr = "00:00:00:00:00:00";
        try {
            WifiManager webManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo webInfo;
            if (webManager == null) {
                webInfo = null;
            } else {
                webInfo = webManager.getConnectionInfo();
            }
            if (webInfo == null || TextUtils.isEmpty(webInfo.getMacAddress())) {
                return macAddr;
            }
            macAddr = webInfo.getMacAddress();
        } catch (Exception e) {
        }
        return macAddr;
    }

    /**
     * @return 屏幕分辨率，格式 ：宽*高
     */
    public static String getScreenResolution(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The width and height are joined with an asterisk, so 1080 and 1920 give "1080*1920".
        int width = display.getWidth();
        int height = display.getHeight();
        return width + "*" + height;
    }

    public static String getIpAddress(Context context) {
        // This default is kept when the Wi-Fi manager or its connection info is null. No exception
        // is caught here, so a failing service call propagates to the caller.
        String ipAddr = "0.0.0.0";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return ipAddr;
        }
        WifiInfo webInfo = wifiManager.getConnectionInfo();
        if (webInfo == null) {
            return ipAddr;
        }
        int ipInt = webInfo.getIpAddress();
        // The int holds the first octet in its lowest byte, so each shift and mask takes one
        // octet, from low to high. For example, 0x0100A8C0 gives 192.168.0.1.
        ipAddr = (ipInt & 0xff) + "." + ((ipInt >> 8) & 0xff) + "." + ((ipInt >> 16) & 0xff) + "."
                + (ipInt >> 24 & 0xff);
        return ipAddr;
    }
}
