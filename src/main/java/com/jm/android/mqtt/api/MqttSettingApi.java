/*
 * Asks the server which MQTT endpoint and settings a user and device should use. The ids are
 * wrapped in a BaseReq and serialized to JSON as the POST body. FastJsonCommonHandler parses the
 * reply into MqttSettingRsp, which reaches the caller's listener.
 */
package com.jm.android.mqtt.api;

import android.content.Context;

import com.jm.android.jmav.social.RspRequestListener;
import com.jm.android.selrelor.baselib.request.ApiBuilder;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.request.config.ApiTool;
import com.jm.android.jumeisdk.ServerUrls;
import com.jm.android.jumeisdk.entity.BaseReq;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.mqtt.api.bean.request.MqttSettingReq;
import com.jm.android.mqtt.api.bean.response.MqttSettingRsp;

public class MqttSettingApi {
    /**
     * 获取Mqtt配置相关用于分流的接口
     */
    public static void fetchMqttSetting(final Context activity, final RspRequestListener listener, String userId, String gId) {
        BaseReq baseReq = new BaseReq();
        MqttSettingReq mqttSettingReq = new MqttSettingReq();

        mqttSettingReq.userId = userId;
        // The gId argument is sent under the deviceId field.
        mqttSettingReq.deviceId = gId;

        baseReq.body = mqttSettingReq;

        // 组装Api请求实体
        ApiRequest apiRequest = new ApiBuilder(ServerUrls.linkDefaultUrl2, "rest/push/socket/server/distribution")
                // 请求内容
                .setBody(baseReq.toJsonString())
                // 返回类型封装
                .setNetResponse(new FastJsonCommonHandler(MqttSettingRsp.class))
                // 请求方式
                .setMethodType(ApiTool.MethodType.POST)
                // 结果回调
                .setListener(listener)
                .build();

        // Signs and dispatches the request; nothing is returned here, so the parsed result or
        // failure only reaches the listener set above.
        apiRequest.signRequest();
    }
}
