/*
 * Copies the top-level code, action and message strings after the base parse; each keeps its ""
 * default when the object is null.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class DelWishActiveHandler extends BaseJsonData {
    public String code = "";
    public String action = "";
    public String message = "";

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            code = object.optString("code");
            action = object.optString("action");
            message = object.optString("message");
            boolean isSuccess = object.optBoolean("data");
        }
    }
}
