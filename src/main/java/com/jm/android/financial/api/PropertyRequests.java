/*
 * Wraps two server posts: fetching the startup config with a handler that parses into
 * PropertyCollectionRsp, and reporting a device-property map as a JSON body.
 */
package com.jm.android.financial.api;

import com.alibaba.fastjson.JSON;
import com.jm.android.financial.entity.response.PropertyCollectionRsp;
import com.jm.android.jmav.request.ApiCallback;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.jumeisdk.entity.BaseReq;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.Map;

public class PropertyRequests {
    public static void fetchStartUpConfig(ApiCallback callback) {
        BaseReq request = new BaseReq();
        SocialRequests.postOnYServer(callback, request.toJsonString(), "rest/config/start_up_config",
                new FastJsonCommonHandler(PropertyCollectionRsp.class));
    }

    /**
     * Passes no callback and no handler, so the caller learns nothing about the result of the
     * upload.
     */
    public static void reportDeviceData(Map<String, String> property) {
        SocialRequests.postOnAgServer(null, JSON.toJSONString(property), "deviceData/report", null);
    }
}
