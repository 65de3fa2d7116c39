package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.callback.LoadCallback;
import com.jm.android.selrelor.handler.AccountInfoHandler;

import java.util.HashMap;
import java.util.Map;

/** The old account calls of the nickname screen: the account info, and setting the nickname. */
public class LoginPointChecker {

    /** The account info (v1/account/info), parsed into a fresh AccountInfoHandler. */
    public static void requestAccountInfo(Context context, LoadCallback callback) {
        AccountApis.requestAccountInfo(context, new AccountInfoHandler(), callback);
    }

    /** Sets the nickname (Account/SetNickName); the answer is parsed into handler. */
    public static void updateNickname(Context context, AccountInfoHandler handler, String nickname, LoadCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("nickname", nickname);
        params.put("site", preferences.getString("site", "bj"));
        params.put("platform", "android");
        params.put("source", ServerUrls.currentSourceKey);
        params.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/Account/SetNickName")
                .setParams(params)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build()
                .signRequest();
    }
}
