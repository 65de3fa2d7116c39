/*
 * Runs the base parse, then copies quantity and confirm_id from the nested data object; when the
 * reply or data is absent, both fields keep their defaults of 0 and null.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AddToShopCarNewHandler extends BaseJsonData {

    public int quantity;    
    public String confirm_id;

    @Override
    public void parse(JSONObject jsonObj) {
        super.parse(jsonObj);

        if (jsonObj != null) {
            JSONObject dada = jsonObj.optJSONObject("data");
            if (dada != null) {
                quantity = dada.optInt("quantity");
                confirm_id = dada.optString("confirm_id");
            }
        }
    }


}
