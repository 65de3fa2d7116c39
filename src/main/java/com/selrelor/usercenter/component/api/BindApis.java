/*
 * Phone-binding calls against the h2PsApiDefaultUrl server: checking whether the account needs a
 * bound mobile, verifying a code for the existing binding, and binding a new number. Each public
 * method only builds its parameter map and passes it to postUnSignedApi. postUnSignedApi builds a
 * POST request and calls signRequest on it, with the caller's handler receiving both the response
 * and the parameter callbacks. All three share one base URL and differ only in path and
 * parameters.
 */
package com.selrelor.usercenter.component.api;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.selrelor.usercenter.lib.http.CommonRspHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号绑定验证
 */
public final class BindApis {
    /**
     * 验证当前账号是否需要绑定手机号
     */
    public static void checkMobileBind(CommonRspHandler<?> resultHandler){
        // Unlike ApiUtils and CollectApis, the paths here already start with "/" because
        // postUnSignedApi adds no prefix.
        String url = "/Mobile/CheckBindMobile";
        Map<String,String> param = new HashMap<>();
        // The map is empty but still passed in, so the builder always gets a non-null parameter
        // map.
        postUnSignedApi(ServerUrls.h2PsApiDefaultUrl,url,param,resultHandler);
    }

    /**
     * 验证原绑定手机号
     * @param verifyCode 验证码
     */
    public static void verifyExistingBound(String verifyCode,CommonRspHandler<?> resultHandler){
        String url = "/Mobile/CheckBindMobileVerifyCode";
        Map<String,String> param = new HashMap<>();
        // The code is sent under "code" as given. A null would go into the map as a null value.
        param.put("code",verifyCode);
        postUnSignedApi(ServerUrls.h2PsApiDefaultUrl,url,param,resultHandler);
    }

    /**
     * 绑定新手机号
     * @param mobile 手机号
     * @param code 验证码
     * @param isForce 是否强制绑定
     */
    public static void commonBind(String mobile,String code,boolean isForce,CommonRspHandler<?> resultHandler){
        Map<String,String> params = new HashMap<>();
        String url = "/Mobile/CommonBind";
        params.put("mobile",mobile);
        params.put("code",code);
        // The boolean is encoded as a string flag, so true sends is_force=1 and false sends
        // is_force=0.
        params.put("is_force",isForce?"1":"0");
        postUnSignedApi(ServerUrls.h2PsApiDefaultUrl,url,params,resultHandler);
    }

    /**
     * Shared sender for this class. It takes the server URL as a parameter, and the path is used
     * exactly as passed.
     */
    private static void postUnSignedApi(String serverUrl,
                                        String path,
                                        Map<String, String> param,
                                        CommonRspHandler<?> resultHandler) {
        ApiRequest apiRequest = new ApiBuilder(serverUrl, path)
                .setMethodType(ApiTool.MethodType.POST)
                .setParams(param)
                .setNetResponse(resultHandler)
                .setParamListener(resultHandler)
                .build();

        apiRequest.signRequest();
    }
}
