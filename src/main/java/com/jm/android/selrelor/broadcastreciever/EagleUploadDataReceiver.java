/*
 * Broadcast receiver whose onReceive only writes an info log line that the request arrived; no
 * upload or other work happens here.
 */
package com.jm.android.selrelor.broadcastreciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 数据上报的定时发送请求
 */
public class EagleUploadDataReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("testff", "收到定时发送请求");
    }
}
