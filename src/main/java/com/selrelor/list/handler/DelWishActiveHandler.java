/*
 * Reads the code, action and message of a wish-list delete response into public strings; each
 * stays "" for a null response and becomes "" for a missing key.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 心愿单删除活动
 */
public class DelWishActiveHandler extends BaseJsonData {
    public String code = "";
    public String action = "";
    public String message = "";

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if (jsonObject != null) {
            code = jsonObject.optString("code");
            action = jsonObject.optString("action");
            message = jsonObject.optString("message");
            jsonObject.optBoolean("data");
        }
    }
}
