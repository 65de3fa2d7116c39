/*
 * Builds POST requests against the mobile API base URL for the current site, the red-envelope
 * verify flow and the lottery join flow. Each method puts its string arguments under fixed keys in
 * a new HashMap, passes that map, a response handler and a listener to ApiBuilder, and calls
 * signRequest on the built ApiRequest. The methods return nothing; the handler given to
 * setNetResponse and the listener given to setParamListener are what the request carries for its
 * response. No state is kept between calls, so the methods can be called in any order.
 */
package com.jm.android.selrelor.usercenter.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.handler.LotteryGetCodeHandler;
import com.jm.android.selrelor.handler.RedEnvelopeImageCodeSeverDataHandler;
import com.jm.android.selrelor.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.selrelor.handler.SiteHandler;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.usercenter.component.api.UCApis;

import java.util.HashMap;

/**
 * All members are static, so callers use OtherApi.method(...) without an instance.
 */
public class OtherApi extends UCApis{
    /**
     * 获取当前站点数据
     */
    public static void getCurrentSite(SiteHandler bean, ApiRequest.ApiWithParamListener responseListener) {
        // The action is a relative path; the builder call below prefixes it with "/" and pairs it
        // with ServerUrls.defaultMobileApiUrl.
        String action = "config/current_site.json";
        // Left empty on purpose: this endpoint takes no parameters, yet the request is still built
        // and sent as POST.
        HashMap<String, String> params = new HashMap();
        ApiRequest httpRequestParams = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "/" + action)
                .setParams(params)
                .setNetResponse(bean)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(responseListener)
                .build();
        // The built request is used only through this call; dropping it leaves the request built
        // but never acted on.
        httpRequestParams.signRequest();
    }

    /**
     * 红包首页验证码
     */
    public static void getRedEnvelopeVerifyCode(RedEnvelopeImageCodeSeverDataHandler handler, ApiRequest.ApiWithParamListener responseListener) {
        // Like the site request, this one posts an empty parameter map.
        String action = "red_envelope/get_verify_code.json";
        HashMap<String, String> params = new HashMap();
        ApiRequest httpRequestParams = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "/" + action)
                .setParams(params)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(responseListener)
                .build();
        httpRequestParams.signRequest();

    }

    /**
     * The encode argument goes under the "mobile" key exactly as given; nothing here checks or
     * transforms it.
     */
    public static void sendRedEnvelope(String encode, RedEnvelopeVerifyServerDataHandler handler, ApiRequest.ApiWithParamListener responseListener) {
        String action = "red_envelope/send.json";
        HashMap<String, String> params = new HashMap();
        // HashMap accepts a null value, so a null argument is put into the map rather than
        // rejected at this point.
        params.put("mobile", encode);
        ApiRequest httpRequestParams = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "/" + action)
                .setParams(params)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(responseListener)
                .build();
        httpRequestParams.signRequest();
    }

    /**
     * 验证发送手机验证码
     */
    public static void checkRedEnvelope(String phoneNumber, String phoneConfirmCode, String imageVerifyCode, String knackHashId, RedEnvelopeVerifyServerDataHandler handler, ApiRequest.ApiWithParamListener responseListener) {
        // The four arguments are renamed for the server: phoneNumber to mobile, phoneConfirmCode
        // to confirm_code, imageVerifyCode to verify_code and knackHashId to hash_id.
        String action = "red_envelope/check.json";
        HashMap<String, String> params = new HashMap();
        params.put("mobile", phoneNumber);
        params.put("confirm_code", phoneConfirmCode);
        params.put("verify_code", imageVerifyCode);
        params.put("hash_id", knackHashId);
        ApiRequest httpRequestParams = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "/" + action)
                .setParams(params)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(responseListener)
                .build();
        httpRequestParams.signRequest();

    }

    /**
     * Sends hash_id, address_id, verify_code and allow_send_weibo; offerWeibo is a String, so the
     * caller chooses the exact text the server gets for that flag.
     */
    public static void getLotteryJoin(String hash_id, String addressId, String virificationCode, String offerWeibo, LotteryGetCodeHandler handler, ApiRequest.ApiWithParamListener responseListener) {
        String action = "lottery/join.json";
        HashMap<String, String> params = new HashMap();
        params.put("hash_id", hash_id);
        params.put("address_id", addressId);
        params.put("verify_code", virificationCode);
        params.put("allow_send_weibo", offerWeibo);
        ApiRequest httpRequestParams = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "/" + action)
                .setParams(params)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(responseListener)
                .build();
        httpRequestParams.signRequest();
    }

    /**
     * Uses the same LotteryGetCodeHandler type as getLotteryJoin, so one handler class serves both
     * lottery responses.
     */
    public static void sendLotteryVerifyCode(String hashId, String mobile, LotteryGetCodeHandler handler, ApiRequest.ApiWithParamListener responseListener) {
        String action = "lottery/send_verify_code.json";
        HashMap<String, String> params = new HashMap();
        params.put("hash_id", hashId);
        params.put("mobile", mobile);
        ApiRequest httpRequestParams = new ApiBuilder(ServerUrls.defaultMobileApiUrl, "/" + action)
                .setParams(params)
                .setNetResponse(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(responseListener)
                .build();
        httpRequestParams.signRequest();
    }
}
