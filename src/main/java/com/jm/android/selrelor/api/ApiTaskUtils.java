/*
 * Two helpers for legacy requests. One runs a RequestParam either through a SelreLorBaseActivity
 * or on a new background thread; the other builds the base platform and client_v parameters from
 * the HTTPHEAD settings store.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jumeisdk.newrequest.RequestTask;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc : Api任务请求工具类
 */
public class ApiTaskUtils {

    /**
     * A SelreLorBaseActivity runs the task itself. Any other context gets a new plain thread per call
     * that executes the task there.
     */
    public static void dispatchTask(Context context, RequestParam jsp) {
        if (context instanceof SelreLorBaseActivity) {
            SelreLorBaseActivity activitys = (SelreLorBaseActivity) context;
            activitys.runTask(jsp);
        } else {
            // The task is built before the thread starts and is declared final, so the anonymous
            // thread can capture it.
            final RequestTask jmTask = new RequestTask(jsp);
            new Thread() {
                @Override
                public void run() {
                    jmTask.execute();
                }
            }.start();
        }
    }

    /**
     * Returns a new mutable map that callers can extend; client_v falls back to
     * ServerUrls.appVersion.
     */
    public static Map<String, String> getBaseParams(Context context) {

        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        Map<String, String> param = new HashMap<>();
        param.put("platform", "android");
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        return param;
    }


}
