/*
 * Reads the data object of a favourite-add response into public fields for count, status, display
 * status, texts and message. If the object or its data is absent, the fields keep their Java
 * defaults, null for strings and 0 for show_status.
 */
package com.selrelor.list.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class AddFavHandler extends BaseJsonData {

    public String  fav_count;  //收藏数量
    public String status;
    public String use;
    public String data;
    public int show_status;
    public String button_text_left;
    public String card_des;
    public String des;
    public String error;
    public String msg;

    public AddFavHandler(){
        super();
    }

    @Override
    public void parse(JSONObject object) {
        super.parse(object);
        if(object != null){
            JSONObject dataObj = object.optJSONObject("data");
            if(dataObj != null){
                fav_count = dataObj.optString("fav_count");
                status = dataObj.optString("status");
                // Reads as 0 when missing or not numeric.
                show_status= dataObj.optInt("show_status");
                button_text_left= dataObj.optString("button_text_left");
                card_des= dataObj.optString("card_des");
                des= dataObj.optString("des");
                use = dataObj.optString("use");
                msg = dataObj.optString("msg");
            }
        }
    }
}
