/*
 * Parses a response and sets is_bind_mobile from the data object after the base class parse.
 */
package com.selrelor.login.loginbiz.pojo;

import com.jm.android.jumeisdk.http.ApiResponse2;

import java.util.List;

import org.json.JSONObject;

public class IsBindMobileHandler extends ApiResponse2 {

    public List<PlatForm> list;
    public boolean is_bind_mobile = false;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        JSONObject data = response.optJSONObject("data");
        if(data != null){
            // optString turns a numeric 1 into "1", so both forms match. Any other value, or a
            // missing key, gives false.
            is_bind_mobile = "1".equals(data.optString("is_bind_mobile"));
        }

    }
}
