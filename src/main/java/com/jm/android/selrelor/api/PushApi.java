/*
 * Registers the device's push SDK identity with the account service. registerPush takes model and
 * brand from android.os.Build, a pad or phone type from ScreenUtils.isTablet, and the vendor name
 * and registration id, then POSTs them to /Account/Push. The handler is cast to ApiResponse2 and
 * to ApiRequest.ApiWithParamListener, so it must implement both.
 */
package com.jm.android.selrelor.api;

import android.content.Context;
import android.os.Build;

import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.tools.ScreenUtils;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.AppConfig;
import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送相关API
 */

public class PushApi {

    /**
     * 注册
     * <li>platform_model 设备型号
     * <li>platform_brand 品牌
     * <li>platform_type 设备类型，phone/pad
     * <li>sdk_vendor    SDK区分
     * @param context
     * @param sdkVendor 推送平台名称
     * @param sdkRegId 推送反馈的ID
     * @param errorHandler
     */
    public static void registerPush(Context context, String sdkVendor, String sdkRegId, CommonRspHandler errorHandler){
        Map<String,String> params=new HashMap<>();
        params.put("platform_model",Build.MODEL);
        params.put("platform_brand", Build.BRAND);
        params.put("platform_type",ScreenUtils.isTablet(context)?"pad":"phone");
        // Vendor and registration id go in exactly as given. A null value is stored as is, since
        // HashMap allows null values.
        params.put("sdk_vendor",sdkVendor);
        params.put("sdk_reg_id",sdkRegId);
        ApiBuilder builder=new ApiBuilder(AppConfig.ACCOUNT_API_HOST,"/Account/Push");
        builder.setParams(params)
                .setErrorInfo((ApiResponse2) errorHandler)
                .setMethodType(ApiTool.MethodType.POST)
                .setParamListener((ApiRequest.ApiWithParamListener) errorHandler)
                .build()
                .start3();
    }
}
