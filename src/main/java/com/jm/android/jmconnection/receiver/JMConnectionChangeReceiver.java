/*
 * Handles a connectivity broadcast by reading the active network. When there is an active network
 * and it is available, HttpDnsManager's skip flag is set to whether a proxy is configured and
 * NetworkConfig logging is turned on. With no active network, or one that is not available, the
 * skip flag is cleared and logging is turned off.
 */
package com.jm.android.jmconnection.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jm.android.jmconnection.core.NetworkConfig;
import com.jm.android.jmconnection.dns.HttpDnsManager;
import com.jm.android.jmconnection.http.UrlUtils;

public class JMConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if(activeNetInfo == null) {
			HttpDnsManager.setSkipDns(false);
			NetworkConfig.setLoggingEnabled(false);
		} else if(activeNetInfo.isAvailable()) {
			HttpDnsManager.setSkipDns(UrlUtils.isProxyEnabled());
			NetworkConfig.setLoggingEnabled(true);
		} else {
			HttpDnsManager.setSkipDns(false);
			NetworkConfig.setLoggingEnabled(false);
		}
	}
}
