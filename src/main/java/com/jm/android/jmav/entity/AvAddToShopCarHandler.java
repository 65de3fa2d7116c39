/*
 * Parses an add-to-cart JSON response into public fields. The result, message and error fields are
 * always read. On result 1 it then reads the confirm id and cart total from the data object;
 * otherwise it checks whether data is the string "verify_code". Exceptions are printed and
 * swallowed.
 */
package com.jm.android.jmav.entity;

import android.text.TextUtils;

import com.jm.android.jumeisdk.parser.ResponseItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class AvAddToShopCarHandler implements ResponseItem {

    public int result;//0表示失败，1表示成功
    public String message;
    public String error;
    public String data;

    public String confirm_id="";
    public int cart_total_quantity;//购物车总数量

    public boolean isPreSell=false;//是否是预售商品
    public boolean isVerifyCodeError=false;//是否是验证码错误

    @Override
    public void parse(JSONObject response) {
        try {
            result=response.optInt("result");
            message=response.optString("message");
            // optString yields the text "null" for a JSON null, so that text becomes an empty
            // message.
            if("null".equals(message)){
                message="";
            }
            error=response.optString("error");
            // Any result other than 1 is a failure. For example, data "verify_code" sets
            // isVerifyCodeError true, while empty or other data leaves it false.
            if(result!=1){
                Object temp=response.opt("data");
                String mData = temp.toString();
                if(TextUtils.isEmpty(mData)){
                    isVerifyCodeError=false;
                } else {
                    isVerifyCodeError=mData.equals("verify_code");
                }
            }else{
                confirm_id=response.optJSONObject("data").optString("confirm_id");
                // The server field cart_total_all_quantity is stored as cart_total_quantity.
                cart_total_quantity=response.optJSONObject("data").optInt("cart_total_all_quantity");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parse(JSONArray response) {

    }
}
