/*
 * Parses the JSON reply to an add-to-cart request into public fields. A result of 1 means success,
 * and confirm_id and the cart quantity are then read from the data object. Any other result only
 * checks whether data is the text "verify_code". A JSON null message is stored as an empty string.
 */
package com.selrelor.usercenter.component.activities.order.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddToShopCarHandler extends BaseJsonData implements JsonParser {
    public int result;
    public String message;
    public String error;
    public String data;
    public int cart_total_quantity;
    public String confirm_id = "";
    public boolean isPreSell = false;
    public boolean isVerifyCodeError = false;

    @Override
    public void parse(JSONArray jsonArray) {
    }

    @Override
    public void parse(JSONObject json) {
        try {
            // optInt yields 0 when "result" is missing, so a missing result takes the failure
            // branch.
            result = json.optInt("result");
            message = json.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
            error = json.optString("error");
            if (result != 1) {
                // Any exception here or below is caught by the block at the end, and the fields
                // already set are kept.
                String data = json.opt("data").toString();
                isVerifyCodeError = TextUtils.isEmpty(data) ? false : data.equals("verify_code");
            } else {
                confirm_id = json.optJSONObject("data").optString("confirm_id");
                // The count comes from the key cart_total_all_quantity, not from a key named after
                // the field.
                cart_total_quantity = json.optJSONObject("data").optInt("cart_total_all_quantity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
