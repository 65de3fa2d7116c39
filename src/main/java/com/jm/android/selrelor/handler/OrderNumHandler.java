/*
 * Parses an order-number response, taking the first element of the data array as orderNum, along
 * with result, message and error.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderNumHandler extends BaseJsonData
{

    public int result;

    public String message;

    /**
     * The raw data array, or null when data is missing or not an array.
     */
    public JSONArray data = null;

    public String error = null;

    /**
     * The first array element as a string, or null when the array is missing or empty.
     */
    public String orderNum;
    
    @Override
    public void parse(JSONObject jo_all)
    {
        super.parse(jo_all);
        if (jo_all != null)
        {
            data = jo_all.optJSONArray("data");
            if (data != null && !data.equals("null") && data.length() > 0)
            {
                orderNum = data.optString(0);
            }
            result = jo_all.optInt("result");
            message = jo_all.optString("message");
            // 处理异常
            if ("null".equals(message))
                message = "";
            // A missing error key gives "".
            error = jo_all.optString("error");
        }

    }
}
