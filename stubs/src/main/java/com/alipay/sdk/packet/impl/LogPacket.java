package com.alipay.sdk.packet.impl;

import com.alipay.sdk.packet.PacketTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Alipay SDK's statistic log request.
 */
public class LogPacket extends PacketTask {
    @Override
    protected JSONObject buildAction() throws JSONException {
        return buildAction("sdkLog", "send");
    }
}
