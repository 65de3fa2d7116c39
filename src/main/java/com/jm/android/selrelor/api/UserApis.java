/*
 * Static request builders for account, home, community and promo endpoints, each assembling a
 * string parameter map and firing one request. Most methods read site and client_v from a
 * SettingsManager, add platform and source, and hand the map to ApiBuilder, where the given
 * handler is passed to setErrorInfo and often also to setParamListener before start3() launches
 * the call. rebindAccount instead runs an HttpRequest through the activity's runTask. Several
 * methods check login first and, when logged out, open login and send nothing. Results come only
 * through the callbacks; verifyMobile is the only method that returns its request.
 */
package com.jm.android.selrelor.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jm.android.selrelor.BaseActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.CheckExtTokenHandler;
import com.jm.android.selrelor.handler.ExtraSettingInfoHandler;
import com.jm.android.selrelor.r.BaseRequestListener;
import com.jm.android.selrelor.tools.Md5Util;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;
import com.jm.android.jumeisdk.UrlParamParser;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.newrequest.HttpRequest;
import com.jm.android.jumeisdk.newrequest.RequestParam;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;
import com.selrelor.usercenter.component.api.UCApis;

import java.util.HashMap;
import java.util.Map;

/**
 * All members besides the empty constructor are static, so every call here works without an
 * instance.
 */
public class UserApis extends UCApis {

    public UserApis() {
    }

    public static void saveAccountSetting(BaseActivity activity, ExtraSettingInfoHandler handler, boolean isBabyUser, ApiRequest.ApiWithParamListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        // The is_baby_user field is always sent, as "1" or "0".
        if (isBabyUser) {
            params.put("is_baby_user", "1");
        } else {
            params.put("is_baby_user", "0");
        }
        // The imei and mac come from the HTTP-head settings, with the UrlParamParser device values
        // passed as the defaults.
        SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
        String imei = manager.get("imei", UrlParamParser.getImei(activity));
        // Integer division drops the milliseconds: a currentTimeMillis of 12345 gives "12". The
        // same string is hashed into token and sent as time, so both must come from this one
        // value.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String mac = manager.get("mac", UrlParamParser.getMac(activity));
        // The token is the MD5 of imei, time and mac joined with no separator, in that order;
        // reordering or reformatting any part changes the digest.
        String token = Md5Util.md5(imei + time + mac);
        params.put("token", token);
        params.put("time", time);
        new ApiBuilder(AppConfig.apiHost, "/" + "v1/account/setting").
                setParams(params).
                setErrorInfo(handler).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(listener).
                build().
                start3();
    }

    /**
     * Binds the phone using the image code and mobile code the caller collected, with no login
     * check or progress dialog, unlike rebindAccount and checkBind. willsendhour is fixed at "10",
     * and site falls back to the literal "site".
     */
    public static void bindAccount(SelreLorBaseActivity activity, ApiResponse2 response, String phone, String imgCode, String mobileCode, ApiRequest.ApiWithParamListener paramListener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        params.put("imgcode", imgCode);
        params.put("mobilecode", mobileCode);
        params.put("willsendhour", "10");
        params.put("platform", "android");
        SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
        String version = manager.get("client_v", AppConfig.clientVersion);
        params.put("client_v", version);
        params.put("source", AppConfig.source);
        String site = manager.get("site", "site");
        params.put("site", site);
        new ApiBuilder(AppConfig.apiHost, "/" + "v1/account/bind").
                setParams(params).
                setErrorInfo(response).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(paramListener).
                build().
                start3();
    }

    /**
     * Posts the token for checking. Here site defaults to "bj" rather than the "site" fallback
     * used by the bind methods.
     */
    public static void checkToken(BaseActivity activity, CheckExtTokenHandler handler, String token, ApiRequest.ApiWithParamListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
        String site = manager.get("site", "bj");
        params.put("site", site);
        params.put("platform", "android");
        params.put("source", AppConfig.source);
        String version = manager.get("client_v", AppConfig.clientVersion);
        params.put("client_v", version);
        new ApiBuilder(AppConfig.apiHost, "/" + "v1/account/checktoken").
                setParams(params).
                setErrorInfo(handler).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(listener).
                build().
                start3();
    }

