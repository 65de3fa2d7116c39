/*
 * Parses a list of activity entries into PrivateEntity instances, along with the result code,
 * error and message, and the server's current time. Only parse(JSONObject) does any work; the
 * JSONArray overload has an empty body.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.PrivateEntity;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateHandler extends BaseJsonData implements JsonParser {

    public int result;
    public String error;
    public String message;

    public List<PrivateEntity> rowsList;
    public String server_current_time;

    private PrivateEntity rows;

    @Override
    public void parse(JSONObject obj) {
        result = obj.optInt("result");
        message = obj.optString("message");
        // A literal "null" message is turned into empty text.
        if ("null".equals(message)) {
            message = "";
        }
        error = obj.optString("error");
        JSONObject data = obj.optJSONObject("data");
        if (data != null) {
            // rowsList stays null when rows is missing or empty, so callers must null-check it.
            JSONArray rowArray = data.optJSONArray("rows");
            if (rowArray != null && rowArray.length() > 0) {
                rowsList = new ArrayList<PrivateEntity>();
                for (int i = 0; i < rowArray.length(); i++) {
                    // optJSONObject yields null for a non-object element, so such elements are
                    // skipped and the loop carries on.
                    JSONObject privateObj = rowArray.optJSONObject(i);
                    if (privateObj != null) {
                        // A new entity is made per row, so list entries stay distinct even though
                        // the rows field is reused.
                        rows = new PrivateEntity();
                        rows.activity_id = privateObj.optString("activity_id");
                        rows.activity_name = privateObj.optString("activity_name");
                        rows.start_time = privateObj.optString("start_time");
                        rows.end_time = privateObj.optString("end_time");
                        rows.activity_pre_url = privateObj.optString("activity_pre_url");
                        rows.activity_url = privateObj.optString("activity_url");
                        rows.code = privateObj.optString("code");
                        rows.preheat_start_time = privateObj.optString("preheat_start_time");
                        rows.preheat_end_time = privateObj.optString("preheat_end_time");
                        rows.early_access_time = privateObj.optString("early_access_time");
                        rowsList.add(rows);
                    }
                }
            }
            // Read whenever data exists, even when there are no rows.
            server_current_time = data.optString("server_current_time");
        }
    }

    @Override
    public void parse(JSONArray array) {
    }


}
