/*
 * Reads whether the account has a bound mobile number from the response's "data" object, after
 * running the base class parse.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.PlatForm;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.List;

import org.json.JSONObject;

public class IsBindMobileHandler extends BaseJsonData {
    public boolean is_bind_mobile = false;
    public List<PlatForm> list;

    @Override
    public void parse(JSONObject jobject) {
        super.parse(jobject);
        JSONObject data = jobject.optJSONObject("data");
        if (null != data) {
            // Only the exact string "1" gives true; without a data object the field keeps its
            // value, false initially.
            is_bind_mobile = "1".equals(data.optString("is_bind_mobile")) ? true : false;
        }
    }
}
