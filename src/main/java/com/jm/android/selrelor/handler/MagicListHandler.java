/*
 * Parses the draw-screen response. It reads the status fields, then from data the moment text, the
 * text of each history entry and an optional show_voice flag. A result of 1 with a non-empty
 * message, or a missing data object, stops parsing early and leaves the later fields as they were.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mask 49 +摇奖
 * 
 */
public class MagicListHandler extends BaseJsonData implements JsonParser {

    public ArrayList<String> listData;
    public int result;
    public String message;
    public String error;
    public String moment;
    /**
     * Defaults to "0" and keeps that value when data has no show_voice key.
     */
    public String show_voice = "0";
    public JSONObject dataJSON;
    public JSONObject objJson;
    public JSONArray obj_history;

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
        if (result == 1 && !"".equals(message))
            return;

        dataJSON = response.optJSONObject("data");
        if (dataJSON == null)
            return;

        obj_history = dataJSON.optJSONArray("history");
        moment = dataJSON.optString("moment");

        // listData stays unset when history is missing or empty. Only each entry's text is kept,
        // so an entry without a text key adds an empty string.
        if (obj_history != null && obj_history.length() != 0) {
            listData = new ArrayList<String>();

            for (int i = 0; i < obj_history.length(); i++) {
                objJson = obj_history.optJSONObject(i);
                listData.add(objJson.optString("text"));
            }
        }

        if (dataJSON.has("show_voice")) {
            show_voice = dataJSON.optString("show_voice");
        }
    }
}
