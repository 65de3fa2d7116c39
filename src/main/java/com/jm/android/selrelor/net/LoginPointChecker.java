package com.jm.android.selrelor.net;

import android.content.Context;
import android.os.Bundle;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.handler.ExtConnectInfoHandler;

import java.util.HashMap;
import java.util.Map;

/** The old bind call of the two-step phone binding. */
public class LoginPointChecker {

    /**
     * Binds the third-party account in extras (siteName, extInfo) to the phone number the first
     * step checked (phoneNumber), proved by the SMS code (ExtConnect/ExtBind); the answer is
     * parsed into handler.
     */
    public static void bindExtAccount(Context context, ExtConnectInfoHandler handler, String code, Bundle extras,
            ApiRequest.ApiWithParamListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", extras == null ? "" : extras.getString("phoneNumber", ""));
        params.put("from", "mobile_app_ext_bind");
        params.put("hash_code", code);
        params.put("site_name", extras == null ? "" : extras.getString("siteName", ""));
        params.put("ext_info", extras == null ? "" : extras.getString("extInfo", ""));
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("site", preferences.getString("site", "bj"));
        params.put("platform", "android");
        params.put("source", ServerUrls.currentSourceKey);
        params.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/ExtConnect/ExtBind")
                .setParams(params)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener)
                .build()
                .signRequest();
    }
}
