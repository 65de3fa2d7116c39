/*
 * Reads result, message and error from the top level, keeps the data object, and takes brand_id
 * and chinese_name from data.info. result stays 0 and the two brand fields stay null when the
 * object, data or info is absent.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class FlagShipServerDataHandler extends BaseJsonData {
    public int result = 0;
    public String message;
    public String error;
    public String brand_id;
    public String chinese_name;
    private JSONObject obj;


    public void parse(JSONObject object) {
        if (object != null) {
            result = object.optInt("result");
            message = object.optString("message");
            error = object.optString("error");
            obj = object.optJSONObject("data");
            if (obj != null) {
                JSONObject infoJsonObject = obj.optJSONObject("info");
                if (infoJsonObject != null) {
                    brand_id = infoJsonObject.optString("brand_id");
                    chinese_name = infoJsonObject.optString("chinese_name");
                }
            }
        }
    }
}
