/*
 * Reads add_fav and send_gift from a like response's data object; both stay null when the response
 * or data is missing and become "" for a missing key.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 点赞奖励
 */
public class HotAddLikeHandler extends BaseJsonData{
    public String add_fav;
    public String send_gift;
    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        if(jsonObject!=null){
            JSONObject dataJson =  jsonObject.optJSONObject("data");
            if(dataJson!=null){
                add_fav = dataJson.optString("add_fav");
                send_gift = dataJson.optString("send_gift");
            }
        }
    }
}
