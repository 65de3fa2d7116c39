/*
 * Reads code and message from a follow response and copies every key of its data object into
 * mAttMap as a string; code is 0 when absent.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class FollowHandler extends BaseJsonData {
    public int code;
    public String message;
    public HashMap<String,String> mAttMap = new HashMap<String, String>();

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            code = jsonObject.optInt("code");
            message = jsonObject.optString("message");
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                Iterator<?> it = data.keys();
                try {
                    // Non-string values are stored in string form, nested objects as JSON text. An
                    // exception ends the loop with the pairs copied so far kept, and mAttMap is
                    // not cleared here, so repeated parses merge by key.
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        String value = data.getString(key);
                        mAttMap.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
