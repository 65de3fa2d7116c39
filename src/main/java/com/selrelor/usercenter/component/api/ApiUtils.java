/*
 * Sends a POST to the user-center API base URL, with the path given as a bare object name.
 */
package com.selrelor.usercenter.component.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.Map;

public class ApiUtils {
    public static void doPostUsercenterMine(String object,
            Map<String, String> param, CommonRspHandler handlerl) {
        // A "/" is put in front of the object, so callers pass names like "Foo/Bar" without a
        // leading slash. The same handler is registered both as the response listener and as the
        // param listener.
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.h2UcApiDefaultUrl, "/" + object)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(handlerl)
                .setParamListener(handlerl)
                .build();

        // signRequest is the only call made on the built request.
        apiRequest.signRequest();
    }
}
