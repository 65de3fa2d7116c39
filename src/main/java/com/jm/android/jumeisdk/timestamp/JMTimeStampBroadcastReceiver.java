/*
 * Receives the timestamp broadcast and copies its server time and offset into the TimeStampManager
 * singleton, so values computed after a sync also reach the process running this receiver. Intents
 * without extras leave the manager unchanged, and exceptions while reading the bundle are printed
 * and ignored.
 */
package com.jm.android.jumeisdk.timestamp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jm.android.jumeisdk.ServerUrls;

/**
 * 接收 时间戳的 广播，已经定义好了  key ， 也设置好了 Intent
 */
public class JMTimeStampBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        logDebug("JMTimeStampBroadcastReceiver  已经接收到广播了！");

        if (context == null) {
            return;
        }

        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                TimeStampManager timeStampManager = TimeStampManager.getInstance();
                // A key absent from the bundle reads as 0; a serverTime of 0 puts getSystemTime
                // back on its Calendar branch, and a diffTime of 0 makes getServerTime return
                // plain local time.
                long serverTime = bundle.getLong(TimeStampManager.KEY_INTENT_SERVER_TIMESTAMP, 0);
                long diffTime = bundle.getLong(TimeStampManager.KEY_INTENT_DIFFERENTIAL_TIME_TIMESTAMP, 0);
                timeStampManager.setServerTime(serverTime);
                timeStampManager.setDiffTime(diffTime);
                logDebug("JMTimeStampBroadcastReceiver  已经接受到广播了！接受到的 数据是：serverTime=" + serverTime + ", diffTime=" + diffTime + "。");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logDebug(String message) {
        if (ServerUrls.isDebug) {
            Log.d("JMTimeStampManager", message);
        }
    }

}
