/*
 * Reads a shop follow-status response: after the base class parses the envelope, data.msg becomes
 * msg and isFav is true only when data.status is the string "1".
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 店铺关注状态数据
 */
public class StoreFavStatusHandler extends BaseJsonData {
    /**
     * Stays false when data or status is missing or is not "1".
     */
    public boolean isFav;
    public String msg = "";

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (null != json) {
            JSONObject favStatusJson = json.optJSONObject("data");
            if (null != favStatusJson) {
                msg = favStatusJson.optString("msg");
                isFav = "1".equals(favStatusJson.optString("status"));
            }
        }
    }
}
