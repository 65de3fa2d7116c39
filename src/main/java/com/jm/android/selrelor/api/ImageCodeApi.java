/*
 * Requests a verification image from the mob server with a signed POST request that carries no
 * parameters of its own. The parsed reply goes to the GetCodeImageHandler, and parameter events go
 * to the listener. When no network is available, the user is told and no request is built.
 */
package com.jm.android.selrelor.api;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.handler.GetCodeImageHandler;
import com.jm.android.jumeisdk.NetworkUtils2;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;
import java.util.Map;

public class ImageCodeApi {

    public static void loadVerifyImage(Context mContext, GetCodeImageHandler h, ApiRequest.ApiWithParamListener listener) {
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            NetworkUtils2.notifyNetworkUnavailable(mContext);
        } else {
        // The map is left empty, so this endpoint gets no query fields from this method.
        Map<String, String> param = new HashMap<>();
            String url = "v1/verify/image";
            ApiRequest request = new ApiBuilder(ServerUrls.mobDefaultUrl, url)
                    .setParams(param).setNetResponse(h).setMethodType(ApiTool.MethodType.POST).setParamListener(listener).build();
            request.signRequest();}
    }
}
