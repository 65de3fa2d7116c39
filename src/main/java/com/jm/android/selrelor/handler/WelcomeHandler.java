/*
 * Reads a startup response: the status fields always, and the front cover value and cart quantity
 * from "data" when result is 1.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeHandler implements JsonParser {
    public int result;
    public String message;
    public String extra;
    public String error;
    public String frontCover;
    public int cartTotalQuantity;

    public WelcomeHandler() {
        extra = null;
        error = null;
    }

    @Override
    public void parse(JSONArray data) {
    }

    @Override
    public void parse(JSONObject response) {
        result = response.optInt("result");
        message = response.optString("message");
        if ("null".equals(message)) {
            message = "";
        }

        error = response.optString("error");
        // Each optJSONObject("data") call returns the same object, so the null check here covers
        // both reads below.
        if (result == 1 && response.optJSONObject("data") != null) {
            frontCover = response.optJSONObject("data").optString("front_cover");
            // optInt yields 0 when the quantity is missing or not numeric.
            cartTotalQuantity = response.optJSONObject("data").optInt("cart_total_quantity");
        }
    }

}
