package com.jm.android.jumeisdk;

import android.content.Context;
import android.net.wifi.WifiManager;

/** The network checks the players use, under their own names. */
public class NetworkUtils3 extends NetworkUtils {

    public static boolean isAnyNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiActive(Context context) {
        return isWifiConnected(context);
    }

    public static boolean isMobileActive(Context context) {
        return isMobileNetwork(context);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }
}
