/*
 * Parses a response that yields a single h5_url string from its "data" object.
 */
package com.jm.component.shortvideo.activities.videolist.model;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class VideoTaskForFreeResponse extends BaseJsonData {
    public String h5_url;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject dataObj = jsonObject.optJSONObject("data");
        // An absent or empty "data" object returns early and leaves h5_url unchanged, which is
        // null on a fresh instance.
        if (dataObj == null || dataObj.length() == 0) {
            return;
        }
        h5_url = dataObj.optString("h5_url");
    }
}
