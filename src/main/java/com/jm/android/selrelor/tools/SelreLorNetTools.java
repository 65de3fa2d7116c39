/*
 * Reports whether Wi-Fi is both enabled and holds an IP address, logging the outcome.
 */
package com.jm.android.selrelor.tools;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class SelreLorNetTools {

    final public static String TAG = "SelreLorNetTools";

    /**
    * 判断WIFI网络是否可用
    * 
    * @param context
    * @return
    */
    public static boolean isWiFiActive(Context context) {
        WifiManager mWifiManager;
        WifiInfo mWifiInfo;
        mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = mWifiManager.getConnectionInfo();
        // A null WifiInfo counts as address 0, which makes the result false.
        int ipAddress = mWifiInfo == null ? 0 : mWifiInfo.getIpAddress();

        boolean ret = false;

        // An enabled radio with no address, for example before DHCP completes, still returns
        // false.
        if (mWifiManager.isWifiEnabled() && ipAddress != 0) {
            ret = true;
            SelreLorLogMng.getInstance().i(TAG, "**** WIFI is on");
        } else {
            SelreLorLogMng.getInstance().i(TAG, "**** WIFI is off");
        }

        return ret;
    }

}
