/*
 * Issues the two requests behind the property reporter. One is a startup-config fetch whose
 * response is parsed into PropertyCollectionRsp and handed to the caller's listener. The other is
 * a device-data post of a string map serialized to JSON, sent with no listener and no response
 * handler.
 */
package com.jm.android.financial.api;

import com.alibaba.fastjson.JSON;
import com.jm.android.financial.entity.response.PropertyCollectionRsp;
import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.social.api.SocialRequests;
import com.jm.android.jumeisdk.entity.BaseReq;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;

import java.util.Map;

public class ReportApi {
    /**
     * 请求设备startup配置,
     * 初始化工具的请求配置
     */
    public static void fetchStartupConfig(RspRequestListener listener) {
        BaseReq req = new BaseReq();
        SocialRequests.sendToAltHostPost(listener, req.toJsonString(),
                "rest/config/start_up_config", new FastJsonCommonHandler(PropertyCollectionRsp.class));
    }

    /**
     * 请求设备统计上报
     * 上报主体
     *
     * @param param Map<String, String>
     */
    public static void reportDeviceData(Map<String, String> param) {
        String path = "deviceData/report";
        SocialRequests.sendToAkHostPost(null, JSON.toJSONString(param), path, null);
    }
}
