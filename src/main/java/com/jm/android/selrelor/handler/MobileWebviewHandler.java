/*
 * Fills a MobileWebviewInfo from the data object of a response and also keeps the result, message
 * and error fields. The info object is created with the handler, so callers never see it null;
 * when data is absent it keeps its initial state.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.selrelor.pojo.MobileWebviewInfo;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * webview页面信息的数据解析
 *
 */
public class MobileWebviewHandler extends BaseJsonData {
    public String error;
    public String message;
    public int result;
    public MobileWebviewInfo mobileWebviewInfo = new MobileWebviewInfo();

    @Override
    public void parse(JSONObject json) {
        result = json.optInt("result");
        message = json.optString("message");
        error = json.optString("error");
        JSONObject data = json.optJSONObject("data");
        // Each data key is copied through optString, so a missing key becomes an empty string
        // rather than null.
        if (data != null) {
            mobileWebviewInfo.setType(data.optString("type"));
            mobileWebviewInfo.setLabel(data.optString("label"));
            mobileWebviewInfo.setTitle(data.optString("title"));
            mobileWebviewInfo.setStart_time(data.optString("start_time"));
            mobileWebviewInfo.setEnd_time(data.optString("end_time"));
            mobileWebviewInfo.setStatus(data.optString("status"));
            mobileWebviewInfo.setImage(data.optString("image"));
            mobileWebviewInfo.setContent_top_old(data.optString("content_top_old"));
            mobileWebviewInfo.setContent(data.optString("content"));

        }
    }
}
