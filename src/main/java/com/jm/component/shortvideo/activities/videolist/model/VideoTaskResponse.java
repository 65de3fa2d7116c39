/*
 * Parses a task response into a flat set of public string fields read straight from its "data"
 * object. It records through isDataEmpty whether any data came back. For the image, it uses the
 * screen width to pick one entry from the "img_url_set" object.
 */
package com.jm.component.shortvideo.activities.videolist.model;

import com.jm.android.selrelor.baselib.tools.IconSizeUtils;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class VideoTaskResponse extends BaseJsonData {
    public String id;
    public String deal_name;
    public String img_url_set;
    public String deal_scheme;
    public String progress_type;
    public String progress_num;
    public String progress_text;
    public String leftover_price;
    public String leftover_text;
    public String button_text;
    public String button_url;
    public String button_continue_text;
    public String button_continue_url;
    public String gift_order_no;
    /**
     * Lets callers tell an empty reply from a filled one. When it is true, parse has touched no
     * other field, so those keep whatever values they held before.
     */
    public boolean isDataEmpty = false;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        JSONObject dataObj = jsonObject.optJSONObject("data");
        // A missing "data" object and an empty one ({}) are treated alike, as no data.
        if (dataObj == null || dataObj.length() == 0) {
            isDataEmpty = true;
            return;
        } else {
            isDataEmpty = false;
            // optString returns an empty string for an absent key, so after a non-empty reply
            // these fields are non-null even when a key is missing.
            id = dataObj.optString("id");
            deal_name = dataObj.optString("deal_name");
            // img_url_set arrives as an object keyed by size. IconSizeUtils.findClosestSize gets
            // that object and the screen width, and the size it returns, turned into a string, is
            // the key whose value is kept.
            JSONObject img_url_setObj = dataObj.optJSONObject("img_url_set");
            // If "img_url_set" is missing or not an object, img_url_set keeps its previous value,
            // possibly null, unlike the other string fields.
            if (img_url_setObj != null) {
                img_url_set = img_url_setObj.optString(String.valueOf(IconSizeUtils.findClosestSize(img_url_setObj, ScreenUtils.getScreenWidth())));
            }
            deal_scheme = dataObj.optString("deal_scheme");
            progress_type = dataObj.optString("progress_type");
            progress_num = dataObj.optString("progress_num");
            progress_text = dataObj.optString("progress_text");
            leftover_price = dataObj.optString("leftover_price");
            leftover_text = dataObj.optString("leftover_text");
            button_text = dataObj.optString("button_text");
            button_url = dataObj.optString("button_url");
            button_continue_text = dataObj.optString("button_continue_text");
            button_continue_url = dataObj.optString("button_continue_url");
            gift_order_no = dataObj.optString("gift_order_no");
        }
    }
}
