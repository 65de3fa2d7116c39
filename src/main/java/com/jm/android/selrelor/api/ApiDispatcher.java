package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.RequestParams;
import com.jm.android.jumeisdk.http.TaskWorker;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * 这里对请求的Dispatcher进行分发，当能够获取到当前activity的上下文，就通过activity中的
 * runTask进行任务分发，当不能获取activity的上下文，那么直接启用新的线程来进行任务分发。
 */
public class ApiDispatcher {

    /**
     * Runs on the activity's own task runner when the context is a SelreLorBaseActivity. Any other
     * context, such as an application or service context, gets a new thread for every call, with
     * no pooling.
     */
    public static void runTask2(Context context,RequestParams netTask2){

        if (context instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity selreLorBaseActivity = (SelreLorBaseActivity) context;
            selreLorBaseActivity.runTask(netTask2);
        } else {
            TaskWorker task = new TaskWorker(netTask2);
            TaskThread tThread  = new TaskThread(task);
            tThread.start();
        }
    }

    /**
     * 返回公共的头部信息，包括：<br>
     * client_v => HTTPHEAD设置中的client_v（默认：AppConfig.CLIENT_VERSION） <br>
     * platform => "android"
     */
    public static Map<String, String> commonHeaders(Context context) {
        SettingsManager commonSettings = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        Map<String, String> headers = new HashMap<String,String>();
        // Each call returns a new mutable map, so callers may add or overwrite entries without
        // affecting other requests.
        headers.put("platform", "android");
        headers.put("client_v", commonSettings.get("client_v", AppConfig.CLIENT_VERSION));
        return headers;
    }

}
