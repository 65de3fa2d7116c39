/*
 * Parses the reply to a redemption-code request. It reads the top-level result, message and error,
 * then the nested data object's own result and message into lotteryResult and lotteryMessage.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * Qualify获取兑换码接口
 * 
 */
public class LotteryGetCodeHandler extends BaseJsonData {

    public int result;
    public String message;
    public String error = null;

    public String lotteryResult;
    public String lotteryMessage;

    @Override
    public void parse(JSONObject response) {

        if (response != null) {
            // result falls back to 0 when it is absent or not numeric.
            result = response.optInt("result", 0);
            message = response.optString("message", "");
            // optString turns a JSON null into the text "null", so that case is blanked here like
            // a missing message.
            if ("null".equals(message))
                message = "";
            error = response.optString("error", "");
            JSONObject dataObj = response.optJSONObject("data");
            if (dataObj != null) {
                lotteryResult = dataObj.optString("result", "");
                lotteryMessage = dataObj.optString("message", "");
            }
        }
    }
}
