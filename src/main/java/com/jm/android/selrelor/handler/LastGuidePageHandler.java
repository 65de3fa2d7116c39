/*
 * Parses the response to the guide-page submission. It copies result, error and message when each
 * key is present, and reads image only when result is "1". All values are kept in private fields
 * of the instance, and the array overload does nothing.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 引导页提交解析
 */
public class LastGuidePageHandler implements JsonParser{
    private String image;
    private String result = "";
    private String message = "";
    private String error = "";
    private JSONObject json = new JSONObject();
    
    public LastGuidePageHandler() {
        super();
    }

    @Override
    public void parse(JSONArray response) {
    }

    @Override
    public void parse(JSONObject response) {
        if (response != null) {
            if (response.has("result")) {
                result = response.optString("result");
            }
            if (response.has("error")) {
                error = response.optString("error");
            }
            if (response.has("message")) {
                message = response.optString("message");
            }
            // result keeps its previous value (initially empty) when the key is absent, so image
            // is read only when this parse or an earlier one set result to "1".
            if("1".equals(result)){
                if(response.has("image")){
                    image = response.optString("image");
                }
            }
        }
    }

}
