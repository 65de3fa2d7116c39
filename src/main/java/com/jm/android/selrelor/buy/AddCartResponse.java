/*
 * Parses an add-to-cart JSON reply into public fields: result, error and message every time; cart
 * quantities and a confirm id from the data object only when result is 1; otherwise a flag that is
 * true when data is the string verify_code.
 */
package com.jm.android.selrelor.buy;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AddCartResponse extends BaseJsonData {
    public int result;
    public int cart_total_quantity;
    public int cart_global_quantity;
    public String result_msg;
    public String error;
    public String message_display;
    public int cart_total_all_quantity;
    public boolean isVerifyCodeError = false; //用于判断验证码弹出框是否需要弹出
    public String confirm_id = "";

    public AddCartResponse() {
    }

    /**
     * Returns the fields to an unparsed state: result becomes -1, unlike the 0 that optInt gives
     * for a missing key, and confirm_id becomes null rather than its initial empty string.
     */
    public void clearData() {
        result = -1;
        error = null;
        message_display = null;
        result_msg = null;
        cart_total_quantity = 0;
        cart_global_quantity = 0;
        cart_total_all_quantity = 0;
        isVerifyCodeError = false;
        confirm_id = null;
    }

    @Override
    public void parse(JSONObject object) {
        result = object.optInt("result");
        error = object.optString("error");
        message_display = object.optString("message");

        // On success with no data object, the quantity fields are left untouched, so values from
        // an earlier parse remain unless clearData ran first.
        if (result == 1) {
            JSONObject data = object.optJSONObject("data");
            if (data != null) {
                result_msg = data.optString("result");
                cart_total_quantity = data.optInt("cart_total_quantity");
                cart_global_quantity = data.optInt("cart_global_quantity");
                cart_total_all_quantity = data.optInt("cart_total_all_quantity");
                confirm_id = data.optString("confirm_id");
            }
        } else {
            String data = object.optString("data");
            if (!TextUtils.isEmpty(data) && TextUtils.equals(data, "verify_code")) {
                isVerifyCodeError = true;
            } else {
                isVerifyCodeError = false;
            }
        }
    }

}
