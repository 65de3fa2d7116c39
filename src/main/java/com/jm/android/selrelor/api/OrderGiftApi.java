/*
 * Sends two order-gift POST calls to the user center host: one shares an order and the other
 * claims the order's share reward. Both methods send only order_key and differ only in the command
 * path. The handler serves as both error info and param listener through casts, so it must
 * implement ApiResponse2 and ApiRequest.ApiWithParamListener, or a ClassCastException is thrown
 * before anything is sent.
 */
package com.jm.android.selrelor.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.selrelor.usercenter.component.api.UCApis;

import java.util.HashMap;
import java.util.Map;

public final class OrderGiftApi extends UCApis{

    public static void shareOrder(String orderKey, CommonRspHandler responseHandler) {
        final Map<String, String> params = new HashMap<>();
        params.put("order_key",orderKey);
        final String command = "/OrderGift/Share";
        new ApiBuilder(AppConfig.USER_CENTER_HOST,command)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setErrorInfo((ApiResponse2) responseHandler)
                .setParamListener((ApiRequest.ApiWithParamListener) responseHandler)
                .build()
                .start3();
    }

    /**
     * Same request shape as shareOrder, and like it sets no retry flag, unlike NoticeApi, which
     * turns retries off.
     */
    public static void getShareReward(String orderKey, CommonRspHandler responseHandler) {
        final Map<String, String> params = new HashMap<>();
        params.put("order_key",orderKey);
        final String command = "/OrderGift/GetShareReward";
        new ApiBuilder(AppConfig.USER_CENTER_HOST,command)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .setErrorInfo((ApiResponse2) responseHandler)
                .setParamListener((ApiRequest.ApiWithParamListener) responseHandler)
                .build()
                .start3();
    }
}
