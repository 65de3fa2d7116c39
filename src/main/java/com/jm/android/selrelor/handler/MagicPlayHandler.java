/*
 * Parses the outcome of a play. It logs the raw response, reads result, message and error, and
 * stops with a warning unless result is "1". From data it reads status and user_number. On status
 * "success" the prize type selects which price, hash, image and product fields to fill; any other
 * status stores only the failure text msg. Fields that belong to other prize types are left as
 * they were.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.jm.android.jumeisdk.request.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mask 49 玩游戏
 * 
 */
@NBSInstrumented
public class MagicPlayHandler extends BaseJsonData implements JsonParser
{
    
    public String product_id;
    public String hash;
    
    public static final String TAG = "MagicPlayHandler";
    public String result = "";
    public String message = "";
    public String error = "";
    public JSONObject objJson;
    
    public String status;
    public String expire_time;
    public String mall_price;
    public String market_price;
    public String msg;
    public String image;
    public String type;
    public String prize_name;
    public String discount;
    public String surpries_price;
    public String price;
    public String user_number;
    
    public MagicPlayHandler() {
        super();
    }
    
    @Override
    public void parse(JSONArray response)
    {
    }
    
    @Override
    public void parse(JSONObject response)
    {
        
        // Logs the whole response at info level through NBSJSONObjectInstrumentation.toString
        // before anything is read.
        LogManager.getInstance().logInfo(TAG, NBSJSONObjectInstrumentation.toString(response));
        result = response.optString("result");
        message = response.optString("message");
        error = response.optString("error");
        // A JSON null message (the text "null") is replaced with a fixed text meaning the server
        // returned no message; a missing message stays empty.
        if ("null".equals(message))
            message = "服务器未返回消息";
            
        // Any result other than "1", including a missing one that optString gives as "", ends
        // parsing here, so the data fields keep their previous values.
        if ("1".equals(result) == false)
        {
            LogManager.getInstance().logWarn(TAG, "parse JSONObject error , result=" + result);
            return;
        }
        
        objJson = response.optJSONObject("data");
        status = objJson.optString("status");
        user_number = objJson.optString("user_number");
        // The comparison is case-sensitive, so anything other than exactly "success", including an
        // empty status, takes the failure branch.
        if (status.equals("success"))
        {
            type = objJson.optString("type");
            prize_name = objJson.optString("prize_name");
            if (type.equals("product"))
            {
                hash = objJson.optString("hash");
                mall_price = objJson.optString("mall_price");
                market_price = objJson.optString("market_price");
            } else if (type.equals("promo_card")) {
                expire_time = objJson.optString("expire_time");
                price = objJson.optString("off_amount");
            } else if (type.equals("discount_product")) {
                hash = objJson.optString("hash");
                image = objJson.optString("image");
                mall_price = objJson.optString("mall_price");
                market_price = objJson.optString("market_price");
                discount = objJson.optString("discount");
                product_id = objJson.optString("product_id");
                surpries_price = objJson.optString("surpries_price");
            }
        } else {
            msg = objJson.optString("msg");
        }
        
    }
    
}
