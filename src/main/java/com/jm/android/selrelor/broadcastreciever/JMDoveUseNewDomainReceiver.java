/*
 * Broadcast receiver that logs each broadcast it gets and re-runs ServerUrlInitializer.initUrls
 * with the receiving context; it does not check the intent's action.
 */
package com.jm.android.selrelor.broadcastreciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.selrelor.baselib.config.ServerUrlInitializer;
import com.selrelor.h5.container.util.L;

/**
 * 收到新域名更新广播后刷新域名。
 */

public class JMDoveUseNewDomainReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.i("收到广播：com.jm.android.jumeisdk.jmdove.NEW_DOMAIN_UPDATE");
        // Any exception from re-initialising the URLs is printed and swallowed, so a failed
        // refresh leaves the receiver running normally.
        try {
            L.d("刷新域名： UseNewDomain");
            ServerUrlInitializer.initUrls(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
