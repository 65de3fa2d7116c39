/*
 * Requests a verification-code image from the API host, but only for a logged-in user. Otherwise
 * it opens the login flow and sends nothing; the reply is parsed by the given handler and reported
 * to the listener.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.handler.GetCodeImageHandler;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.LoginHelper;

import java.util.HashMap;

public class VerifyImageApi {

    /**
     * [v1] 获取验证码图片
     */
    public static void getVerifyImage(Context context, GetCodeImageHandler handler, ApiRequest.ApiWithParamListener _listener) {
        // A guest never reaches the request; the listener gets no callback in that case.
        if (!LoginHelper.isLogin(context)) {
            LoginHelper.gotoLogin(context);
            return;
        }
        // The endpoint takes no parameters, so an empty map is sent with the POST.
        HashMap<String, String> params = new HashMap<>();

        (new ApiBuilder(AppConfig.API_HOST, "v1/verify/image"))
                .setParams(params)
                .setParser(handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(_listener)
                .build().start3();

    }
}
