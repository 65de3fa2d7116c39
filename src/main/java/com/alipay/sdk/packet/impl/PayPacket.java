/*
 * Packet task that builds the same cashier/main action as AuthPacket, with nothing else
 * overridden.
 */
package com.alipay.sdk.packet.impl;

import com.alipay.sdk.packet.PacketTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPacket extends PacketTask {

    @Override
    protected JSONObject buildAction() throws JSONException {
        return super.buildAction("cashier", "main");
    }

}
