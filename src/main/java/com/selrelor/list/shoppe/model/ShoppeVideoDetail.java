/*
 * A video detail page model bound by fastjson. Each public field takes the JSON key named in its
 * @JSONField annotation, and the tag value goes through setTextTags, which parses it with org.json
 * into a list of ShoppeItem.TextTag.
 */
package com.selrelor.list.shoppe.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名师堂视频详情页model
 */
public class ShoppeVideoDetail {
    @JSONField(name = "live_pic_url")
    public String coverUrl;

    public List<ShoppeItem.TextTag> textTags;

    @JSONField(name = "shoppe_address")
    public String address;
    @JSONField(name = "buttonText")
    public String buttonText;
    @JSONField(name = "buttonLink")
    public String buttonLink;
    @JSONField(name = "video_url")
    public String videoUrl;
    @JSONField(name = "title")
    public String shoppeName;

    @JSONField(name = "shipping_system_ids")
    public String shippingSystemIds;

    /**
     * Receives the tag value as a String and parses it again. An empty array or a JSONException
     * leaves textTags as it was, null entries are skipped, and entries with no keys become tags
     * with empty strings.
     */
    @JSONField(name = "tag")
    public void setTextTags(String tags){
        try {
            JSONArray array = new JSONArray(tags);
            if (array.length()>0){
                 textTags = new ArrayList<>();
                 for (int i=0;i<array.length();i++){
                     JSONObject json = array.optJSONObject(i);
                     if (json == null) continue;
                     ShoppeItem.TextTag textTag = new ShoppeItem.TextTag();
                     textTag.scheme = json.optString("scheme");
                     textTag.title  = json.optString("title");
                     textTags.add(textTag);
                 }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
