/*
 * Parses a message-configuration list from the data array of a response into MsgConfigDetail
 * objects, which callers read through getConfigs. The static parseConfig does the per-item work
 * and can be called without an instance.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.MsgConfigDetail;
import com.jm.android.selrelor.util.log.DeprecatedLogger;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgConfigHandler extends BaseJsonData {
    private List<MsgConfigDetail> configs;

    @Override
    public void parse(JSONObject json) {
        // The base class parses the response first. Then the data array is read strictly, so a
        // missing or non-array data leaves configs unchanged.
        super.parse(json);
        if (json != null) {
            try {
                JSONArray array = json.getJSONArray("data");
                configs = parseConfig(array);
            } catch (JSONException e) {
                DeprecatedLogger.logThrowable(e);
            }
        }
    }

    public static List<MsgConfigDetail> parseConfig(JSONArray array) {
        List<MsgConfigDetail> configs = null;
        try {
            int count = array.length();
            configs = new ArrayList<MsgConfigDetail>(count);
            for (int i = 0; i < count; i++) {
                JSONObject json = array.getJSONObject(i);
                MsgConfigDetail config = new MsgConfigDetail();
                // Only status 1 enables a config; any other number, such as 0 or 2, disables it.
                switch (json.getInt("status")) {
                    case 1:
                        config.setEnabled(true);
                        break;
                    default:
                        config.setEnabled(false);
                        break;
                }
                config.setTypeId(json.getInt("type_id"));
                config.setTypeName(json.getString("type_name"));
                configs.add(config);
            }
        } catch (JSONException e) {
            // A missing or mistyped field in any item discards the whole list and returns null,
            // not a partial list.
            DeprecatedLogger.logThrowable(e);
            configs = null;
        }
        return configs;
    }

    public List<MsgConfigDetail> getConfigs() {
        return configs;
    }
}
