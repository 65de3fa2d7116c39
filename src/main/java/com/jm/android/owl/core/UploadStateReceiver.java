/*
 * Routes upload broadcasts to the LogSender singleton. "ACS_ACTION_CODE" carries a network status
 * that resumes or aborts sending. Any other action reports one item's upload result by id and
 * status code. Each call casts the context to Application, and exceptions are printed and
 * swallowed.
 */
package com.jm.android.owl.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jm.android.acs.MonitorUploader;
import com.jm.android.owl.core.Utils.CommonUtils;

final class UploadStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent.getAction().equals("ACS_ACTION_CODE")) {
                //处理网络变化
                int connection = intent.getIntExtra("status", 1);
                CommonUtils.showLog(LogHooker.TAG, "conflict " + "LogHooker connection:" + connection + " isConnect:" + MonitorUploader.getInstance().isNetworkAvailable());
                // A missing status defaults to 1 and counts as connected; 2 aborts, other values
                // are ignored.
                if (connection == 1) {
                    LogSender.getInstance((Application) context).onConnectionConnect();
                    // Only the main process reloads stored logs from file after reconnecting.
                    if (LogHooker.isMainProcess) {
                        LogSender.getInstance((Application) context).loadLogFromFile();
                    }
                } else if (connection == 2) {
                    LogSender.getInstance((Application) context).onConnectionAbort();
                }
            } else {
                // Defaults to -1 when absent and reaches onDataReceived unchanged.
                int statusCode = intent.getIntExtra("status", -1);
                String id = intent.getStringExtra("id");
                intent.getStringExtra("msg");
                if (id == null) {
                    //空单子发过来，不处理
                    CommonUtils.showLog(LogHooker.TAG, "LogHooker ID is empty");
                } else {
                    LogSender.getInstance((Application) context).onDataReceived(id, statusCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
