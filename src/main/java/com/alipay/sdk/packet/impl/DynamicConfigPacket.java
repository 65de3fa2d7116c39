/*
 * Packet task that requests the sdkConfig/obtain action and overrides the API version to report
 * 5.0.0.
 */
package com.alipay.sdk.packet.impl;

import com.alipay.sdk.packet.PacketTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicConfigPacket extends PacketTask {
    @Override
    protected String getApiVersion() {
        return "5.0.0";
    }

    @Override
    protected JSONObject buildAction() throws JSONException {
        return super.buildAction("sdkConfig", "obtain");
    }
}
