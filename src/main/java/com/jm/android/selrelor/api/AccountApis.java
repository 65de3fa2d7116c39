/*
 * Builds and sends POST requests to account-related server endpoints such as account settings,
 * mobile binding, external token checks, account info, completeness checks, upgrade checks, mobile
 * verification and promo cards. Most methods follow one shape: collect a String map of parameters,
 * often reading client_v and site from the HTTPHEAD settings store with a fallback, then hand
 * host, path, parameters, response handler and listener to ApiBuilder and call signRequest on the
 * result. rebindMobile instead wraps the map in a legacy HttpRequest that the activity runs, and
 * requestMessageRed only checks its context before delegating to MessageNoticeApi.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.CommonUtils2;
import com.jm.android.selrelor.handler.CheckExtTokenHandler;
import com.jm.android.selrelor.handler.ExtraSettingInfoHandler;
import com.jm.android.selrelor.legacy.LegacyDefaultRequestListener;
import com.jm.android.selrelor.tools.FileMd5Util;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.HttpHelper;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.HttpRequest;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.selrelor.usercenter.component.api.UCApis;

import java.util.HashMap;
import java.util.Map;

public class AccountApis extends UCApis {

    /**
     * @Desc : 设置上传babyInfo
     */
    public static void setBabyUserSetting(BaseActivity activity, ExtraSettingInfoHandler mBabyUserSettingHandler, boolean isSubscribeBaby, ApiRequest.ApiWithParamListener listener) {

        // Relative path; a leading "/" is added when the builder is created below.
        String url = "v1/account/setting";

        Map<String, String> param = new HashMap<String, String>();
        // The subscription flag is sent as the string "1" when true and "0" when false.
        if (isSubscribeBaby) {
            param.put("is_baby_user", "1");
        } else {
            param.put("is_baby_user", "0");
        }

        // Stored imei and mac values win; the device lookups passed as defaults are used only when
        // the HTTPHEAD store has no entry.
        SettingManager preferences = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        String imei = preferences.getString("imei", CommonUtils2.getImei(activity));
        // Seconds since the epoch as a decimal string, e.g. 12345678 ms gives "12345". The same
        // string is hashed into both tokens and sent as "time", so it must be read once.
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        String mac = preferences.getString("mac", HttpHelper.getMacAddress(activity));
        // The token is the MD5 of imei, time and mac joined with no separator, so the server can
        // rebuild it from the same three values.
        String token = FileMd5Util.md5(imei + time + mac);

        // token_2 hashes the Android ID in place of the imei, with the same time and mac.
        String token2 = FileMd5Util.md5(CommonUtils2.getAndroidId(activity) + time + mac);
        param.put("token", token);
        param.put("token_2", token2);
        param.put("time", time);

        // POST to the mob host; the caller's handler receives the parsed body and the listener
        // receives the request callbacks.
        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + url)
                .setParams(param)
                .setNetResponse(mBabyUserSettingHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener)
                .build();

        // The built request is not returned to the caller here; verifyMobile is the one method in
        // this class that hands it back.
        request.signRequest();
    }

    //验证手机绑定
    public static void bindMobile(SelreLorBaseActivity mActivity, BaseJsonData sendCodeHandler, String mobile, String imgCodeStr, String codeStr, ApiRequest.ApiWithParamListener listener) {
        // The user's mobile number, image code and SMS code are sent as given; willsendhour is the
        // fixed string "10".
        String path = "v1/account/bind";
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobile);
        param.put("imgcode", imgCodeStr);
        param.put("mobilecode", codeStr);
        param.put("willsendhour", "10");
        param.put("platform", "android");
        SettingManager preferences = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        // client_v falls back to ServerUrls.appVersion and site falls back to the literal "site"
        // when the settings store has no value.
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        param.put("site", preferences.getString("site", "site"));


        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + path).setParams(param)
                .setNetResponse(sendCodeHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener)
                .build();

        request.signRequest();
    }

    /**
     * 验证外部TOKEN
     *
     * @param mActivity
     * @param checkExtTokenHandler
     * @param token
     * @param listener
     */
    public static void checkExtToken(BaseActivity mActivity, CheckExtTokenHandler checkExtTokenHandler, String token, ApiRequest.ApiWithParamListener listener) {

        // Sends the external token with the common client fields; site defaults to "bj" here.
        String url = "v1/account/checktoken";

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        SettingManager preferences = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        map.put("site", preferences.getString("site", "bj"));
        map.put("platform", "android");
        map.put("source", ServerUrls.currentSourceKey);
        map.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + url)
                .setParams(map)
                .setNetResponse(checkExtTokenHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener)
                .build();

        request.signRequest();
    }

    //验证手机绑定
    public static void rebindMobile(SelreLorBaseActivity mActivity, BaseJsonData sendCodeHandler, String mobile, String imgCodeStr, String codeStr, LegacyDefaultRequestListener listener) {
        // When offline, a network error is shown and the method returns before the dialog and
        // request, so the listener is never called.
        if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
            NetworkUtils2.showNetworkError(mActivity);
            return;
        }
        // The progress dialog is shown only after the network check has passed.
        mActivity.showProgressDialog("正在请求数据，请稍候...");
        String path = "v1/account/rebind";
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobile);
        param.put("imgcode", imgCodeStr);
        param.put("mobilecode", codeStr);
        param.put("willsendhour", "10");
        param.put("platform", "android");
        SettingManager jmSettings = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", jmSettings.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        param.put("site", jmSettings.getString("site", "site"));


        // Unlike the ApiBuilder methods, the path has no leading "/" and the request goes through
        // the legacy HttpRequest, run by the activity's runTask.
        RequestParam jsp = new HttpRequest(mActivity, ServerUrls.mobDefaultUrl, path, param, 3);
        // sendCodeHandler is set as the default JSON data that receives the parsed response.
        jsp.setDefaultJsonData(sendCodeHandler);
        jsp.SetListener(listener);
        mActivity.runTask(jsp);
    }

    public static void requestAccountInfo(Context context, BaseJsonData handler, ApiRequest.ApiWithParamListener listener) {
        // An exception thrown by the network check is printed and swallowed, and the method goes
        // on to the login check as if the network were up.
        try {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                NetworkUtils2.notifyNetworkUnavailable(context, false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A logged-out user gets no request and no callback to either the handler or the listener.
        if (!HttpHelper.isLoggedIn(context)) {
            return;
        }


        // Sends only the common client fields; the account is identified by the login state, not
        // by a parameter.
        String url = "v1/account/info";
        Map<String, String> param = new HashMap<>();
        param.put("platform", "android");
        SettingManager jmSettings = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", jmSettings.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        param.put("site", jmSettings.getString("site", "site"));
        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + url)
                .setParams(param)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener)
                .build();
        request.signRequest();
    }

    //验证手机绑定
    public static void checkBindMobile(SelreLorBaseActivity mActivity, BaseJsonData sendCodeHandler, String mobile, String imgCodeStr, String codeStr,
                                       ApiRequest.ApiWithParamListener listener) {
        // Same offline handling and dialog as rebindMobile, but this method sends no willsendhour
        // and uses ApiBuilder.
        if (!NetworkUtils2.isNetworkAvailable(mActivity)) {
            NetworkUtils2.showNetworkError(mActivity);
            return;
        }
        mActivity.showProgressDialog("正在请求数据，请稍候...");
        String path = "v1/account/checkbind";
        Map<String, String> param = new HashMap<String, String>();
        param.put("mobile", mobile);
        param.put("imgcode", imgCodeStr);
        param.put("mobilecode", codeStr);
        param.put("platform", "android");
        SettingManager jmSettings = new SettingManager(mActivity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        param.put("client_v", jmSettings.getString("client_v", ServerUrls.appVersion));
        param.put("source", ServerUrls.currentSourceKey);
        param.put("site", jmSettings.getString("site", "site"));

        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + path).setParams(param)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(sendCodeHandler)
                .setParamListener(listener)
                .build();

        request.signRequest();
    }

    /**
     * 账户信息完整度检查
     */
    public static void completeAccount(Context context, final CommonRspHandler callback) {
        // callback serves as both the response handler and the param listener, because
        // CommonRspHandler is passed to both builder slots.
        String url = "v1/account/complete";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);

        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        // appfirstinstall is taken from ServerUrls.zeroStringA.
        param.put("appfirstinstall", ServerUrls.zeroStringA);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + url)
                .setParams(param)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        request.signRequest();
    }

    public static void checkUpgrade(Context context, final CommonRspHandler callback) {
        // Same parameters as completeAccount, but aimed at Common/Upgrade on the api host instead
        // of the mob host.
        String url = "Common/Upgrade";
        HashMap<String, String> param = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);

        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("appfirstinstall", ServerUrls.zeroStringA);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        ApiRequest request = new ApiBuilder(ServerUrls.apiDefaultUrl, "/" + url)
                .setParams(param)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        request.signRequest();
    }

    public static void requestMessageRed(Context messageRedContext, final CommonRspHandler callback) {
        try {
            // As in requestAccountInfo, an exception from the network check is printed and does
            // not stop the method.
            if (!NetworkUtils2.isNetworkAvailable(messageRedContext)) {
                NetworkUtils2.notifyNetworkUnavailable(messageRedContext, false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null context ends the call here, including after the network check has thrown.
        if (messageRedContext == null) {
            return;
        }

        MessageNoticeApi.requestNotice(messageRedContext, callback);
    }

    /**
     * No settings are read: only platform and the three caller values are sent, with type passed
     * through unchanged.
     */
    public static ApiRequest verifyMobile(String type, String mobile, String imgCode, BaseJsonData handler, ApiRequest.ApiWithParamListener listener) {
        String url = "v1/verify/mobile";
        HashMap<String, String> param = new HashMap<>();
        param.put("platform", "android");
        param.put("type", type);
        param.put("mobile", mobile);
        param.put("imgcode", imgCode);


        ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, "/" + url)
                .setParams(param)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(listener)
                .build();

        request.signRequest();
        // The request is returned so the caller can keep a reference to it.
        return request;

    }

    public static void requestIndexPromocards(Context context, final CommonRspHandler callback) {
        String url = "Promocard/GetIndexPromocards";
        HashMap<String, String> param = new HashMap<>();
        // This settings manager is built without useDb, unlike the other methods in this class.
        SettingManager preferences = new SettingManager(context);

        param.put("site", preferences.getString("site", "bj"));
        param.put("platform", "android");
        param.put("source", ServerUrls.currentSourceKey);
        param.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        // This request targets h2UcApiDefaultUrl and, unlike completeAccount, also sends source.
        ApiRequest request = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + url)
                .setParams(param)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        request.signRequest();
    }
}
