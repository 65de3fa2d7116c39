/*
 * Response type whose parse defers to the base class and adds no fields of its own.
 */
package com.jm.component.shortvideo.activities.videolist.model;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class VideoTaskDeleteResponse extends BaseJsonData {
    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        jsonObject.optJSONObject("data");
    }
}
