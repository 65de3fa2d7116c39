/*
 * Parses the response to applying a promo card into public fields. The top-level result, message
 * and error are read on every call. The card's effect and the cart amount fields come from "data"
 * only when result is 1. Callers read the fields after parse(JSONObject); the JSONArray overload
 * does nothing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsePromoCardHandler implements JsonParser {
    public int result;
    public String message;
    public String error;
    public String status;
    public String effectMethod;
    public String effectParams;
    /**
     * Amounts stay as the strings sent; optString gives "" for a missing key.
     */
    public String totalAmount;
    public String cartKey;
    public String cartKeyAmount;
    public String needAmount;
    private JSONObject data;

    @Override
    public void parse(JSONObject response) {
        result = response.optInt("result");
        message = response.optString("message");
        // optString returns the text "null" when the key holds JSON null, so it is reset to "" for
        // direct display.
        if ("null".equals(message)) {
            message = "";
        }
        error = response.optString("error");
        if (result == 1) {
            data = response.optJSONObject("data");
            // With result 1 but no "data" object, every data field keeps its earlier value, which
            // is null on a fresh instance.
            if (data == null) {
                return;
            }
            status = data.optString("status");
            effectMethod = data.optString("effect_method");
            effectParams = data.optString("effect_params");
            totalAmount = data.optString("total_amount");
            cartKey = data.optString("cart_key");
            cartKeyAmount = data.optString("cart_key_amount");
            needAmount = data.optString("need_amount");
        }
    }

    @Override
    public void parse(JSONArray data) {
    }
}
