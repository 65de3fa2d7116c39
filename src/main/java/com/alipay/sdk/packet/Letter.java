/*
 * Holds a message as an envelope string and a body string, which PacketUtil turns into
 * length-prefixed bytes and rebuilds when unpacking. The body can also be read as a JSON object.
 */
package com.alipay.sdk.packet;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class Letter {
    private String envelop;
    private String body;

    public Letter(String envelop, String body) {
        this.envelop = envelop;
        this.body = body;
    }

    public String getEnvelop() {
        return envelop;
    }

    public void setEnvelop(String envelop) {
        this.envelop = envelop;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Returns null when the body is null or empty, or when it fails to parse as JSON, because the
     * parse exception is swallowed; callers must check for null.
     */
    public JSONObject getTemplete() {
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(this.body)) {
            try {
                jsonObject = NBSJSONObjectInstrumentation.init(this.body);
            } catch (Exception e) {
            }
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "\nenvelop:" + this.envelop + "\nbody:" + this.body;
    }
}
