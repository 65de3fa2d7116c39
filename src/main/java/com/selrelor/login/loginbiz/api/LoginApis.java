/*
 * Builds the requests for the account flow: password, SMS and third-party login, registration,
 * password reset, nickname setup, mobile and third-party binding, push registration and logout.
 * Each static method fills a string map with server fields. Many also add the device model and
 * brand, a pad/phone type, and the push vendor and registration id from PushCore. The map then
 * goes to the inherited postSignApi or postUnSignedApi helpers, or into an ApiRequest built with
 * ApiBuilder (ServerUrls base URL, path, HTTP method), on which signRequest is called. The class
 * keeps no state; site, client_v and uid come from the HTTPHEAD settings db, and results reach the
 * caller through the handler passed in.
 */
package com.selrelor.login.loginbiz.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jm.android.jmpush.PushCore;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.jm.android.log.JmLog;
import com.selrelor.login.loginbiz.pojo.ExtLoginRsp;
import com.selrelor.login.loginbiz.pojo.LoginByAccountEntity;
import com.selrelor.login.loginbiz.pojo.LoginNoticeRsp;
import com.selrelor.login.loginbiz.pojo.LoginReqBean;
import com.selrelor.login.loginbiz.pojo.RegisterReqBean;
import com.selrelor.login.loginbiz.pojo.RegisterRsp;
import com.selrelor.login.loginbiz.pojo.RetriveReqBean;
import com.selrelor.login.loginbiz.tools.LoginCommonTool;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.usercenter.lib.http.CommonRspHandler;
import com.selrelor.usercenter.lib.http.UCLibApis;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Login Apis
 */
public class LoginApis extends UCLibApis {

    /**
     * Asks the server whether the current account has a bound mobile. It passes an empty field map
     * to the unsigned POST helper on the h2Ps base URL, so the request carries only what that
     * helper adds.
     */
    public static void checkMobileBind(CommonRspHandler<?> callback) {
        String url = "/Mobile/CheckBindMobile";
        Map<String, String> params = new HashMap<>();
        postUnSignedApi(ServerUrls.h2PsApiDefaultUrl, url, params, callback);
    }

    /**
     * Sends the verification code for the already-bound mobile to the same h2Ps path family
     * through the unsigned helper. The code is put as given, so a null code becomes a null value
     * in the HashMap.
     */
    public static void verifyExistingBound(String code, CommonRspHandler<?> callback) {
        String url = "/Mobile/CheckBindMobileVerifyCode";
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        postUnSignedApi(ServerUrls.h2PsApiDefaultUrl, url, params, callback);
    }

    /**
     * api method: Mobile.CommonBind
     * 通用绑定接口
     */
    public static void commonBind(String mobile, String code, boolean isForcibly, CommonRspHandler<?> callback) {
        Map<String, String> params = new HashMap<>();
        String url = "/Mobile/CommonBind";
        params.put("mobile", mobile);
        params.put("code", code);
        // is_force is the text "1" when isForcibly is true and "0" otherwise. bindMobile uses the
        // same encoding but goes through the signed helper instead of the unsigned one.
        params.put("is_force", isForcibly ? "1" : "0");
        postUnSignedApi(ServerUrls.h2PsApiDefaultUrl, url, params, callback);
    }

    /**
     * 密码找回
     */
    public static void newRetrive(final Context context, RetriveReqBean retriveReqBean, BaseJsonData baseJsonData, ApiRequest.ApiWithParamListener paramListener) {
        String api_method = "Account/ResetPassword";
        // The field map starts from the bean's toParams. The "from" tag is put afterwards, so it
        // replaces any "from" key the bean already supplied.
        HashMap<String, String> requestMap = retriveReqBean.toParams();
        requestMap.put("from", "mobile_app_reset_password");
        // Built by hand rather than through postSignApi. baseJsonData receives the response, and
        // paramListener is registered on its own. The call is a POST to the h2Ps base URL, with a
        // slash put in front of the method name.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/" + api_method)
                .setParams(requestMap)
                .setNetResponse(baseJsonData)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(paramListener)
                .build();

        apiRequest.signRequest();
    }


