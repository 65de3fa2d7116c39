package com.jm.android.jumeisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Network state, tips and screen helpers (inherited from {@link LoginHelper}), with the network
 * type as a name, and the device values sent in request headers.
 */
public class NetworkUtils2 extends LoginHelper {

    /** Checks the application context given to {@link SdkContext}. */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(SdkContext.getContext());
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    public static void showNetworkErrorTip(Context context) {
        showNetworkError(context);
    }

    public static void showNetworkErrorTip(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void showNetworkErrorToast(Context context) {
        showNetworkError(context);
    }

    public static void showNetworkUnavailableTip(Context context) {
        showNetworkError(context);
    }

    public static void handleNoNetwork(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void handleNetworkUnavailable(Context context) {
        showNetworkError(context);
    }

    public static void hintNoNetwork(Context context) {
        showNetworkError(context);
    }

    public static void promptNetworkError(Context context) {
        showNetworkError(context);
    }

    public static void promptNetworkUnavailable(Context context) {
        showNetworkError(context);
    }

    public static void promptNoNetwork(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    public static void onNetworkDisconnected(Context context, boolean cancelable) {
        showNetworkError(context);
    }

    /** The operator name, "" when unknown. */
    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The MAC address; Android gives apps none, so the Wi-Fi one when readable, else "". */
    public static String getMacAddress(Context context) {
        try {
            android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
            return TextUtils.isEmpty(mac) ? "" : mac;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The SMS service centre is not readable by apps: always "". */
    public static String getSmsCenter() {
        return "";
    }
}
