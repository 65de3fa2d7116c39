/*
 * Broadcast receiver that only writes a log line under the "LogSender" tag; it reads neither the
 * context nor the intent.
 */
package com.jm.android.owl.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.owl.core.Utils.CommonUtils;

public class AnrReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CommonUtils.showLog("LogSender", "AnrReceiver anr show up");
    }
}
