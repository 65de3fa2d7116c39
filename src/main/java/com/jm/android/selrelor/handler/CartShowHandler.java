/*
 * Reads a cart summary from the reply's data object into timestamp, amount, quantity and caseType,
 * the last taken from the "case" key.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartShowHandler  extends BaseJsonData {
    public String timestamp;
    public String amount;
    public String caseType;
    public String quantity;
    
    @Override
    public void parse(JSONObject json) {
        super.parse(json);
       
        // A null reply, or one without data, leaves all four fields null.
        if(null==json){
            return;
        }
        JSONObject data=json.optJSONObject("data");
        if(null==data){
            return;
        }
        timestamp=data.optString("timestamp");
        amount=data.optString("amount");
        
        JSONArray rcmdJsonArray=data.optJSONArray("rcmd");
        if(null!=rcmdJsonArray&&rcmdJsonArray.length()>0){
            for(int i=0;i<rcmdJsonArray.length();i++){
            }
        }
        quantity=data.optString("quantity");
        JSONArray cart=data.optJSONArray("cart");
        if(null!=cart&&cart.length()>0){
            for(int i=0;i<cart.length();i++){
            }
        }
        caseType=data.optString("case");
    }
    
    public class CartItem{
    }
}
