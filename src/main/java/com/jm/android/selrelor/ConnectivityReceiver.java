/*
 * Updates the global picture flag in ServerUrls on each connectivity broadcast, using the network
 * info carried by the intent and the saved showpic_flag setting from the alarm preferences.
 */
package com.jm.android.selrelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.ServerUrls;

public class ConnectivityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo info =(NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

		SharedPreferences sp=context.getSharedPreferences("alarm", Context.MODE_PRIVATE);

		// Defaults to true when the setting has never been saved.
		ServerUrls.isShowPicNoWifi = sp.getBoolean("showpic_flag", true);

		LogManager.getInstance().logInfo("dr", "ConnectivityReceiver================================");
		LogManager.getInstance().logInfo("dr", "info.getType() = " + info.getType());
		LogManager.getInstance().logInfo("dr", "info.isConnectedOrConnecting() = " + info.isConnectedOrConnecting());
		LogManager.getInstance().logInfo("dr", "Constant.isShowPicNoWifi = " + ServerUrls.isShowPicNoWifi);


		LogManager.getInstance().logInfo("dr", "Constant.SHOWPIC_Value-before = " + ServerUrls.showPicValue);

		// 移动网络下按设置决定是否显示图片
		ServerUrls.showPicValue=!(info.getType()==0&&info.isConnectedOrConnecting())||ServerUrls.isShowPicNoWifi;

		LogManager.getInstance().logInfo("dr", "Constant.SHOWPIC_Value-after = " + ServerUrls.showPicValue);
	}

}
