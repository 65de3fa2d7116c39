/*
 * Static helpers that build and start POST requests for the user-center APIs. Most endpoints start
 * from createMapWithCommonParams and add their own fields through putParam, which skips empty
 * values. They then pass the map and a CommonRspHandler to postSignApi. The handler is registered
 * as both net response and param listener, so it parses the reply and receives the success or
 * failure callback. homeRedpoint and postUnSignedApi build their ApiBuilder directly, without the
 * common parameters.
 */
package com.selrelor.usercenter.lib.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;

import java.util.HashMap;
import java.util.Map;

public class UCLibApis {

    //无图形验证码语音验证码
    public static void voiceVerify(final Context context, String mobile, String from, CommonRspHandler callback) {
        Map<String, String> param = createMapWithCommonParams(context);
        putParam(param, "mobile", mobile);
        putParam(param, "from", from);
        String u = "/v1/Mobile/VerifyVoice";
        // Uses postSignApi defaults: default error toast on, signature off.
        postSignApi(context, u, callback, param);
    }

    //无图形验证码短信验证码
    public static void smsVerify(final Context context, String mobile, String from, String imgHashCode, String challenge, String validate, String secCode, CommonRspHandler callback) {
        Map<String, String> param = createMapWithCommonParams(context);
        putParam(param, "mobile", mobile);
        putParam(param, "from", from);
        putParam(param, "code", imgHashCode);
        putParam(param, "challenge", challenge);
        putParam(param, "validate", validate);
        putParam(param, "seccode", secCode);
        String u = "/v1/Mobile/SmsVerifyCode";
        postSignApi(context, u, callback, param);
    }

    /**
     * The default rejects empty values: putParam(m, "code", null) leaves m unchanged.
     */
    protected static void putParam(Map<String, String> map, String k, String v) {
        putParam(map, k, v, false);
    }

    protected static void putParam(Map<String, String> map, String k, String v, boolean allowEmpty) {
        // An empty key is never stored; with allowEmpty true, a null or "" value is stored as is.
        if (!TextUtils.isEmpty(k) && (allowEmpty || !TextUtils.isEmpty(v))) {
            map.put(k, v);
        }

    }

    /**
     * Keeps the default error toast on and lets the caller choose signing.
     */
    protected static void postSignApi(Context context, String apiPath, CommonRspHandler<?> handler,
                                      Map<String, String> map, boolean isSignature) {
        postSignApi(context, apiPath, handler, map, true, isSignature);
    }

    protected static void postSignApi(Context context, String apiPath, CommonRspHandler<?> handler,
                                      Map<String, String> map) {
        postSignApi(context, apiPath, handler, map, true, false);
    }

    /**
     * Every request from this family goes to ServerUrls.h2PsApiDefaultUrl as POST, with the same
     * handler as both response and param listener.
     */
    protected static void postSignApi(Context context, String apiPath, CommonRspHandler<?> handler,
                                      Map<String, String> map, boolean useDefaultToast, boolean isSignature) {
        final ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, apiPath)
                .setParams(map)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(handler)
                .setDefaultErrorToast(useDefaultToast)
                .setSignature(isSignature).build();
        apiRequest.signRequest();
    }

    //公参
    protected static Map<String, String> createMapWithCommonParams(Context context) {
        Map<String, String> param = new HashMap<>();
        SettingManager jmSettings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("platform", "android");
        param.put("client_v", jmSettings.getString("client_v", ServerUrls.clientVersion));
        param.put("site", jmSettings.getString("site", "site"));
        return param;
    }


    public static void homeRedpoint(final Activity activity, String from,  CommonRspHandler callback) {
        // A null activity returns silently, so the callback is never invoked.
        if (activity == null) {
            return;
        }
        String url = "Setting/Redpoint";
        // Unlike the other endpoints, this request carries no common params, and from is put even
        // when null. It targets h2UcApiDefaultUrl with a leading slash added to the path.
        HashMap<String, String> param = new HashMap<>();
        param.put("from", from);
        final ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        Log.e("lll", "-----before-----" + System.currentTimeMillis());
        apiRequest.signRequest();
    }



    /**
     * The host is supplied by the caller; the toast and signature flags are left at the builder's
     * defaults.
     */
    protected static void postUnSignedApi(String host, String apiPath,Map<String, String> map, CommonRspHandler<?> handler
    ) {
        final ApiRequest apiRequest = new ApiBuilder(host, apiPath)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(map)
                .setNetResponse(handler)
                .setParamListener(handler)
                .build();
        apiRequest.signRequest();
    }

}
