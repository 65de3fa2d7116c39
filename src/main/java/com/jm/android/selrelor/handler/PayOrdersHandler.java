/*
 * Parses the response to an order payment request. It reads the top-level result, message and
 * error, keeps the data value as text in dataString, and on a result of 1 reads the payment fields
 * from the data object. isVerifyMobile then uses that text to tell whether the server asked for
 * mobile verification.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayOrdersHandler implements JsonParser {

    public int resultCode;
    public String message;
    public String error;
    public JSONObject data;
    /**
     * Set on every parse regardless of result; for an object value, optString gives its JSON text,
     * so it equals a plain word only when data is a string.
     */
    public String dataString;
    public String errorData;
    public String amount;
    public String useGiftCard;
    public String batchTradeNo;
    public String gateway;
    public String orderIds;
    public String useBalance;
    public String useOnline;


    @Override
    public void parse(JSONArray products) {
    }

    @Override
    public void parse(JSONObject data) {
        try {
            resultCode = data.optInt("result");
            message = data.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
            error = data.optString("error");
            dataString = data.optString("data");
            if(resultCode != 1){
                // On failure, errorData holds the same text as dataString.
                errorData = data.optString("data");
            }else {
                this.data = data.optJSONObject("data");
                if (null != this.data) {
                    amount = this.data.optString("amount");
                    useGiftCard = this.data.optString("use_gift_card");
                    batchTradeNo = this.data.optString("batch_trade_no");
                    gateway = this.data.optString("gateway");
                    orderIds = this.data.optString("order_ids");

                    useBalance = this.data.optString("use_balance");
                    useOnline = this.data.optString("use_online");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only when data was the string verify_mobile in any letter case; false before any parse,
     * since dataString is then null.
     */
    public boolean isVerifyMobile() {
        if (dataString != null && dataString.equalsIgnoreCase("verify_mobile"))
            return true;
        return false;
    }
}
