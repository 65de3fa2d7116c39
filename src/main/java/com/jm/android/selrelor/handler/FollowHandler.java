/*
 * After BaseJsonData.parse, reads code and message, then copies each key of the data object into
 * mAttMap with its value as a string.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class FollowHandler extends BaseJsonData {

    public int code;
    public String message;
    /**
     * mAttMap is never cleared, so parsing twice keeps keys from the first reply and overwrites
     * any key that the second reply repeats.
     */
    public HashMap<String, String> mAttMap = new HashMap<String, String>();

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if (object != null) {
            code = object.optInt("code");
            message = object.optString("message");
            JSONObject dataObj = object.optJSONObject("data");
            if (dataObj != null) {
                Iterator<?> keys = dataObj.keys();
                // An exception from getString ends the loop but keeps the entries already copied
                // into the map.
                try {
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        String value = dataObj.getString(key);
                        mAttMap.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
