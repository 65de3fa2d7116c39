/*
 * JSON entity whose parse reads the error code first and fills kefuId, headerUrl and nickname only
 * when that code is "0".
 */
package com.jm.android.jumeisdk.mqtt.entity;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class KefuInfo implements JsonParser {
    public String nickname = "";
    public String kefuId = "";
    public String headerUrl = "";
    public String error = "";


    @Override
    public void parse(JSONObject obj) {
        error = obj.optString("error");
        // On any other code, or a missing key, the three fields keep their earlier values, so
        // callers should check error before reading them.
        if ("0".equals(error)) {
            kefuId = obj.optString("kefuid");
            headerUrl = obj.optString("headerurl");
            nickname = obj.optString("nickname");
        }
    }

    @Override
    public void parse(JSONArray obj) {
    }

}
