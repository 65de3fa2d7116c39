/*
 * Carries a common-info string from a subprocess to the main process. The main process uploads the
 * string at once, or queues it until uploading is enabled. The main-process and refresh hooks are
 * empty. The subprocess only schedules LogHooker.sendCommonInfo one second after init.
 */
package com.jm.android.owl.core.process.unit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jm.android.owl.core.LogHooker;
import com.jm.android.owl.core.LogSender;
import com.jm.android.owl.core.Utils.CommonUtils;
import com.jm.android.owl.core.process.ProcessShare;

import java.util.Map;

/**
 * 设备和APP信息
 */
public class CommonInfoShareUnit extends BaseProcessShareUnit<String> {

    public static final String IDENTITY = "common_info_share";

    public static final String KEY_PARAM_CONTENT = "KEY_PARAM_CONTENT";

    @Override
    public String identity() {
        return IDENTITY;
    }

    @Override
    public void initMainProcess(Context context) {
    }

    @Override
    public void initSubProcess(Context context) {
        CommonUtils.showLog(ProcessShare.TAG, "子进程延时1秒发送commonInfo");
        // new Handler() binds to the calling thread's Looper, so initSubProcess must run on a
        // thread that has one; the send is posted 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showLog(ProcessShare.TAG, "子进程发送commonInfo");
                LogHooker.sendCommonInfo();
            }
        }, 1000);
    }

    @Override
    public void refreshSubProcess(Context context, Intent intent) {
    }

    @Override
    public void refresh(Context context, String commonInfo) {
    }

    //子进程给主进程发送数据
    @Override
    public void sendDataFromSubToMainProcess(Context context, Map<String, Object> param) {
        if(param != null) {
            try {
                CommonUtils.showLog(ProcessShare.TAG, "子进程给主进程发送广播：commonInfo");
                Bundle bundle = new Bundle();
                // A missing key puts a null string. A non-String value throws ClassCastException,
                // which is caught, so nothing is sent.
                bundle.putString(KEY_PARAM_CONTENT, (String)param.get(KEY_PARAM_CONTENT));
                sendBroadcast(context, IProcessShareUnit.TYPE_FROM_SUB_TO_MAIN, bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //主进程收到数据后操作
    @Override
    public void receiveDataFromSubProcess(Context context, Intent intent) {
        if(intent != null) {
            try {
                Bundle bundle = intent.getExtras();
                if(bundle != null) {
                    String commonInfo = (String)bundle.get(KEY_PARAM_CONTENT);
                    // Null or empty content is ignored.
                    if(!TextUtils.isEmpty(commonInfo)) {
                        // The cast needs an Application context; any other context throws, the
                        // catch below handles it, and the data is dropped.
                        boolean isNeedUpload = LogSender.getInstance((Application)context).isNeedUpload;
                        // If the main process is not uploading yet, the string waits in
                        // LogHooker.waitSendCommonInfoList instead of being sent.
                        if(isNeedUpload) {
                            CommonUtils.showLog(ProcessShare.TAG, "主进程收到子进程数据，直接发送：commonInfo");
                            LogHooker.sendCommonInfo(commonInfo);
                        } else {
                            CommonUtils.showLog(ProcessShare.TAG, "主进程收到子进程数据，等待主进程开启：commonInfo");
                            LogHooker.waitSendCommonInfoList.add(commonInfo);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
