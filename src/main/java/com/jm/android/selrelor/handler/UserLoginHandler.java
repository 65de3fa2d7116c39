/*
 * Maps a login response, where success is signalled by code "0", onto result 1 and copies the
 * message.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLoginHandler implements JsonParser {
    public int result;
    public String message;
    public String code;
    public String detail = null;
    public String error = null;

    @Override
    public void parse(JSONArray data) {

    }

    @Override
    public void parse(JSONObject response) {
        code = response.optString("code");
        // Any other code, including a missing one that optString turns into "", leaves result at
        // its current value, which is 0 on a fresh instance.
        if ("0".equals(code)) {
            result = 1;
        }

        message = response.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
    }
}
