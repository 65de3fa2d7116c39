package com.jm.android.selrelor.detail.views.bannerview;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * Answer of /VideoAuthor/Add: the follow state of the author afterwards, under the key that
 * BannerUserFollowHandler reads for each author ("is_attention").
 */
public class BannerFollowAddHandler extends BaseJsonData {
    public String followed;

    @Override
    public void parse(JSONObject jsb) {
        super.parse(jsb);
        if (jsb != null) {
            JSONObject data = jsb.optJSONObject("data");
            if (data == null) {
                data = jsb;
            }
            followed = data.optString("is_attention");
        }
    }
}