    /**
     * 账号密码登录
     */
    public static void newLogin(Context context, LoginReqBean loginReqBean, CommonRspHandler<LoginByAccountEntity> callback) {

        String HttpMethodPath = "/v1/Login/Password";
        // Password-login fields come from the bean first. The push and device keys are then put on
        // top, so they replace any same-named keys from toParams.
        HashMap<String, String> params = loginReqBean.toParams();
        // The vendor must be read before the registration id, because getRegId resolves the id for
        // that specific vendor. The same vendor-then-id order appears in every login, register,
        // bind and logout method here.
        String sdkVendor = getCurrentPushType(context);
        String sdkRegId = getRegId(context, sdkVendor);
        params.put("sdk_vendor", sdkVendor);
        params.put("sdk_reg_id", sdkRegId);
        params.put("platform_model", Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        // LoginCommonTool.isPad picks platform_type: "pad" when it returns true, "phone"
        // otherwise.
        boolean isPad = LoginCommonTool.isPad(context);
        params.put("platform_type", isPad ? "pad" : "phone");
        // Signed POST with a single trailing flag of true. savePhoneVerify and loginRegisterMerge
        // pass the same flag; the nickname and register calls pass false.
        postSignApi(context, HttpMethodPath, callback, params, true);

    }

    public static void newGuide(final Context context, CommonRspHandler callback) {
        String api_method = "Account/RegisterGift";
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("platform", "android");
        // client_v and site are read from the HTTPHEAD settings db. When absent, client_v falls
        // back to ServerUrls.appVersion and site to the literal "site"; most other methods here
        // default site to "bj".
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        requestMap.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        requestMap.put("site", preferences.getString("site", "site"));

        // Unlike most requests in this class, this one goes to ServerUrls.apiDefaultUrl as a GET.
        // The same handler serves as both response target and param listener.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.apiDefaultUrl, "/" + api_method)
                .setParams(requestMap)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.GET)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }


    public static void beforeUpdateNickName(Context context, boolean isCheck, CommonRspHandler callback) {
        String api_method = "Account/BeforeUpdateNickName";
        Map<String, String> params = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("site", preferences.getString("site", "bj"));
        params.put("platform", "android");
        // is_check is sent as "1" or "0": a true isCheck gives String.valueOf(1), which is "1".
        params.put("is_check", String.valueOf(isCheck ? 1 : 0));
        params.put("source", ServerUrls.currentSourceKey);
        params.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        // The method name has no leading slash, unlike the "/v1/..." paths other methods give
        // postSignApi. The helper receives the string exactly as built here.
        postSignApi(context, api_method, callback, params, false);
    }

    public static void setNickName(Context context, final String nickName, CommonRspHandler rspHandler) {
        String api_method = "Account/SetNickName";
        Map<String, String> params = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        // A null or empty nickname is sent as an empty string, so the map never holds a null
        // nickname.
        params.put("nickname", TextUtils.isEmpty(nickName) ? "" : nickName);
        params.put("site", preferences.getString("site", "bj"));
        params.put("platform", "android");
        params.put("source", ServerUrls.currentSourceKey);
        params.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        postSignApi(context, api_method, rspHandler, params, false);
    }

