/*
 * Parses a JSON response whose data object holds a time value, three icon strings and a nested
 * data array of text/url entries. parse reads the outer object, then builds one YingYuanDataBean
 * for each array element and appends it to data.
 */
package com.jm.android.selrelor.social.bean;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class YingYuanRsp extends BaseJsonData
{


   public int time ;
   public String icon ;
   public String icon_up ;
   public String icon_right ;
    /**
     * Created empty up front so parse can append to it directly. parse never clears it, so a
     * second call adds its entries after the first call's entries.
     */
    public List<YingYuanDataBean> data=new ArrayList<>();

    @Override
    public void parse(JSONObject jo) {

        super.parse(jo);
        if (null != jo){
            // The payload is nested: the outer "data" key holds an object, and that object has its
            // own "data" array.
            JSONObject json = jo.optJSONObject("data");
            if (null != json){
                // optInt gives 0 and optString gives "" when a key is missing, so absent values
                // show up as these defaults, not as errors.
                time = json.optInt("time");
                icon = json.optString("icon");
                icon_up = json.optString("icon_up");
                icon_right = json.optString("icon_right");
                JSONArray jsonArray = json.optJSONArray("data");
                if (null != jsonArray){
                    for (int i = 0; i < jsonArray.length(); i++){
                        // optJSONObject gives null for an element that is not an object. That null
                        // still goes to parse, which then leaves text and url null, and the entry
                        // is still added.
                        JSONObject jO= jsonArray.optJSONObject(i);
                        YingYuanDataBean info=new YingYuanDataBean();
                        info.parse(jO);
                        data.add(info);
                    }
                }
            }
        }
    }

    public static class YingYuanDataBean extends BaseJsonData {

        public String text;
        public String url;

        @Override
        public void parse(JSONObject jo) {

            super.parse(jo);
            if (null != jo){
                text = jo.optString("text");
                url = jo.optString("url");
            }
        }
    }
}
