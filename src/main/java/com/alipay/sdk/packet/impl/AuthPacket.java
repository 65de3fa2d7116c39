/*
 * Supplies the cashier/main action pair for a PacketTask request, leaving all other behaviour
 * inherited.
 */
package com.alipay.sdk.packet.impl;

import com.alipay.sdk.packet.PacketTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthPacket extends PacketTask {

    @Override
    protected JSONObject buildAction() throws JSONException {
        return super.buildAction("cashier", "main");
    }
}