    /**
     * Phone-code login using only the code: no mobile field is put. It shares the
     * "/v1/Login/Mobile" path with newLoginPhone, but passes one true flag to postSignApi where
     * newLoginPhone passes false and true.
     */
    public static void savePhoneVerify(Context context, String mobilecode, CommonRspHandler callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilecode", mobilecode);
        params.put("platform_model", android.os.Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        boolean isPad = LoginCommonTool.isPad(context);
        params.put("platform_type", isPad ? "pad" : "phone");
        String sdkVendor = getCurrentPushType(context);
        String sdkRegId = getRegId(context, sdkVendor);
        params.put("sdk_vendor", sdkVendor);
        params.put("sdk_reg_id", sdkRegId);

        String api_method = "/v1/Login/Mobile";

        postSignApi(context, api_method, callback, params, true);
    }

    /**
     * api method:      GetAreaList
     * request method:  getAddressList
     */
    public static void getAddressList(Context context, int area_code, CommonRspHandler callback) {
        Map<String, String> params = new HashMap<>();
        // The int area code is sent as its decimal text, so an area_code of 0 becomes "0".
        params.put("parent_area_code", String.valueOf(area_code));
        String api_method = "/Address/GetAreaList";
        postSignApi(context, api_method, callback, params);
    }


    public static void newRegister(Context context, RegisterReqBean reqBean, CommonRspHandler<?> rspHandler) {
        String api_method = "/SignUp/Regist";
        // Registration fields come from the bean. The from, _ajax_, device and push keys put after
        // it replace any same-named keys the bean supplied.
        HashMap<String, String> reqParams = reqBean.toParams();
        reqParams.put("from", "mobile_app_sign_up");
        reqParams.put("_ajax_", "1");
        reqParams.put("platform_model", Build.MODEL);
        reqParams.put("platform_brand", Build.BRAND);
        boolean isPad = LoginCommonTool.isPad(context);
        reqParams.put("platform_type", isPad ? "pad" : "phone");
        String sdkVendor = getCurrentPushType(context);
        String sdkRegId = getRegId(context, sdkVendor);
        reqParams.put("sdk_vendor", sdkVendor);
        reqParams.put("sdk_reg_id", sdkRegId);

        postSignApi(context, api_method, rspHandler, reqParams, false);
    }


    public static void logout(final Context context, CommonRspHandler rspHandler) {

        // A null context ends the call, and an offline device shows the network notice and ends
        // it. In both cases rspHandler is never called and the push uid is left unchanged.
        if (context != null) {
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                NetworkUtils2.showNetworkUnavailable(context);
                return;
            }
        } else {
            return;
        }

        // The push uid is cleared before the logout request is even built, so it stays cleared
        // whether or not the request later succeeds.
        SelreLorPreference.getInstance(context).setPushUid("");

        String api_method = "Logout/Logout";
        Map<String, String> params = new HashMap<>();
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("platform_model", android.os.Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        boolean isPad = LoginCommonTool.isPad(context);
        params.put("platform_type", isPad ? "pad" : "phone");
        // uid comes from the HTTPHEAD settings db and defaults to an empty string. device_id comes
        // from SelreLorPreference for the same context.
        params.put("uid", preferences.getString("uid", ""));
        params.put("device_id", SelreLorPreference.getInstance(context).getDeviceInfo(context));
        String sdkVendor = getCurrentPushType(context);
        String sdkRegId = getRegId(context, sdkVendor);
        params.put("sdk_vendor", sdkVendor);
        params.put("sdk_reg_id", sdkRegId);
        // Logs the push vendor and registration id sent with the logout, at error level through
        // JmLog.
        JmLog.error("logout, sdk_vendor=%s, sdk_reg_id=%s", sdkVendor, sdkRegId);
        // Logout is a POST built by hand to the h2Ps base URL. The handler serves as both response
        // target and param listener, and the slash is added to the method name here.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/" + api_method)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(rspHandler)
                .setParamListener(rspHandler)
                .build();
        apiRequest.signRequest();
    }

    public static void postRegId(final Context context, String sdk_vendor, String sdk_reg_id, CommonRspHandler rspHandler) {
        // The user id is read through the application context from AppContextHolder, not the
        // passed context. A null or empty id is turned into an empty string before it is put as
        // uid.
        String userId = UcAccountManager.getUserId(AppContextHolder.getApplicationContext());

        String api_method = "/Account/Push";
        Map<String, String> params = new HashMap<>();
        params.put("platform_model", android.os.Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        boolean isPad = LoginCommonTool.isPad(context);
        params.put("platform_type", isPad ? "pad" : "phone");
        // Vendor and registration id come from the caller rather than from PushCore, so they are
        // sent exactly as passed in.
        params.put("sdk_vendor", sdk_vendor);
        params.put("sdk_reg_id", sdk_reg_id);
        params.put("device_id", SelreLorPreference.getInstance(context).getDeviceInfo(context));
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        params.put("uid", userId);

        // The path already starts with a slash, so nothing is prefixed. The host is
        // ServerUrls.apiDefaultUrl, not the h2Ps URL used by the other account calls.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.apiDefaultUrl, api_method)
                .setParams(params)
                .setNetResponse(rspHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(rspHandler)
                .build();
        apiRequest.signRequest();
    }

    public static void saveVerify(Context context, String login_place, String phone,
                                  CommonRspHandler callback) {
        // IdentityHashMap matches keys by reference rather than equals. The two keys are different
        // literals, so both entries are kept; a later put replaces an entry only when given the
        // same String instance.
        Map<String, String> params = new IdentityHashMap<>();
        params.put("login_place", login_place);
        params.put("phone", phone);
        String api_method = "/VerificationInfo/CheckInfo";
        postSignApi(context, api_method, callback, params);
    }

    public static void smsVerify(Context context, String mobile,
                                 String from, String code, String challenge, String validate, String seccode,
                                 CommonRspHandler callback) {
        // Starts from the map returned by createMapWithCommonParams, then adds each field through
        // the inherited putParam rather than put. The challenge, validate and seccode fields
        // travel with mobile, from and code in one signed POST.
        Map<String, String> params = createMapWithCommonParams(context);
        putParam(params, "mobile", mobile);
        putParam(params, "from", from);
        putParam(params, "code", code);
        putParam(params, "challenge", challenge);
        putParam(params, "validate", validate);
        putParam(params, "seccode", seccode);
        String api_method = "/v1/Mobile/SmsVerifyCode";
        postSignApi(context, api_method, callback, params);
    }

    public static void voiceVerify(Context context, String mobile,
                                   String from, CommonRspHandler callback) {
        // Voice-code variant of smsVerify: it carries only mobile and from on top of the
        // common-param map, through putParam, to its own "/v1/Mobile/VerifyVoice" path.
        Map<String, String> params = createMapWithCommonParams(context);
        putParam(params, "mobile", mobile);
        putParam(params, "from", from);
        String api_method = "/v1/Mobile/VerifyVoice";
        postSignApi(context, api_method, callback, params);
    }

    /**
     * Api: ExtConnect.BindExtSite
     */
    public static void bindExtSite(final Context activity, String site, String ext_info, CommonRspHandler callback) {

        String APIPart = "/v1/ExtConnect/BindExtSite";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("site_name", site);
        params.put("ext_info", ext_info);
        params.put("platform", "android");
        // site and client_v come from the HTTPHEAD settings db, with "site" and
        // ServerUrls.appVersion as fallbacks. source is ServerUrls.currentSourceKey.
        SettingManager preferences = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        params.put("source", ServerUrls.currentSourceKey);
        params.put("site", preferences.getString("site", "site"));

        // POST to the h2Ps base URL. The path constant already has its slash, and the handler
        // serves as both response target and param listener.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, APIPart)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(callback)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }

    /**
     * ExtConnect.SwitchOther
     */
    public static void switchOther(final Context context, String siteName, String extInfo, CommonRspHandler callback) {
        String apiMethod = "ExtConnect/SwitchOther";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("site", extInfo);
        params.put("site_name", siteName);
        // Unlike the rest of this class, vendor and registration id are read from MainPipe through
        // PipeManager, not from the local getCurrentPushType and getRegId. The getRegId call there
        // is not given the vendor.
        String sdkVendor = PipeManager.get(MainPipe.class).getCurrentPushType(context);
        String sdkRegId = PipeManager.get(MainPipe.class).getRegId(context);
        params.put("sdk_vendor", sdkVendor);
        params.put("sdk_reg_id", sdkRegId);
        params.put("platform_model", android.os.Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        params.put("platform_type", LoginCommonTool.isPad(context) ? "pad" : "phone");

        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/" + apiMethod)
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }

    /**
     * Api: IsBindMobile
     */
    public static void isBindMobile(final Context context, CommonRspHandler callback) {

        String APIPart = "/Account/IsBindMobile";

        // The field map is empty, so the request carries only what the request layer itself adds.
        HashMap<String, String> params = new HashMap<String, String>();

        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, APIPart)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(callback)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }


    /**
     * Api: UnbindExtConnect
     */
    public static void unbindExtConnect(final Context context, String site_name, CommonRspHandler callback) {

        String APIPart = "/ExtConnect/UnbindExtconnect";

        Map<String, String> params = new HashMap<String, String>();
        // Only site_name is sent; no device, push or settings fields are added for the unbind
        // call.
        params.put("site_name", site_name);

        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, APIPart)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setNetResponse(callback)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }

    /**
     * Api: BindInfos
     * 获取绑定信息
     */
    public static void bindInfos(final Context activity, CommonRspHandler callback) {

        String APIPart = "/v1/ExtConnect/BindInfos";
        HashMap<String, String> params = new HashMap<String, String>();

        // One of the few GET calls in this class; the field map is empty.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, APIPart)
                .setMethodType(ApiTool.MethodType.GET)
                .setParams(params)
                .setNetResponse(callback)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }


    /**
     * 三方登录 call back
     * Api: ExtConnect.CallBack
     */
    public static void extLogin(String ext_info, String site_name, CommonRspHandler callback) {

        // Takes the application context from AppContextHolder, so it needs no context parameter.
        // That context is used for the pad check, the push lookup and the postSignApi call.
        final Context context = AppContextHolder.getApplicationContext();

        final String APIPart = "/v1/ExtConnect/CallBack";
        Map<String, String> params = new HashMap<>();
        params.put("ext_info", ext_info);
        params.put("site_name", site_name);
        params.put("platform_model", android.os.Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        boolean isPad = LoginCommonTool.isPad(context);
        params.put("platform_type", isPad ? "pad" : "phone");
        // Push的相关参数
        String sdkVendor = getCurrentPushType(context);
        String sdkRegId = getRegId(context, sdkVendor);
        params.put("sdk_vendor", sdkVendor);
        params.put("sdk_reg_id", sdkRegId);
        postSignApi(AppContextHolder.getApplicationContext(), APIPart, callback, params);
    }

    /**
     * Api: Mobile.bind
     * 手机号绑定
     */
    public static void bindMobile(Context context, String mobile, String mobileCode, boolean isForcibly,
                                  CommonRspHandler callback) {
        // Starts from the common-param map. is_force is "1" or "0" as in commonBind, but this call
        // goes through the signed helper.
        Map<String, String> params = createMapWithCommonParams(context);
        String api_name = "/Mobile/Bind";
        params.put("mobile", mobile);
        params.put("code", mobileCode);
        params.put("is_force", isForcibly ? "1" : "0");
        postSignApi(context, api_name, callback, params);
    }

    /**
     * Api: ExtConnect.ExtBind
     */
    public static void extBind(final Context context, String mobile, String from, String hash_code, String site_name, String ext_info,
                               CommonRspHandler callback) {
        String APIPart = "/ExtConnect/ExtBind";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("from", from);
        params.put("hash_code", hash_code);
        params.put("site_name", site_name);
        params.put("ext_info", ext_info);

        // site defaults to "bj" and client_v to ServerUrls.appVersion when the HTTPHEAD settings
        // db has no value.
        SettingManager preferences = new SettingManager(context).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("site", preferences.getString("site", "bj"));
        params.put("platform", "android");
        params.put("source", ServerUrls.currentSourceKey);
        params.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));
        params.put("platform_model", Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        boolean isPad = LoginCommonTool.isPad(context);
        params.put("platform_type", isPad ? "pad" : "phone");
        //设置push的参数
        String sdkVendor = getCurrentPushType(context);
        String sdkRegId = getRegId(context, sdkVendor);
        params.put("sdk_vendor", sdkVendor);
        params.put("sdk_reg_id", sdkRegId);
        // Logs the vendor and registration id read back from the map, which are the values put
        // just above.
        LogManager.getInstance().logError("lll#LoginApis", "---ExtBind----sdk_vendor---" + params.get("sdk_vendor") + "--sdk_reg_id---" + params.get("sdk_reg_id"));

        // Hand-built POST to the h2Ps base URL. The path constant already starts with a slash, and
        // the handler serves as both param listener and response target.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, APIPart)
                .setParams(params)
                .setParamListener(callback)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .build();
        apiRequest.signRequest();
    }

    /**
     * 手机号合并登录
     */
    public static void loginRegisterMerge(final Context context, String mobile, String mobileCode,
                                          CommonRspHandler rspHandler) {
        // The method name has no leading slash when passed to postSignApi. from is fixed to
        // "mobile_app_merge_login", and the code is sent under the key mobilecode.
        String api_method = "LoginRegisterMerge/MergeMobile";
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("mobilecode", mobileCode);
        params.put("from", "mobile_app_merge_login");
        params.put("platform_model", android.os.Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        boolean isPad = LoginCommonTool.isPad(context);
        params.put("platform_type", isPad ? "pad" : "phone");
        String sdkVendor = getCurrentPushType(context);
        String sdkRegId = getRegId(context, sdkVendor);
        params.put("sdk_vendor", sdkVendor);
        params.put("sdk_reg_id", sdkRegId);
        postSignApi(context, api_method, rspHandler, params, true);
    }

    /**
     * api name:      Login.Mobile
     */
    public static void newLoginPhone(Context context, String phoneNum, String smsCode,
                                     CommonRspHandler callback) {
        String api_method = "/v1/Login/Mobile";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", phoneNum);
        params.put("mobilecode", smsCode);
        params.put("platform_model", android.os.Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        boolean isPad = LoginCommonTool.isPad(context);
        params.put("platform_type", isPad ? "pad" : "phone");
        String sdkVendor = getCurrentPushType(context);
        String sdkRegId = getRegId(context, sdkVendor);
        params.put("sdk_vendor", sdkVendor);
        params.put("sdk_reg_id", sdkRegId);
        // The only call here that uses the two-flag postSignApi overload, passing false then true.
        postSignApi(context, api_method, callback, params, false, true);
    }

    /**
     * Api: ExtConnect.GetEnabledSitesV2
     */
    public static void getEnableSites(final Context activity, CommonRspHandler<?> callback) {
        String APIPart = "ExtConnect/GetEnabledSitesV2";
        Map<String, String> params = new HashMap<>();
        // site, platform and client_v are the only fields; site falls back to "bj" and client_v to
        // ServerUrls.appVersion.
        SettingManager preferences = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("site", preferences.getString("site", "bj"));
        params.put("platform", "android");
        params.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/" + APIPart)
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }

    /**
     * 获取登录公告 API(About.LoginNotice)
     */
    public static void getLoginNotice(final Context activity, CommonRspHandler<LoginNoticeRsp> callback) {
        String APIPart = "About/LoginNotice";
        Map<String, String> params = new HashMap<>();
        SettingManager preferences = new SettingManager(activity).useDb(JmSettingConfig.DB_NAME.HTTPHEAD);
        params.put("site", preferences.getString("site", "bj"));
        params.put("platform", "android");
        params.put("client_v", preferences.getString("client_v", ServerUrls.appVersion));

        // The login notice is the only request in this class sent to ServerUrls.h2UcApiDefaultUrl;
        // the rest use the h2Ps or default API base URLs.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + APIPart)
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }

    /**
     * @param site_name 三方平台名
     * @param ext_info 三方平台返回内容
     * @param register_from 注册来源
     */
    public static void extRedirectLogin(Context context, String site_name, String ext_info, String register_from, CommonRspHandler callback) {
        String apiName = "ExtConnect/RedirectCallback";
        Map<String, String> params = new HashMap<>();
        params.put("site_name", site_name);
        params.put("ext_info", ext_info);
        String sdkVendor = getCurrentPushType(context);
        String sdkRegId = getRegId(context, sdkVendor);
        params.put("sdk_vendor", sdkVendor);
        params.put("sdk_reg_id", sdkRegId);
        params.put("platform_model", android.os.Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        params.put("platform_type", LoginCommonTool.isPad(context) ? "pad" : "phone");
        // register_from is put exactly as given, after the push and device fields.
        params.put("register_from", register_from);
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/" + apiName)
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }

    /**
     * 绑定退款账户
     */
    public static void bindWXRefundAccount(Context context, String siteName, String extInfo, CommonRspHandler callback) {
        String apiName = "ExtConnect/BindWXRefundAccount";
        Map<String, String> params = new HashMap<>();
        params.put("site_name", siteName);
        params.put("ext_info", extInfo);
        // Only site_name and ext_info are sent; unlike the other third-party calls, no device or
        // push fields are added.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, "/" + apiName)
                .setParams(params)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }

    public static void requestRedPacketLoginConfig(CommonRspHandler callback){
        String api = "ExtConnect/GetLoginContent";
        // No setParams call, so the request is built without a field map of its own. The path is
        // passed without a leading slash.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, api)
                .setNetResponse(callback)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(callback)
                .build();
        apiRequest.signRequest();
    }

    public static String getCurrentPushType(Context context) {
        // Reads the vendor name from the PushCore singleton and logs it. It is returned without a
        // null check, unlike the registration id in getRegId.
        String sdkVendor = PushCore.getInstance().getPushType();
        LogManager.getInstance().logError("lll#LoginApis", "-----getCurrentPushType-----" + sdkVendor);
        return sdkVendor;
    }

    public static String getRegId(Context context, String sdkVendor) {
        // Resolves the registration id for the given vendor. A null result becomes an empty
        // string, so callers never put a null sdk_reg_id into their maps.
        String regid = PushCore.getInstance().resolveRegId(sdkVendor);
        LogManager.getInstance().logInfo("lll#LoginApis", "UC------416--type=" + sdkVendor + "------regId=" + regid);
        return regid == null ? "" : regid;
    }

    /**
     * api method: ExtConnect.GetSimpleEnabledSites
     */
    public static void getSimpleEnabledSites(CommonRspHandler rspHandler) {
        String APIPath = "ExtConnect/GetSimpleEnabledSites";
        // No field map is set. The path has no leading slash, and the handler serves as both param
        // listener and response target.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, APIPath)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(rspHandler)
                .setNetResponse(rspHandler)
                .build();
        apiRequest.signRequest();
    }


}
