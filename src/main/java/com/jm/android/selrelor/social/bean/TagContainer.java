/*
 * Paged tag list parsed by hand from the data object of the response: size and last_score as
 * strings, has_next as a boolean and item_list as TagItem objects.
 */
package com.jm.android.selrelor.social.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TagContainer extends BaseJsonData{

    /**
     * {
     "code": 200,
     "data": {
        "has_next": "0",
        "last_score": "1491481544778",
        "size": 10,
        "today_count": 0,
        "result": "1",
        "item_list": [
             {
             "id": "201",
             "name": "标签描述",
             "pic": "图片",
             "description": "描述"
             }
         ]
        },
     "msg": ""
     }
     */

    @Override
    public void parse(JSONObject json) {
         // Lets the base class read its own fields first.
         super.parse(json);
         if(json!=null){
             JSONObject data = json.optJSONObject("data");
             // Without a data object, every field keeps its initial value, and items stays an
             // empty list.
             if(data!=null){
                 // optString gives an empty string for a missing key, so size and last_score are
                 // not null once this line runs.
                 size=data.optString("size");
                 last_score=data.optString("last_score");
                 // True only for "1"; "0" or a missing key gives false.
                 has_next = "1".equals(data.optString("has_next"));
                 String s = data.optString("item_list");
                 // Reads item_list back as text and hands it to fastjson, replacing the initial
                 // empty list.
                 items = JSON.parseArray(s, TagItem.class);
             }
         }
    }


    public boolean has_next;
    public String size;
    public String last_score;
    @JSONField(name = "item_list")
    public List<TagItem> items=new ArrayList<>();
}
