/*
 * Posts a token request carrying the device's UTDID to a fixed API host, choosing the v3 path when
 * isV2 is set. The caller's response object and listener receive the outcome.
 */
package com.jm.android.selrelor.baselib.jmtoken;

import android.content.Context;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

public class JMTokenApis {
    public static void requestGetToken(Context context, boolean isV2, BaseJsonData response, ApiRequest.ApiWithParamListener paramListener) {
        String path = isV2 ? "v3/AntiFraud/GetToken" : "AntiFraud/GetToken";
        Map<String, String> params = new HashMap<>();
        // The only parameter set here is device_id; no signature fields are added in this method.
        params.put("device_id", UTDevice.getUtdid(context));

        new ApiBuilder(ServerUrls.h2PsApiDefaultUrl, path)
                .setNetResponse(response)
                .setParamListener(paramListener)
                .setParams(params)
                .setMethodType(ApiTool.MethodType.POST)
                .build()
                .execute(true);
    }
}
