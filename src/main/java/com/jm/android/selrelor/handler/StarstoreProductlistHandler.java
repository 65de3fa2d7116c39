/*
 * Reads code and message from the top level and status from data. When status is exactly "1", it
 * adds the non-empty strings in data.list to addStatusList.
 */
package com.jm.android.selrelor.handler;

import android.text.TextUtils;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarstoreProductlistHandler extends BaseJsonData {

    public int code;
    public String message;
    public String add_status;
    /**
     * Never cleared, so parsing twice with the same instance appends to it.
     */
    public List<String> addStatusList=new ArrayList<String>();

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if(null!=json){
            code=json.optInt("code");
            message=json.optString("message");
            JSONObject json_data=json.optJSONObject("data");
            if(null!=json_data){
                add_status=json_data.optString("status");
                // optString never returns null, so equals is called on a real string; a missing
                // status gives "" and skips the list.
                if(add_status.equals("1")){
                    JSONArray addlist=json_data.optJSONArray("list");
                    if(null!=addlist&&addlist.length()>0){
                        for (int i = 0; i <addlist.length() ; i++) {
                            // Empty or missing entries are skipped, and non-string values are
                            // added in their string form.
                            if(!TextUtils.isEmpty(addlist.optString(i))){
                                addStatusList.add(addlist.optString(i));
                            }
                        }
                    }

                }
            }

        }
    }
}
