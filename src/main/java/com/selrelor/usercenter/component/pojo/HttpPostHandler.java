/*
 * Keeps code, message and data as strings from a JSON object reply. getAvatarLarge then re-parses
 * data to pull out one image URL.
 */
package com.selrelor.usercenter.component.pojo;

import android.text.TextUtils;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpPostHandler implements JsonParser{

    /**
     * Start empty, so they read "" before parse runs.
     */
    public String code = "";
    public String message = "";
    public String data = "";

    @Override
    public void parse(JSONArray json) {

    }

    @Override
    public void parse(JSONObject json) {
        // optString yields "" for a missing key rather than throwing.
        code = json.optString("code");
        message = json.optString("message");
        // If data is a nested object, optString returns its JSON text, which getAvatarLarge parses
        // again.
        data = json.optString("data");
    }

    /**
     * Returns null when data is empty or is not valid object JSON, and "" when the key is absent.
     * For example, data {"avatar_large":"a.jpg"} gives "a.jpg".
     */
    public String getAvatarLarge(){
        String imgUrl = null;
        if(!TextUtils.isEmpty(data)){
           try {
               JSONObject obj = new JSONObject(data);
               imgUrl = obj.optString("avatar_large");
           } catch (JSONException e) {
               e.printStackTrace();
           }
        }
        return imgUrl;
    }
}
