/*
 * Keeps Constant.isShowPicNoWifi and Constant.SHOWPIC_Value in step with connectivity broadcasts,
 * using the "showpic_flag" preference in the "alarm" store.
 */
package com.jm.android.selrelor.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        NetworkInfo localNetworkInfo = (NetworkInfo)intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        SharedPreferences preferences = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
        Constant.isShowPicNoWifi = preferences.getBoolean("showpic_flag", true);
        // SHOWPIC_Value goes false only when all three hold: a mobile network, connected or
        // connecting, and the stored flag false. Wi-Fi, a lost connection or a true flag each give
        // true.
        if ((localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) && (localNetworkInfo.isConnectedOrConnecting()) && !Constant.isShowPicNoWifi) 
        {
        	Constant.SHOWPIC_Value = false;
        } 
        else 
        {
        	Constant.SHOWPIC_Value = true;
        }
    }
}
