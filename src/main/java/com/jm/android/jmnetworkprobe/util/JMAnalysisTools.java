/*
 * Static helpers that read device, network and display facts from Android system services and
 * format them as strings or numbers for reporting. Each method stands alone. Several fall back to
 * a fixed default or to null when a service call throws or returns nothing.
 */
package com.jm.android.jmnetworkprobe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class JMAnalysisTools {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Maps the IMSI prefix to one of three fixed carrier labels, or to a catch-all label for any
     * other prefix. Returns null when the IMSI is null or empty, including when getSubscriberId
     * throws and leaves it null.
     */
    public static String getOperator(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        try {
            imsi = telManager.getSubscriberId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imsi != null && !"".equals(imsi)) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                return "中国移动";
            } else if (imsi.startsWith("46001")) {
                return "中国联通";
            } else if (imsi.startsWith("46003")) {
                return "中国电信";
            } else {
                return "其他";
            }
        }

        return null;
    }

    /**
     * Returns "" when there is no active network, "wifi" for Wi-Fi, a generation label for mobile,
     * and null for any other connection type. Mobile subtypes outside the six listed, such as LTE,
     * get the catch-all label.
     */
    public static String getAccessNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        int nType = info.getType();

        if (nType == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int ntType = tManager.getNetworkType();
            if (ntType == TelephonyManager.NETWORK_TYPE_CDMA || ntType == TelephonyManager.NETWORK_TYPE_GPRS
                    || ntType == TelephonyManager.NETWORK_TYPE_EDGE) {
                return "2G";
            } else if (ntType == TelephonyManager.NETWORK_TYPE_UMTS || ntType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || ntType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                return "3G";
            }
            return "其它";
        }
        return null;
    }

    public static long getNowTime() {
        // Integer division truncates to whole seconds since the epoch; for example, 1234567 ms
        // becomes 1234.
        long n = System.currentTimeMillis() / 1000L;
        return n;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A null IMEI, including one left null by a thrown exception, becomes twelve zeros; an empty
     * string is returned unchanged.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        try {
            imei = telManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imei == null)
            imei = "000000000000";

        return imei;

    }

    /**
     * The all-zero default is kept when the manager or connection info is null, when the address
     * is empty, or when any exception is raised.
     */
    public static String getMacAddress(Context context) {
        String macSerial = "00:00:00:00:00:00";
        try {
            //				获得WifiManager
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
            if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
                macSerial = wifiInfo.getMacAddress();
            }
        } catch (Exception e) {
        }
        return macSerial;
    }

    public static String getResolution(Context ctx) {
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The result reads width*height, for example 1080*1920 for a display 1080 wide and 1920
        // high.
        int width = display.getWidth();
        int height = display.getHeight();

        StringBuilder sb = new StringBuilder();
        sb.append(width);
        sb.append("*");
        sb.append(height);
        return sb.toString();
    }

    public static String getIpAddress(Context context) {
        // Returned unchanged when the Wi-Fi manager or its connection info is null.
        String ip = "0.0.0.0";
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                int ipLong = wifiInfo.getIpAddress();
                // The int holds the first octet in its lowest byte, so the bytes are read from low
                // to high: 0x04030201 gives 1.2.3.4. The & 0xFF after each shift drops the
                // sign-extended bits.
                ip = (ipLong & 0xFF) + "." + (ipLong >> 8 & 0xFF) + "."
                        + (ipLong >> 16 & 0xFF) + "." + (ipLong >> 24 & 0xFF);
            }
        }
        return ip;
    }
}
