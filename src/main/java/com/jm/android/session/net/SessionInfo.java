/*
 * Holds the session id and timestamp read from a JSON response; fromJson ignores null input, and
 * optString fills missing keys with empty strings.
 */
package com.jm.android.session.net;

import org.json.JSONObject;

public class SessionInfo {
    public String sid;
    public String timestamp;

    public void fromJson(JSONObject json) {
        if(json == null)
            return;
        try {
            sid = json.optString("sid");
            timestamp = json.optString("timestamp");
        } catch (Exception e) {
            JmLog.verbose("eagleeye", "未返回正确的数据");
        }
    }
}
