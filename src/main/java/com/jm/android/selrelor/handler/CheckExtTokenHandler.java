/*
 * Reads a token-check reply: code and message come from the top level, and uid from the data
 * object.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONObject;

public class CheckExtTokenHandler extends BaseJsonData {
    public static final String TAG = "CheckExtTokenHandler";
    public String result="";
    public String message="";
    public String code="";
    public String uid="";
    

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if(null==json){
            return;
        }
        try {
            code=json.optString("code");
            message=json.optString("message");
         
            JSONObject data=json.optJSONObject("data");
            if(null!=data){
                // result becomes "1" only when a data object is present; otherwise it keeps its
                // previous value, "" on a fresh handler.
                result="1";
                uid=data.optString("uid");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logInfo(TAG, "返回的绑定用户的数据出错");
        }
        
    }
}
