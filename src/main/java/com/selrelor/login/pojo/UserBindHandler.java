/*
 * Maps a bind-user JSON reply onto public fields that callers read after parse(JSONObject) runs,
 * while the array form does nothing. The result, message and error fields are set on every parse.
 */
package com.selrelor.login.pojo;

import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBindHandler implements JsonParser {

    public int result;
    public String message;
    public String data = null;
    JSONObject obj;
    public String error = null;
    JSONArray objs;

    @Override
    public void parse(JSONArray data) {
    }

    @Override
    public void parse(JSONObject data) {
        result = data.optInt("result");
        message = data.optString("message");
        // optString gives the text "null" for a JSON null, so message becomes empty. Result 1 with
        // message "ok" leaves data null, while result 0 reads it.
        if("null".equals(message)){
            message = "";
        }
        error = data.optString("error");
        // "data" is only read when the request failed or came without a message
        if (1 == result && !"".equals(message) && !"null".equals(message))
            return;
        else
            this.data = data.optString("data");
    }
}
