/*
 * Parses the user's lottery-stage status: whether joining is allowed, the draw outcome, a mobile
 * number and a delivery address held in a PayHandler.Address. The top-level result, message and
 * error are read first. The data block is read only when result is 1.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLotteryStageHandler implements JsonParser {
    public int result;
    public String message;
    public String error;
    public String allowJoin;
    public String lotteryResult;
    public String mobile;
    public PayHandler.Address address;
    private JSONObject data;

    @Override
    public void parse(JSONObject response) {
        result = response.optInt("result");
        message = response.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = response.optString("error");
        if (result == 1) {

            message = response.optString("message");
            error = response.optString("error");
            data = response.optJSONObject("data");
            // A response with result 1 must carry a "data" object, because it is dereferenced here
            // without a check.
            allowJoin = data.optString("allow_join");
            // The draw outcome sits under data's own "result" key and is separate from the
            // top-level status held in the result field.
            lotteryResult = data.optString("result");
            mobile = data.optString("mobile");
            // The address is created whenever result is 1, so callers get a non-null Address. Its
            // fields stay unset when "address" is missing.
            address = new PayHandler.Address();
            JSONObject addressObj = data.optJSONObject("address");
            if (addressObj != null) {
                address.address = addressObj.optString("address");
                address.address_id = addressObj.optString("address_id");
                address.uid = addressObj.optString("uid");
                address.receiver_name = addressObj.optString("receiver_name");

                address.mobile = addressObj.optString("mobile");
            }
        }
    }

    @Override
    public void parse(JSONArray data) {

    }
}
