/*
 * Static entry points for the magic box endpoints, the config/forbidden.json fetch and a follow
 * request through LiveApis. Each HTTP call builds an ApiBuilder against AppConfig.API_HOST with
 * the caller's params, listener and ApiResponse2, with retry off, cache off and no header handler,
 * then executes it at once. The calls differ only in path, in HTTP method and in whether the
 * host's scheme is switched to https.
 */
package com.jm.android.selrelor.home.api;

import android.content.Context;

import com.jm.android.selrelor.api.LiveApis;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiHeadTool;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.FollowAndRemoveHanlder;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.HashMap;
import java.util.Map;

/**
 * 神秘盒子相关API
 */
public class MagicBoxApi {

    /**
     * Nothing is returned, so the outcome reaches the caller only through l and apiResponse.
     */
    public static void requestFreeGiftList(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 apiResponse){
        final ApiBuilder builder = new ApiBuilder(AppConfig.API_HOST, "magic_box/free_gift_list.json")
                .setMethod(ApiTool.MethodType.POST)
                .setParams(params)
                .setRetryable(false)
                .setCache(false)
                .setListener(l)
                .setErrorInfo(apiResponse)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null);
        builder.build().execute();
    }

    /**
     * Same settings as requestFreeGiftList, on magic_box/scan.json with the host unchanged.
     */
    public static void requestScan(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 apiResponse){
        final ApiBuilder builder = new ApiBuilder(AppConfig.API_HOST, "magic_box/scan.json")
                .setMethod(ApiTool.MethodType.POST)
                .setParams(params)
                .setRetryable(false)
                .setCache(false)
                .setListener(l)
                .setErrorInfo(apiResponse)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null);
        builder.build().execute();
    }

    public static void requestPay(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 apiResponse){
        String url_pay_api = AppConfig.API_HOST;
        url_pay_api = url_pay_api.replace("http://", "https://");
        final ApiBuilder builder = new ApiBuilder(url_pay_api, "magic_box/pay.json")
                .setMethod(ApiTool.MethodType.POST)
                .setParams(params)
                .setRetryable(false)
                .setCache(false)
                .setListener(l)
                .setErrorInfo(apiResponse)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null);
        builder.build().execute();
    }

    public static void requestSurprise(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 apiResponse){
        String url_pay_api = AppConfig.API_HOST;
        // Same https rewrite as requestPay; only the path magic_box/surprise.json differs.
        url_pay_api = url_pay_api.replace("http://", "https://");
        final ApiBuilder builder = new ApiBuilder(url_pay_api, "magic_box/surprise.json")
                .setMethod(ApiTool.MethodType.POST)
                .setParams(params)
                .setRetryable(false)
                .setCache(false)
                .setListener(l)
                .setErrorInfo(apiResponse)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null);
        builder.build().execute();
    }

    public static void requestPrivateActivityList(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 apiResponse){
        String url_pay_api = AppConfig.API_HOST;
        // Also sent to the https form of the host, unlike the free gift list, scan and receive
        // calls.
        url_pay_api = url_pay_api.replace("http://", "https://");
        final ApiBuilder builder = new ApiBuilder(url_pay_api, "magic_box/private_activity_list.json")
                .setMethod(ApiTool.MethodType.POST)
                .setParams(params)
                .setRetryable(false)
                .setCache(false)
                .setListener(l)
                .setErrorInfo(apiResponse)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null);
        builder.build().execute();
    }

    public static void requestReceive(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 apiResponse){
        // Plain host, like requestFreeGiftList and requestScan, on magic_box/receive.json.
        final ApiBuilder builder = new ApiBuilder(AppConfig.API_HOST, "magic_box/receive.json")
                .setMethod(ApiTool.MethodType.POST)
                .setParams(params)
                .setRetryable(false)
                .setCache(false)
                .setListener(l)
                .setErrorInfo(apiResponse)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null);
        builder.build().execute();
    }

    public static void requestForbiddenConfig(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 apiResponse){
        // The only GET among these calls; every other setting matches the POST ones.
        final ApiBuilder builder = new ApiBuilder(AppConfig.API_HOST, "config/forbidden.json")
                .setMethod(ApiTool.MethodType.GET)
                .setParams(params)
                .setRetryable(false)
                .setCache(false)
                .setListener(l)
                .setErrorInfo(apiResponse)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null);
        builder.build().execute();
    }

    public static void followAnchor(String anchor_uid, Context context) {
        // Starts from the page params ApiTool builds for the context and adds the anchor uid. The
        // caller's listener is a NoOpApiListener, so the caller gets no callback, and a fresh
        // FollowAndRemoveHanlder is handed to LiveApis as the response handler.
        HashMap<String, String> m = ApiTool.buildPageParams(context);
        m.put("anchor_uid", anchor_uid);
        FollowAndRemoveHanlder handler = new FollowAndRemoveHanlder();
        LiveApis.request(m, new NoOpApiListener(), LiveApis.LiveType.ADD, handler, false);
    }

    /**
     * The magic box page's three calls, with the settings of requestFreeGiftList: the prize of a
     * first install (magic_box/get_free_gift.json), the prize of a shake (magic_box/play.json) and
     * the list of recent winners (magic_box/show.json). The answer is parsed into the handler.
     */
    public static void getFreeGift(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 handler) {
        request("magic_box/get_free_gift.json", params, l, handler);
    }

    public static void playMagicBox(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 handler) {
        request("magic_box/play.json", params, l, handler);
    }

    public static void getMagicList(Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 handler) {
        request("magic_box/show.json", params, l, handler);
    }

    /**
     * Shared by the three magic box page calls. It builds and executes in one chain with the same
     * settings as requestFreeGiftList, so a new page call needs only its path.
     */
    private static void request(String path, Map<String, String> params, ApiTool.ApiListener l, ApiResponse2 handler) {
        new ApiBuilder(AppConfig.API_HOST, path)
                .setMethod(ApiTool.MethodType.POST)
                .setParams(params)
                .setRetryable(false)
                .setCache(false)
                .setListener(l)
                .setErrorInfo(handler)
                .setHeadHandle((ApiHeadTool.IHeadHandle) null)
                .build().execute();
    }
}
