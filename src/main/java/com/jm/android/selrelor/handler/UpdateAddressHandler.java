/*
 * Reads data.address_id into addressId, which stays "" when the input or data is missing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class UpdateAddressHandler extends BaseJsonData {
    JSONObject obj;
    public String addressId = "";

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            obj = json.optJSONObject("data");
            if (obj != null) {
                addressId = obj.optString("address_id");
            }
        }
    }
}
