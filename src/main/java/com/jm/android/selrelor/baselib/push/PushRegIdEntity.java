/*
 * Parses the response to the push-registration upload: msg and time come from the data object, and
 * both keep their defaults when data is absent.
 */
package com.jm.android.selrelor.baselib.push;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class PushRegIdEntity extends BaseJsonData {
    public String msg;
    public long time;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        JSONObject data = obj.optJSONObject("data");
        if (null != data) {
            msg = data.optString("msg");
            time = data.optLong("time");
        }
    }
}
