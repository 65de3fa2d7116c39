/*
 * Sends SMS and voice verification requests to the mobile verify host. Each public method starts
 * from commonParams and adds its own fields through putParam, which drops empty values. Both then
 * pass through sendRequest and doRequest, which build a retryable POST ApiRequest. The request is
 * dispatched through JmTokenSignFactory's sign API rather than started directly.
 */
package com.jm.android.selrelor.api;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jmtoken.JmTokenSignFactory;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;
import com.jm.android.jumeisdk.settings.SettingsManager;
import com.jm.android.jumeisdk.settings.SettingsRegistry;

import java.util.HashMap;
import java.util.Map;

public class SmsApi {

    final static String baseUrl = AppConfig.MOBILE_VERIFY_HOST;

    public static void verifySms(Context context,String number, String from, String yzm, String challenge,
                                 String validate, String seccode, CommonRspHandler responseHandler) {
        final Map<String, String> params = commonParams(context);
        putParam(params, "mobile", number);
        putParam(params, "from", from);
        putParam(params, "code",yzm);
        // challenge, validate and seccode are left out of the request when null or empty, so
        // callers may pass null for any of them.
        putParam(params, "challenge",challenge);
        putParam(params,"validate",validate);
        putParam(params,"seccode",seccode);
        sendRequest(context, "/v1/Mobile/SmsVerifyCode", responseHandler, params);
    }

    public static void verifyVoice(Context context,String number, String from, CommonRspHandler responseHandler) {
        final Map<String, String> params = commonParams(context);
        putParam(params, "mobile", number);
        putParam(params, "from", from);
        sendRequest(context,"/v1/Mobile/VerifyVoice", responseHandler, params);
    }


    private static void sendRequest(Context context,String api, CommonRspHandler<?> handler, Map<String, String> params) {
        // Both public calls reach doRequest through here with retries on, while doRequest itself
        // keeps retryable as a parameter.
        doRequest(context, api, handler, params, true);
    }

    private static void doRequest(Context context,String api, CommonRspHandler<?> handler, Map<String, String> params, boolean retryable) {
        ApiRequest request = new ApiBuilder(baseUrl, api)
                .setParams(params)
                .setErrorInfo((ApiResponse2) handler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) handler)
                .setRetryable(retryable)
                .build();
        // build() only creates the request; it is sent through the sign API obtained for this
        // context.
        JmTokenSignFactory.getSignApi(context).sendRequest(request);
    }

    /**
     * Public so other callers can start from the same platform, client_v and site entries; each
     * call returns a new mutable map.
     */
    public static Map<String, String> commonParams(Context context) {
        final Map<String, String> params = new HashMap<>();
        final SettingsManager s = new SettingsManager(context).useType(SettingsRegistry.SettingType.HTTPHEAD);
        params.put("platform","android");
        params.put("client_v", s.get("client_v", AppConfig.CLIENT_VERSION));
        params.put("site", s.get("site", "site"));
        return params;
    }

    private static void putParam(Map<String, String> params, String key, String value) {
        putParamChecked(params, key, value, false);
    }

    /**
     * An empty key is ignored outright. With noCheck true, an empty or null value is still stored;
     * otherwise only non-empty values are. putParam always passes false.
     */
    private static void putParamChecked(Map<String, String> params, String key, String value, boolean noCheck) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if(noCheck || !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
