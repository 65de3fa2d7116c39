/*
 * Watches connectivity changes and classifies the active network. register stores the
 * ConnectivityManager and registers a NetworkReceiver for CONNECTIVITY_ACTION; that receiver calls
 * back into the listener set here. isConnected and getNetworkType both read the active network,
 * and until register has run they answer false and "none".
 */
package com.jm.android.acs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkMonitor {

    // 网络变化监听者
    NetworkChangeListener listener;
    /**
     * Set only by register; both query methods check it for null before use.
     */
    private ConnectivityManager connectivityManager;
    // 网络变化时接收者
    private BroadcastReceiver receiver = new NetworkReceiver(this);

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The receiver was built with this monitor and reads its listener on each broadcast, so a
     * listener set after registering is still notified.
     */
    public void register(Context ctx) {
        connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 注册接收者
        ctx.registerReceiver(receiver, filter);
    }

    public boolean isConnected() {
        boolean result = false;
        if (connectivityManager != null) {
            // The result is true only when there is an active network and that network reports
            // itself connected.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                result = true;
            }
        }
        return result;
    }

    public interface NetworkChangeListener {
        void onNetworkChanged();
    }

    /**
     * Returns "WIFI", "2G", "3G", "4G" or "none". A mobile subtype that isn't listed gives its raw
     * subtype name, and a connected network that is neither Wi-Fi nor mobile gives "UNKNOWN".
     */
    public String getNetworkType() {
        String result = "UNKNOWN";
        if (connectivityManager == null) {
            result = "none";
        } else {
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            if (activeInfo != null && activeInfo.isConnected()) {
                if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    result = "WIFI";
                } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The subtype name is stored first as the fallback result, and the default
                    // branch below inspects it.
                    result = activeInfo.getSubtypeName();
                    switch (activeInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN: {
                            result = "2G";
                            break;
                        }

                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS: {
                            result = "3G";
                            break;
                        }
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            result = "4G";
                            break;
                        // For example, an unlisted subtype named "WCDMA" ends as "3G", while any
                        // other unlisted name is returned unchanged.
                        default:
                            // 中国移动 联通 电信 三种3G制式
                            if (result.equalsIgnoreCase("TD-SCDMA") || result.equalsIgnoreCase("WCDMA") || result.equalsIgnoreCase("CDMA2000")) {
                                result = "3G";
                            }
                            break;
                    }
                }
            } else {
                // A null or disconnected active network also gives "none".
                result = "none";
            }
        }

        return result;
    }

}
