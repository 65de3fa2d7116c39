package com.alipay.sdk.packet;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Stand-in for the Alipay SDK's request task (billing service, not served): builds the action
 * its subclasses name, but no Alipay server is reachable, so request() always fails with an
 * IOException.
 */
public abstract class PacketTask {
    protected String getApiVersion() {
        return "1.0.0";
    }

    protected abstract JSONObject buildAction() throws JSONException;

    protected JSONObject buildAction(String type, String method) throws JSONException {
        JSONObject action = new JSONObject();
        action.put("type", type);
        action.put("method", method);
        return action;
    }

    public Letter request(Context context, String data) throws IOException {
        throw new IOException("Alipay service unreachable");
    }
}
