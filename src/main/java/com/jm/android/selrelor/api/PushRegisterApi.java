/*
 * Registers this device's push token with the API server in a signed POST. The request carries the
 * device model, brand and form factor, the vendor and token, a device id from SelreLorPreference,
 * and the logged-in user id. The same CommonRspHandler parses the reply and acts as the parameter
 * listener.
 */
package com.jm.android.selrelor.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.selrelor.baselib.tools.AppContextHolder;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.tools.ToolsBase;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.jumeisdk.ServerUrls;

import java.util.HashMap;
import java.util.Map;

public class PushRegisterApi {

    public static void registerPush(Context context, String vendor, String token, CommonRspHandler h) {
        // The user id is read through the application context, not the context passed in.
        String loadin_uid = LoginAccountManager.getUserId(AppContextHolder.getApplicationContext());
        String path = "/Account/Push";
        Map<String, String> sv = new HashMap<>();
        sv.put("platform_model", Build.MODEL);
        sv.put("platform_brand", Build.BRAND);
        // Sends "pad" when ToolsBase.isPad reports a tablet, and "phone" otherwise.
        sv.put("platform_type", ToolsBase.isPad(context) ? "pad" : "phone");
        sv.put("sdk_vendor", vendor);
        sv.put("sdk_reg_id", token);
        sv.put("device_id", SelreLorPreference.getInstance(context).getDeviceInfo(context));
        // A null or empty id becomes "", so "uid" is always present; for a logged-out device it is
        // blank.
        sv.put("uid", TextUtils.isEmpty(loadin_uid) ? "" : loadin_uid);
        ApiRequest request = new ApiBuilder(ServerUrls.apiDefaultUrl, path).setParams(sv)
                .setNetResponse(h)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener(h)
                .build();
        request.signRequest();
    }
}
