/*
 * Reads a reply that either reports error 403 with a redirect URL or carries forbidden-state info,
 * which it packs into a RequestRecord. is403 repeats the test that parse uses to pick its branch,
 * so callers can tell whether errorUrl or forbiddenInfo was filled.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.RequestRecord;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForbiddenHandler extends BaseJsonData implements JsonParser {
    public String error;

    @Override
    public void parse(JSONArray arrays) {

    }

    public void parse(JSONObject obj) {
        requestResult = obj.optInt("result");
        message = obj.optString("message");
        error = obj.optString("error");
        if (!TextUtils.isEmpty(error) && "403".equals(error.trim())) {
            JSONObject jsonObject = obj.optJSONObject("data");
            if (jsonObject != null) {
                errorUrl = jsonObject.optString("url");
            }
        } else {
            JSONObject forbiddenInfoObject = obj.optJSONObject("data");
            if (forbiddenInfoObject != null) {
                forbiddenInfo = new RequestRecord();
                // selected is true only when forbidden is the string "1"; text holds the url, and
                // updateTime holds the parse time in milliseconds.
                forbiddenInfo.selected = "1".equals(forbiddenInfoObject.optString("forbidden")) ? true : false;
                forbiddenInfo.text = forbiddenInfoObject.optString("url");
                forbiddenInfo.updateTime = System.currentTimeMillis();
                String intervalTime = forbiddenInfoObject.optString("interval");//s
                long intervaltime = 0;
                if (!TextUtils.isEmpty(intervalTime)) {
                    try {
                        // interval arrives in seconds and is stored in milliseconds, so "90" gives
                        // 90000; an empty or unparsable value leaves 0.
                        intervaltime = Long.parseLong(intervalTime) * 1000;
                    } catch (Exception e) {

                    }
                }
                // Capped at one hour: "7200" gives 7200000, which becomes 3600000.
                if (intervaltime > 3600000) { //如果间隔超过一个小时，取一个小时
                    intervaltime = 3600000;
                }
                forbiddenInfo.createTime = intervaltime;
            }
        }
    }

    public boolean is403(){
        return !TextUtils.isEmpty(error) && "403".equals(error.trim());
    }

    public RequestRecord forbiddenInfo;


    public String errorUrl;

    public int requestResult;
    public String message;
}
