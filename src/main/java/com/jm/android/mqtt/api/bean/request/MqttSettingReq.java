/*
 * Request body carrying the user id and device id for the MQTT settings lookup.
 */
package com.jm.android.mqtt.api.bean.request;

import com.jm.android.jumeisdk.entity.BaseReqBody;

public class MqttSettingReq extends BaseReqBody {
    public String userId;
    public String deviceId;
}
