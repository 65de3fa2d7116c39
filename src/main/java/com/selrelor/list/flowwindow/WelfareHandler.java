/*
 * Parses the welfare reply into the top-level code, action and message strings plus
 * data.send_gift. optString turns missing keys into empty strings, while send_gift stays null when
 * the reply has no data object.
 */
package com.selrelor.list.flowwindow;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class WelfareHandler extends BaseJsonData {
    public String mCode;
    public String mAction;
    public String mMessage;
    public String send_gift;

    public WelfareHandler() {
    }

    @Override
    public void parse(JSONObject jSONObject) {
        if (jSONObject != null) {
            this.mCode = jSONObject.optString("code");
            this.mAction = jSONObject.optString("action");
            this.mMessage = jSONObject.optString("message");
            JSONObject data = jSONObject.optJSONObject("data");
            if (data != null) {
                this.send_gift = data.optString("send_gift");
            }
        }
    }
}
