/*
 * Help page response parsed by hand from a JSONObject into result, message, error, title and
 * content.
 */
package com.selrelor.usercenter.component.pojo;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

/**
 * 常见问题H5页面内容返回bean
 */
public class HelpPageResp extends BaseJsonData {
    public int result;
    public String message;
    public String error;
    public String title;
    public String content;

    @Override
    public void parse(JSONObject response) {
        // A null response changes nothing, and missing keys fall back to 0 or "". For example,
        // {"result":1} gives result 1 with an empty message and error, while title and content
        // stay null because data is absent.
        if(response!=null){
            result=response.optInt("result",0);
            message=response.optString("message","");
            error=response.optString("error","");
            JSONObject dataJson=response.optJSONObject("data");
            if(dataJson!=null){
                title=dataJson.optString("title","");
                content=dataJson.optString("content","");
            }
        }
    }
}
