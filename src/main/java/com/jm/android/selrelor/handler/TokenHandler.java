/*
 * Reads a token answer and, when code is "0", stores the new access and refresh tokens with their
 * lifetime through AccessTokenManager; otherwise it keeps only the server timestamp from
 * errorresult.
 */
package com.jm.android.selrelor.handler;

import android.app.Activity;

import com.jm.android.selrelor.tools.PriceUtils;
import com.jm.android.jumeisdk.AccessTokenManager;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class TokenHandler implements JsonParser {

    public String code;
    public String message;
    /**
     * Must be set before parse, since a successful answer hands it to
     * AccessTokenManager.getInstance.
     */
    public Activity activity;
    public String timestamp;

    @Override
    public void parse(JSONArray array) {
        
    }

    @Override
    public void parse(JSONObject obj) {
        if (obj != null) {
            code = obj.optString("code");
            message = obj.optString("message");
            JSONObject jodata = obj.optJSONObject("result");
            if ("0".equals(code)) {     // 操作成功
                // A code of "0" needs the result object; without it this line throws
                // NullPointerException.
                String access_token = jodata.optString("access_token");
                String expires_in = jodata.optString("expires_in");
                String refresh_token = jodata.optString("refresh_token");
                timestamp = jodata.optString("timestamp");
                // expires_in arrives as text and is converted by PriceUtils.toLong before being
                // saved with the tokens.
                Long expires = PriceUtils.toLong(expires_in);
                AccessTokenManager.getInstance(activity).saveToken(access_token, expires.longValue(), refresh_token);
            } else {                    // 失败时取服务器时间
                JSONObject errorJson = obj.optJSONObject("errorresult");
                if (errorJson != null) {
                    timestamp = errorJson.optString("server_timestamp");
                }
            }
        }
    }

}
