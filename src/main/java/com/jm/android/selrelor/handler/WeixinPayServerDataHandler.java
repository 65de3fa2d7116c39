/*
 * Turns a server JSON reply into the fields needed to start a WeChat-style payment.
 * parse(JSONObject) reads message and code from the top level. It then takes the payment fields
 * from the nested "data" object when there is one, and from the top-level object otherwise. That
 * object is kept for toString. Missing keys leave empty strings and code 0, because optString and
 * optInt never throw. The JSONArray overload does nothing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeixinPayServerDataHandler implements JsonParser {
    public String error;
    public String message;
    public int code;

    private JSONObject data;

    public String appId ;
    public String nonceStr ;
    public String packageName ;
    public String partnerId ;
    public String prepayId ;
    public String sign ;
    public String timestamp;

    @Override
    public void parse(JSONArray jsonMessage) {
    }

    @Override
    public void parse(JSONObject jsonMessage) {
        message = jsonMessage.optString("message");
        code = jsonMessage.optInt("code");

        JSONObject json = null;
        // A reply without a "data" object is read flat, so the same seven keys are looked up on
        // the top-level object that also holds message and code.
        if ( jsonMessage.optJSONObject("data") != null){
            json = jsonMessage.optJSONObject("data");
        }else{
            json = jsonMessage;
        }

        data = json;

        appId = json.optString("appid");
        nonceStr = json.optString("noncestr");
        partnerId = json.optString("partnerid");
        prepayId = json.optString("prepayid");
        timestamp = json.optString("timestamp");
        packageName = json.optString("package");
        sign = json.optString("sign");
    }

    @Override
    public String toString() {
        // data is null until parse(JSONObject) runs; String.valueOf then yields "null".
        return (data instanceof JSONObject) ? NBSJSONObjectInstrumentation.toString(data) : String.valueOf(data);
    }
}
