package com.jm.android.selrelor.detail.views.bannerview;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * Answer of /VideoAuthor/Praise and /VideoAuthor/RePraise: whether the change was made ("1") and
 * the video's praise count afterwards, under the same keys as VideoPraiseStatusHandler's items.
 */
public class BannerVideoPraiseHandler extends BaseJsonData {
    public String status;
    public String praiseCount;

    @Override
    public void parse(JSONObject jsb) {
        super.parse(jsb);
        if (jsb != null) {
            JSONObject data = jsb.optJSONObject("data");
            if (data == null) {
                data = jsb;
            }
            status = data.optString("status");
            praiseCount = data.optString("praised_num");
        }
    }
}
