/*
 * Parses the response to an add-to-favourites request: once the base class has parsed the
 * envelope, eight string fields are copied out of the nested "data" object. If the input is null
 * or has no "data" object, those fields stay null.
 */
package com.jm.android.selrelor.detail.product.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AddFavHandler extends BaseJsonData {
    public String fav_count;//收藏总数
    public String status;
    public String button_text_left;//按钮显示
    public String show_status;
    public String card_des;//描述
    public String des;//描述
    public String use;
    public String msg;

    public String data;
    public String error;


    @Override
    public void parse(JSONObject object) {
        // The base parse runs before the null check, so it sees the object even when the object is
        // null.
        super.parse(object);
        if (object != null) {
            JSONObject dataObj = object.optJSONObject("data");
            if (dataObj != null) {
                // optString returns "" for an absent key, so every one of these fields is non-null
                // once "data" exists.
                fav_count = dataObj.optString("fav_count");
                status = dataObj.optString("status");
                show_status = dataObj.optString("show_status");
                button_text_left = dataObj.optString("button_text_left");

                card_des = dataObj.optString("card_des");
                des = dataObj.optString("des");
                use = dataObj.optString("use");
                msg = dataObj.optString("msg");
            }
        }
    }
}