    /**
     * 更换绑定手机号
     */
    public static void rebindAccount(SelreLorBaseActivity activity, ApiResponse2 jsonParser, String phone, String imgCode, String mobileCode, final BaseRequestListener listener) {
        // When logged out, only the login page is opened and nothing is sent, so the listener is
        // never called.
        if (!LoginHelper.isLogin(activity)) {
            LoginHelper.showLoginPage(activity);
        } else {
            // The dialog is opened before the parameters are built and the task runs; this method
            // does not dismiss it.
            activity.showProgressDialog("正在请求数据，请稍候...");
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phone);
            params.put("imgcode", imgCode);
            params.put("mobilecode", mobileCode);
            params.put("willsendhour", "10");
            params.put("platform", "android");
            SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
            String version = manager.get("client_v", AppConfig.clientVersion);
            params.put("client_v", version);
            params.put("source", AppConfig.source);
            String site = manager.get("site", "site");
            params.put("site", site);
            // Goes through HttpRequest and activity.runTask instead of ApiBuilder.
            RequestParam task = new HttpRequest(activity, AppConfig.apiHost, "v1/account/rebind", params, 3);
            // The cast requires jsonParser to also be a BaseJsonData; any other ApiResponse2
            // throws ClassCastException here, before the task is queued.
            task.setDefaultJsonData((BaseJsonData) jsonParser);
            task.SetListener(listener);
            activity.runTask(task);
        }
    }

    /**
     * 获取账号基本信息
     */
    public static void getAccountInfo(Context activity, ApiResponse2 jsonParser, ApiRequest.ApiWithParamListener paramListener) {
        // An exception from the login check is only printed, and the method then carries on as if
        // logged in. A user known to be logged out is sent to login and the method returns.
        try {
            if (!LoginHelper.isLogin(activity)) {
                LoginHelper.launchLogin(activity, false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a network the method returns silently, so neither jsonParser nor paramListener
        // is told anything.
        if (!UrlParamParser.isNetworkAvailable(activity)) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
        String version = manager.get("client_v", AppConfig.clientVersion);
        params.put("client_v", version);
        params.put("source", AppConfig.source);
        String site = manager.get("site", "site");
        params.put("site", site);
        new ApiBuilder(AppConfig.apiHost, "/" + "v1/account/info").
                setParams(params).
                setErrorInfo(jsonParser).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(paramListener).
                build().
                start3();
    }

    /**
     * 检查绑定
     */
    public static void checkBind(SelreLorBaseActivity activity, ApiResponse2 jsonParser, String phone, String imgCode, String mobileCode, ApiRequest.ApiWithParamListener paramListener) {
        // Same login gate and progress dialog as rebindAccount, but sent through ApiBuilder to
        // v1/account/checkbind and without willsendhour.
        if (!LoginHelper.isLogin(activity)) {
            LoginHelper.showLoginPage(activity);
        } else {
            activity.showProgressDialog("正在请求数据，请稍候...");
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phone);
            params.put("imgcode", imgCode);
            params.put("mobilecode", mobileCode);
            params.put("platform", "android");
            SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
            String version = manager.get("client_v", AppConfig.clientVersion);
            params.put("client_v", version);
            params.put("source", AppConfig.source);
            String site = manager.get("site", "site");
            params.put("site", site);
            new ApiBuilder(AppConfig.apiHost, "/" + "v1/account/checkbind").
                    setParams(params).
                    setMethod(ApiTool.MethodType.POST).
                    setErrorInfo(jsonParser).
                    setParamListener(paramListener).
                    build().
                    start3();
        }
    }

    /**
     * The same handler object goes to both setErrorInfo and setParamListener, so it receives both
     * the error info and the result callback. appfirstinstall here uses firstInstallFlag, not the
     * installFlag used in AdApis and WishApis2.
     */
    public static void completeAccount(Context context, CommonRspHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        SettingsManager manager = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        String site = manager.get("site", "bj");
        params.put("site", site);
        params.put("platform", "android");
        params.put("appfirstinstall", AppConfig.firstInstallFlag);
        String version = manager.get("client_v", AppConfig.clientVersion);
        params.put("client_v", version);
        new ApiBuilder(AppConfig.apiHost, "/" + "v1/account/complete").
                setParams(params).
                setErrorInfo(handler).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(handler).
                build().
                start3();
    }

    /**
     * Same parameters and handler wiring as completeAccount, but posted to Common/Upgrade on
     * serviceUrl instead of apiHost.
     */
    public static void checkUpgrade(Context context, CommonRspHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        SettingsManager manager = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        String site = manager.get("site", "bj");
        params.put("site", site);
        params.put("platform", "android");
        params.put("appfirstinstall", AppConfig.firstInstallFlag);
        String version = manager.get("client_v", AppConfig.clientVersion);
        params.put("client_v", version);
        new ApiBuilder(AppConfig.serviceUrl, "/" + "Common/Upgrade").
                setParams(params).
                setErrorInfo(handler).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(handler).
                build().
                start3();
    }

    /**
     * Posts to v7/Home/Index on webUrl, sending source where completeAccount sends
     * appfirstinstall.
     */
    public static void getHomeIndex(BaseActivity activity, CommonRspHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
        String site = manager.get("site", "bj");
        params.put("site", site);
        params.put("platform", "android");
        params.put("source", AppConfig.source);
        String version = manager.get("client_v", AppConfig.clientVersion);
        params.put("client_v", version);
        new ApiBuilder(AppConfig.webUrl, "/" + "v7/Home/Index").
                setParams(params).
                setErrorInfo(handler).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(handler).
                build().
                start3();

    }

    public static void getHomeData(BaseActivity activity, String page, CommonRspHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike most methods here, this SettingsManager is not given useType(HTTPHEAD) before
        // site and client_v are read.
        SettingsManager manager = new SettingsManager(activity);
        String site = manager.get("site", "bj");
        params.put("site", site);
        params.put("platform", "android");
        params.put("source", AppConfig.source);
        String version = manager.get("client_v", AppConfig.clientVersion);
        params.put("client_v", version);
        // A null or empty page is left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        new ApiBuilder(AppConfig.webUrl, "/" + "v7/Home/GetData").
                setParams(params).
                setErrorInfo(handler).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(handler).
                build().
                start3();
    }

    /**
     * Same shape as getHomeData, with from_page as the optional field and Recommend/Common as the
     * path.
     */
    public static void getRecommendCommon(BaseActivity activity, String from_page, CommonRspHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        SettingsManager manager = new SettingsManager(activity);
        String site = manager.get("site", "bj");
        params.put("site", site);
        params.put("platform", "android");
        params.put("source", AppConfig.source);
        String version = manager.get("client_v", AppConfig.clientVersion);
        params.put("client_v", version);
        if (!TextUtils.isEmpty(from_page)) {
            params.put("from_page", from_page);
        }
        new ApiBuilder(AppConfig.webUrl, "/" + "Recommend/Common").
                setParams(params).
                setErrorInfo(handler).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(handler).
                build().
                start3();

    }

    /**
     * Only gates on login; the request itself is built by NoticeApi.sendNotice. If isLogin throws,
     * the exception is printed and the call still reaches sendNotice when context is non-null.
     */
    public static void loadCommunityMessages(Context context, CommonRspHandler handler) {
        try {
            if (!LoginHelper.isLogin(context)) {
                LoginHelper.launchLogin(context, false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (context != null) {
            NoticeApi.sendNotice(context, handler);
        }
    }

    /**
     * Login gate as in getAccountInfo, then a POST to Home/CommunityMessage with the HTTP-head
     * site and client_v. A null activity sends nothing and no callback fires.
     */
    public static void getCommunityMessage(Activity activity, CommonRspHandler handler) {
        try {
            if (!LoginHelper.isLogin(activity)) {
                LoginHelper.launchLogin(activity, false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (activity != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            SettingsManager manager = new SettingsManager(activity).useType(SettingsRegistry.SettingType.HTTPHEAD);
            String site = manager.get("site", "bj");
            params.put("site", site);
            params.put("platform", "android");
            params.put("source", AppConfig.source);
            String version = manager.get("client_v", AppConfig.clientVersion);
            params.put("client_v", version);
            new ApiBuilder(AppConfig.webUrl, "/" + "Home/CommunityMessage").
                    setParams(params).
                    setErrorInfo(handler).
                    setMethod(ApiTool.MethodType.POST).
                    setParamListener(handler).
                    build().
                    start3();
        }
    }

    /**
     * Sends only from, without site, platform, source or client_v. A null activity skips the
     * request, so the handler never hears back.
     */
    public static void setRedpoint(Activity activity, String from, CommonRspHandler handler) {
        if (activity != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("from", from);
            ApiRequest build = new ApiBuilder(AppConfig.webUrl, "/" + "Setting/Redpoint").
                    setParams(params).
                    setErrorInfo(handler).
                    setMethod(ApiTool.MethodType.POST).
                    setParamListener(handler).
                    build();
            // The request is fully built before this timestamp is logged, and only started after
            // it.
            Log.e("lll", "-----before-----" + System.currentTimeMillis());
            build.start3();
        }
    }

    /**
     * Returns the request after start3() has already been called, so the caller keeps a handle to
     * a running call. No login or network check is made first.
     */
    public static ApiRequest verifyMobile(String type, String mobile, String imgcode, ApiResponse2 errorInfo, ApiRequest.ApiWithParamListener paramListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        params.put("type", type);
        params.put("mobile", mobile);
        params.put("imgcode", imgcode);
        ApiRequest apiRequest = new ApiBuilder(AppConfig.apiHost, "/" + "v1/verify/mobile").
                setParams(params).
                setErrorInfo(errorInfo).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(paramListener).
                build();
        apiRequest.start3();
        return apiRequest;
    }

    /**
     * Same parameter set as getHomeIndex, but read without useType(HTTPHEAD), like getHomeData.
     */
    public static void getPromoCards(Context context, CommonRspHandler handler) {
        HashMap<String, String> params = new HashMap<String, String>();
        SettingsManager manager = new SettingsManager(context);
        String site = manager.get("site", "bj");
        params.put("site", site);
        params.put("platform", "android");
        params.put("source", AppConfig.source);
        String version = manager.get("client_v", AppConfig.clientVersion);
        params.put("client_v", version);
        new ApiBuilder(AppConfig.webUrl, "/" + "Promocard/GetIndexPromocards").
                setParams(params).
                setErrorInfo(handler).
                setMethod(ApiTool.MethodType.POST).
                setParamListener(handler).
                build().
                start3();
    }

}
