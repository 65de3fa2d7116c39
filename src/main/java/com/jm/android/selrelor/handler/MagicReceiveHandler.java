/*
 * Parses the reply to claiming a prize: result as an int, message with JSON null blanked, error,
 * and data kept as a raw string.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mask 49 领取奖品
 * 
 */
public class MagicReceiveHandler extends BaseJsonData implements JsonParser {
    public String data;
    
    public int result;
    public String message;
    public String error;
    
    public MagicReceiveHandler() {
        super();
    }
    
    @Override
    public void parse(JSONArray response) {
        
    }
    
    @Override
    public void parse(JSONObject response) {
        result = response.optInt("result");
        message = response.optString("message");
        if ("null".equals(message))
            message = "";
        error = response.optString("error");
        
        // data is taken as text whatever its JSON type, so an object or an array arrives in its
        // serialised form and a missing key gives "".
        data = response.optString("data");
    }
    
}
